package com.evmero.zaltevia.activity.connected.detect;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards a tap on the start button to onClickStart. The debouncing base ignores a repeat tap in
 * the same frame.
 */
public final class PressureDetectStartClickListener extends DebouncingOnClickListener {
    public final PressureDetectActivity activity;

    public PressureDetectStartClickListener(PressureDetectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        activity.onClickStart();
    }
}
