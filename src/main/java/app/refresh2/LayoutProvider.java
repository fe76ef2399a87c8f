/*
 * Declares one method, getLayout, that returns a ViewGroup to its caller.
 */
package app.refresh2;

import android.view.ViewGroup;

/**
 * 刷新或者加载布局接口
 */
public interface LayoutProvider {
    ViewGroup getLayout();
}
