package refresh.listener;

import com.scwang.smart.refresh.layout.constant.RefreshState;

/**
 * 刷新过程中的状态的监听
 */
public interface RefreshStateListener {

    /**
     * @param layout
     * @param previousState 原来的状态
     * @param newState      当前的状态
     */
    void onStateChanged(u7.e_2 layout, RefreshState previousState, RefreshState newState);
}
