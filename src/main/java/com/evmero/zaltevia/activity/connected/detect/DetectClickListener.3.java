package com.evmero.zaltevia.activity.connected.detect;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced, so rapid repeat taps on the detect icon yield one onClickDetect() call.
 */
public final class DetectClickListener extends DebouncingOnClickListener {
    public final TemperatureDetectActivity activity;
    public DetectClickListener(TemperatureDetectActivity activity) {
        this.activity = activity;
    }
    @Override public void doClick(View view) {
        this.activity.onClickDetect();
    }
}
