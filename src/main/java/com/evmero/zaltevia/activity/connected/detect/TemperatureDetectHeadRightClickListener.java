package com.evmero.zaltevia.activity.connected.detect;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced, so rapid repeat taps on the right header icon yield one onClick() call.
 */
public final class TemperatureDetectHeadRightClickListener extends DebouncingOnClickListener {
    public final TemperatureDetectActivity activity;
    public TemperatureDetectHeadRightClickListener(TemperatureDetectActivity activity) {
        this.activity = activity;
    }
    @Override public void doClick(View view) {
        this.activity.onClick();
    }
}
