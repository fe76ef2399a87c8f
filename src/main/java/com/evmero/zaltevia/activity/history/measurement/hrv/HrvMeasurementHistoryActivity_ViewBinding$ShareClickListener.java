/*
 * Click listener for the header's right image that forwards to onClick, which starts sharing
 * subject to its own 2000 ms throttle.
 */
package com.evmero.zaltevia.activity.history.measurement.hrv;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class HrvMeasurementHistoryActivity_ViewBinding$ShareClickListener extends DebouncingOnClickListener {
    public final HrvMeasurementHistoryActivity activity;

    public HrvMeasurementHistoryActivity_ViewBinding$ShareClickListener(HrvMeasurementHistoryActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void doClick(View view) {
        activity.onClick();
    }
}
