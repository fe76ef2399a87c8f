/*
 * Forwards a debounced click on the header's right image to the activity's onClick, which shares a
 * screenshot at most once every two seconds.
 */
package com.evmero.zaltevia.activity.history.measurement.body_temperature;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ShareClickListener extends DebouncingOnClickListener {
    private final BodyTemperatureMeasurementHistoryActivity activity;

    public ShareClickListener(BodyTemperatureMeasurementHistoryActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick();
    }
}
