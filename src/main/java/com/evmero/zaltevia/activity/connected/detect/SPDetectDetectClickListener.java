/*
 * Each click on the bound view that passes the debounce calls onClickDetect on the constructor's
 * activity; the view argument is not used.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click that forwards to onClickDetect.
 */
public final class SPDetectDetectClickListener extends DebouncingOnClickListener {

    public final SPDetectActivity activity;

    public SPDetectDetectClickListener(SPDetectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        activity.onClickDetect();
    }
}
