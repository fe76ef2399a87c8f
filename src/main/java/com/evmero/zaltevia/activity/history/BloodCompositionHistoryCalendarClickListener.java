package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards calendar clicks to the activity. Debouncing drops repeat clicks that arrive before the
 * previous one is handled.
 */
public final class BloodCompositionHistoryCalendarClickListener extends DebouncingOnClickListener {

    public final BloodCompositionHistoryActivity activity;

    public BloodCompositionHistoryCalendarClickListener(BloodCompositionHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        activity.onClickCalendar();
    }
}
