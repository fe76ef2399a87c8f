package com.evmero.zaltevia.activity.connected.detect;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click that forwards to onClick, in addition to its 2000 ms throttle.
 */
public final class SPDetectShareClickListener extends DebouncingOnClickListener {

    public final SPDetectActivity activity;

    public SPDetectShareClickListener(SPDetectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        activity.onClick();
    }
}
