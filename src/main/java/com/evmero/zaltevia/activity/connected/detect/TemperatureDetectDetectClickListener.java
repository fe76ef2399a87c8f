package com.evmero.zaltevia.activity.connected.detect;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced, so rapid repeat taps on the detect icon yield one onClickDetect() call.
 */
public final class TemperatureDetectDetectClickListener extends DebouncingOnClickListener {
    public final TemperatureDetectActivity activity;
    public TemperatureDetectDetectClickListener(TemperatureDetectActivity activity) {
        this.activity = activity;
    }
    @Override public void doClick(View view) {
        this.activity.onClickDetect();
    }
}
