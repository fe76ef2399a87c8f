package app.refresh2;

import android.view.View;

import priority.level.StatusFlags;

import refresh.listener.RefreshStateListener;

/**
 * 刷新组件接口
 */
public interface RefreshHeader extends RefreshStateListener {

    /**
     * 获取真实视图
     *
     * @return 真实视图
     */
    View getView();

    /**
     * Reported as StatusFlags. The interface puts no constraint on the value, so each
     * implementation chooses it.
     */
    StatusFlags getSpinnerStyle();

    /**
     * 设置主题颜色
     * @param colors 里面是主题色
     */
    void setPrimaryColors(int... colors);

    /**
     * 手指移动中
     * @param isDragging 手指是否在拖动中
     * @param percent 拖动比例
     * @param offset 拖动下拉的高度
     * @param height 高度
     * @param maxDragHeight 最大拖动下拉的高度
     */
    void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight);

    /**
     * 释放时
     */
    void onReleased(LayoutProvider layout, int height, int maxDragHeight);

    /**
     * 开始动画
     */
    void onStartAnimator(LayoutProvider layout, int height, int maxDragHeight);

    /**
     * 动画结束
     *
     * @param success 是否成功
     */
    int onFinish(LayoutProvider layout, boolean success);

    /**
     * 水平方向拖动
     */
    void onHorizontalDrag(float percent, int offsetX, int offsetMax);


    /**
     * Receives the ActivityTask kernel together with the same height and maxDragHeight pair that
     * onReleased and onStartAnimator take.
     */
    void onInitialized(ActivityTask kernel, int height, int maxDragHeight);

    /**
     * 获取是否支持水平方向的拖动
     *
     * @return true 支持水平拖动
     */
    boolean isSupportHorizontalDrag();
}
