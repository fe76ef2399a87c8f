/*
 * Click listener for the calendar icon that forwards to onClickCalendar; its Butter Knife
 * debouncing base drops repeated clicks that arrive too quickly.
 */
package com.evmero.zaltevia.activity.history.measurement.hrv;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class HrvMeasurementHistoryActivity_ViewBinding$CalendarClickListener extends DebouncingOnClickListener {
    public final HrvMeasurementHistoryActivity activity;

    public HrvMeasurementHistoryActivity_ViewBinding$CalendarClickListener(HrvMeasurementHistoryActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void doClick(View view) {
        activity.onClickCalendar();
    }
}
