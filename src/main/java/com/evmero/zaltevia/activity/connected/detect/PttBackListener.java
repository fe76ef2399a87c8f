/*
 * Passes a click on the view it is attached to into the held PTTDetectActivity's left(), with
 * rapid repeats debounced.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class PttBackListener extends DebouncingOnClickListener {
    public final PTTDetectActivity activity;

    public PttBackListener(PTTDetectActivity activity) {
        this.activity = activity;
    }

    @Override public final void doClick(View view) {
        activity.left();
    }
}
