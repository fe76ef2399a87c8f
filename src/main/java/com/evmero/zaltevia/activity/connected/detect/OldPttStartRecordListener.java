/*
 * Forwards a debounced click from the view it is set on to startRecord() on the held
 * PTTDetect3220_5515OldActivity, ignoring rapid repeat taps.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class OldPttStartRecordListener extends DebouncingOnClickListener {
    public final PTTDetect3220_5515OldActivity activity;

    public OldPttStartRecordListener(PTTDetect3220_5515OldActivity activity) {
        this.activity = activity;
    }

    @Override public final void doClick(View view) {
        activity.startRecord();
    }
}
