/*
 * Forwards taps on the calendar icon to the activity's onClickCalendar; the debouncing base class
 * drops a tap that arrives before the previous one is handled.
 */
package com.evmero.zaltevia.activity.history.measurement.meto;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class CalendarClickListener extends DebouncingOnClickListener {
    public final MetoMeasurementHistoryActivity target;

    public CalendarClickListener(MetoMeasurementHistoryActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        this.target.onClickCalendar();
    }
}
