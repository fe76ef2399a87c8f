/*
 * Routes debounced clicks on the watch-UI load button to UpdateWatchUiActivity.onLoadBut; the
 * clicked view is not passed on to the activity.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class LoadButClickListener extends DebouncingOnClickListener {
    public final UpdateWatchUiActivity activity;

    public LoadButClickListener(UpdateWatchUiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onLoadBut();
    }
}
