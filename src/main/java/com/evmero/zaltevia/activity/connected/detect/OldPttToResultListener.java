/*
 * Forwards a debounced click from the view it is set on to toResultActivity() on the held
 * PTTDetect3220_5515OldActivity, so rapid repeat taps are suppressed.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class OldPttToResultListener extends DebouncingOnClickListener {
    public final PTTDetect3220_5515OldActivity activity;

    public OldPttToResultListener(PTTDetect3220_5515OldActivity activity) {
        this.activity = activity;
    }

    @Override public final void doClick(View view) {
        activity.toResultActivity();
    }
}
