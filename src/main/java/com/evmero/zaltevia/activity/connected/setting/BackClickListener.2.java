package com.evmero.zaltevia.activity.connected.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced back control: accepted clicks call finishActivity, while dropped repeat clicks never
 * reach it.
 */
public final class BackClickListener extends DebouncingOnClickListener {
    public final UpdateWatchUiActivity activity;

    public BackClickListener(UpdateWatchUiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.finishActivity();
    }
}
