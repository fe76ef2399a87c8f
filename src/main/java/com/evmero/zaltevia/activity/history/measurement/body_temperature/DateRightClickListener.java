/*
 * Forwards a debounced click on the right arrow to onDateLeftRight, which moves the date forward
 * one day and disables the arrow once today is reached.
 */
package com.evmero.zaltevia.activity.history.measurement.body_temperature;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class DateRightClickListener extends DebouncingOnClickListener {
    private final BodyTemperatureMeasurementHistoryActivity activity;

    public DateRightClickListener(BodyTemperatureMeasurementHistoryActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onDateLeftRight();
    }
}
