/*
 * Forwards a debounced click on the calendar icon to onClickCalendar, which opens the date picker
 * popup at the bottom of the window; the clicked view is ignored.
 */
package com.evmero.zaltevia.activity.history.measurement.body_temperature;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class CalendarClickListener extends DebouncingOnClickListener {
    private final BodyTemperatureMeasurementHistoryActivity activity;

    public CalendarClickListener(BodyTemperatureMeasurementHistoryActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClickCalendar();
    }
}
