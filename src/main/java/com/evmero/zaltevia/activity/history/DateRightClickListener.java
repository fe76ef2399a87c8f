/*
 * Sends clicks on its view, which the binding makes ivDateRight, to the activity's onDateLeftRight
 * without passing the view; the debouncing base class filters repeat clicks.
 */
package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class DateRightClickListener extends DebouncingOnClickListener {

    public final BloodCompositionHistoryActivity activity;

    public DateRightClickListener(BloodCompositionHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        activity.onDateLeftRight();
    }
}
