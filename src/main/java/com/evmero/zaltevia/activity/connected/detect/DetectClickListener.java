/*
 * Click listener that forwards clicks to the activity's onClickDetect, with the butterknife
 * debouncing base class deciding which clicks reach doClick.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class DetectClickListener extends DebouncingOnClickListener {
    public final FtgDetectActivity target;

    public DetectClickListener(FtgDetectActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        target.onClickDetect();
    }
}
