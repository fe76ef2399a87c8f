/*
 * Forwards clicks on the temperature detection state view to the activity's detectStates method.
 * The debouncing base class drops clicks that arrive in quick succession and calls doClick for the
 * rest.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class DetectStatesClickListener extends DebouncingOnClickListener {
    public final TemperatureDetectActivity activity;
    public DetectStatesClickListener(TemperatureDetectActivity activity) {
        this.activity = activity;
    }
    @Override public void doClick(View view) {
        this.activity.detectStates();
    }
}
