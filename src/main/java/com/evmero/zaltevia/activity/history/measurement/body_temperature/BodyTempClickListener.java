/*
 * Forwards a debounced click on the body-temperature button to the activity's onTP4ButtonsClick,
 * passing the clicked view so the activity can tell which of its two buttons fired.
 */
package com.evmero.zaltevia.activity.history.measurement.body_temperature;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class BodyTempClickListener extends DebouncingOnClickListener {
    private final BodyTemperatureMeasurementHistoryActivity activity;

    public BodyTempClickListener(BodyTemperatureMeasurementHistoryActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onTP4ButtonsClick(view);
    }
}
