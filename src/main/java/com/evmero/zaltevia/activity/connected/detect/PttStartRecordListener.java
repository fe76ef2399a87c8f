/*
 * Passes a debounced click from the view it is set on to startRecord() on the held
 * PTTDetectActivity, ignoring rapid repeat taps.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class PttStartRecordListener extends DebouncingOnClickListener {
    public final PTTDetectActivity activity;

    public PttStartRecordListener(PTTDetectActivity activity) {
        this.activity = activity;
    }

    @Override public final void doClick(View view) {
        activity.startRecord();
    }
}
