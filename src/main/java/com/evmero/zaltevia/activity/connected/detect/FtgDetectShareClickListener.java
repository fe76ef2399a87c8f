package com.evmero.zaltevia.activity.connected.detect;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards debounced taps on the share icon to onClick, which adds its own 2 s guard.
 */
public final class FtgDetectShareClickListener extends DebouncingOnClickListener {
    public final FtgDetectActivity target;

    public FtgDetectShareClickListener(FtgDetectActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        target.onClick();
    }
}
