/*
 * Debounced click listener for the allow button that passes each click to setIgnoreBattery on the
 * activity it was built with.
 */
package com.evmero.zaltevia.activity.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * 允许后台运行，加入白名单
 *
 */
public final class KeepBackGroundActivity_ViewBinding$AllowClickListener extends DebouncingOnClickListener {
    public final KeepBackGroundActivity activity;

    public KeepBackGroundActivity_ViewBinding$AllowClickListener(KeepBackGroundActivity activity
    ) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        // The view argument is ignored.
        activity.setIgnoreBattery();
    }
}
