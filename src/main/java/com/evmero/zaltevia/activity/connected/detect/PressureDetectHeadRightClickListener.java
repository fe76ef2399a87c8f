package com.evmero.zaltevia.activity.connected.detect;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards a tap on the header share button to onClick, which adds its own 2000 ms throttle.
 */
public final class PressureDetectHeadRightClickListener extends DebouncingOnClickListener {
    public final PressureDetectActivity activity;

    public PressureDetectHeadRightClickListener(PressureDetectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        activity.onClick();
    }
}
