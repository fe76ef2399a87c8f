/*
 * Forwards a debounced click on the skin-temperature button to onTP4ButtonsClick, passing the view
 * so the activity selects skin temperature and redraws the list.
 */
package com.evmero.zaltevia.activity.history.measurement.body_temperature;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class SkinTempClickListener extends DebouncingOnClickListener {
    private final BodyTemperatureMeasurementHistoryActivity activity;

    public SkinTempClickListener(BodyTemperatureMeasurementHistoryActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onTP4ButtonsClick(view);
    }
}
