package com.evmero.zaltevia.activity.connected.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced back control: accepted clicks call finishActivity, while dropped repeat clicks never
 * reach it.
 */
public final class UpdateWatchUiBackClickListener extends DebouncingOnClickListener {
    public final UpdateWatchUiActivity activity;

    public UpdateWatchUiBackClickListener(UpdateWatchUiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.finishActivity();
    }
}
