package app.refresh2;

/**
 * 刷新或者加载尾接口
 */
public interface RefreshFooter extends RefreshHeader {
    /**
     * 设置是否没有更多数据
     * @param noMoreData  是否没有更多数据
     */
    boolean setNoMoreData(boolean noMoreData);
}
