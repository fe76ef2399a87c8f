/*
 * Forwards a click on the view it is attached to into the held activity's onClick(), with rapid
 * repeat taps suppressed by Butter Knife debouncing.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class OldPttRightListener extends DebouncingOnClickListener {
    public final PTTDetect3220_5515OldActivity activity;

    public OldPttRightListener(PTTDetect3220_5515OldActivity activity) {
        this.activity = activity;
    }

    @Override public final void doClick(View view) {
        activity.onClick();
    }
}
