/*
 * Forwards a click on its view, which the binding makes btnBF, to the activity's onUABFClick along
 * with that view, after the debouncing base class filters repeat clicks.
 */
package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class BfClickListener extends DebouncingOnClickListener {

    public final BloodCompositionHistoryActivity activity;

    public BfClickListener(BloodCompositionHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        activity.onUABFClick(view);
    }
}
