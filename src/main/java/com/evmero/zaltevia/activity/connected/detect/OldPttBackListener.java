/*
 * Forwards a click on whatever view it is set on to the held activity's left() method, with Butter
 * Knife debouncing suppressing rapid repeat taps.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class OldPttBackListener extends DebouncingOnClickListener {
    public final PTTDetect3220_5515OldActivity activity;

    public OldPttBackListener(PTTDetect3220_5515OldActivity activity) {
        this.activity = activity;
    }

    @Override public final void doClick(View view) {
        activity.left();
    }
}
