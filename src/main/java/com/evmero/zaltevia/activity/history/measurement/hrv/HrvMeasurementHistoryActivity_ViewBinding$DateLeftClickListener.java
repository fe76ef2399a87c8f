/*
 * Click listener for the left date arrow that forwards to onDateLeftClick, so each accepted click
 * moves the shown date back one day.
 */
package com.evmero.zaltevia.activity.history.measurement.hrv;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class HrvMeasurementHistoryActivity_ViewBinding$DateLeftClickListener extends DebouncingOnClickListener {
    public final HrvMeasurementHistoryActivity activity;

    public HrvMeasurementHistoryActivity_ViewBinding$DateLeftClickListener(HrvMeasurementHistoryActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void doClick(View view) {
        activity.onDateLeftClick();
    }
}
