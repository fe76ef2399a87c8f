/*
 * Click listener for the right date arrow that forwards to onDateLeftRight, so each accepted click
 * moves the shown date forward one day.
 */
package com.evmero.zaltevia.activity.history.measurement.hrv;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class HrvMeasurementHistoryActivity_ViewBinding$DateRightClickListener extends DebouncingOnClickListener {
    public final HrvMeasurementHistoryActivity activity;

    public HrvMeasurementHistoryActivity_ViewBinding$DateRightClickListener(HrvMeasurementHistoryActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void doClick(View view) {
        activity.onDateLeftRight();
    }
}
