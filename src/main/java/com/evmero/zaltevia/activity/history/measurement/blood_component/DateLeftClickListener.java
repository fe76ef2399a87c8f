/*
 * Forwards a debounced click on the left date arrow to the history activity's onDateLeftClick,
 * ignoring the view; the binding attaches it to ivDateLeft.
 */
package com.evmero.zaltevia.activity.history.measurement.blood_component;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class DateLeftClickListener extends DebouncingOnClickListener {
    public final BloodComponentMeasurementHistoryActivity activity;

    public DateLeftClickListener(BloodComponentMeasurementHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View p0) {
        activity.onDateLeftClick();
    }
}
