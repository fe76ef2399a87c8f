/*
 * Debounced click listener for the skip button that passes each click to toRegister on the
 * activity it was built with.
 */
package com.evmero.zaltevia.activity.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * 忽略后台运行
 *
 */
public final class KeepBackGroundActivity_ViewBinding$IgnoreClickListener extends DebouncingOnClickListener {
    public final KeepBackGroundActivity activity;

    public KeepBackGroundActivity_ViewBinding$IgnoreClickListener(KeepBackGroundActivity activity
     ) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        activity.toRegister();
    }
}
