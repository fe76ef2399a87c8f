/*
 * Passes a click on its view to onClick() on the held PTTDetectActivity, with Butter Knife
 * debouncing suppressing rapid repeats.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class PttRightListener extends DebouncingOnClickListener {
    public final PTTDetectActivity activity;

    public PttRightListener(PTTDetectActivity activity) {
        this.activity = activity;
    }

    @Override public final void doClick(View view) {
        activity.onClick();
    }
}
