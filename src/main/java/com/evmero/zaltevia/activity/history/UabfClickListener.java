/*
 * Sends clicks on its view, which the binding makes btnUA, to the activity's onUABFClick together
 * with that view, after the debouncing base class filters repeat clicks.
 */
package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class UabfClickListener extends DebouncingOnClickListener {

    public final BloodCompositionHistoryActivity activity;

    public UabfClickListener(BloodCompositionHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        activity.onUABFClick(view);
    }
}
