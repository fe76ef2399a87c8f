/*
 * Sends clicks on its view, which the binding makes ivDateLeft, to the activity's onDateLeftClick
 * without passing the view; the debouncing base class filters repeat clicks.
 */
package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class DateLeftClickListener extends DebouncingOnClickListener {

    public final BloodCompositionHistoryActivity activity;

    public DateLeftClickListener(BloodCompositionHistoryActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void doClick(View view) {
        activity.onDateLeftClick();
    }
}
