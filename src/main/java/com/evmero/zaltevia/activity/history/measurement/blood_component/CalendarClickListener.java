/*
 * Forwards a debounced click on the calendar icon to the history activity's onClickCalendar,
 * ignoring the clicked view; the activity is fixed when the listener is built.
 */
package com.evmero.zaltevia.activity.history.measurement.blood_component;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class CalendarClickListener extends DebouncingOnClickListener {
    public final BloodComponentMeasurementHistoryActivity activity;

    public CalendarClickListener(BloodComponentMeasurementHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View p0) {
        activity.onClickCalendar();
    }
}
