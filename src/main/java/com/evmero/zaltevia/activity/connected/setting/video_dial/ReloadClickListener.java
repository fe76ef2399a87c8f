/*
 * Routes taps on the reload button to the activity's onLoadBut, which requests page one again; the
 * debouncing base class swallows rapid repeat taps.
 */
package com.evmero.zaltevia.activity.connected.setting.video_dial;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/** 重新加载按钮点击监听 */
public final class ReloadClickListener extends DebouncingOnClickListener {

    /** face activity */

    private final ServiceVideoDialActivity activity;

    /**
     * @param activity 表盘活动
     */
    public ReloadClickListener(ServiceVideoDialActivity activity) {
        super();
        this.activity = activity;
    }


    /**
     * 点击时重新加载.
     * @param view 视图(view)
     */
    @Override
    public void doClick(View view) {
        // The tapped view is not needed, because only one button uses this listener.
        activity.onLoadBut();
    }

}
