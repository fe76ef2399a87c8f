/*
 * Forwards a debounced click on the right date arrow to the history activity's onDateLeftRight,
 * ignoring the view; the binding attaches it to ivDateRight.
 */
package com.evmero.zaltevia.activity.history.measurement.blood_component;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class DateRightClickListener extends DebouncingOnClickListener {
    public final BloodComponentMeasurementHistoryActivity activity;

    public DateRightClickListener(BloodComponentMeasurementHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View p0) {
        activity.onDateLeftRight();
    }
}
