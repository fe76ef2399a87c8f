/*
 * Routes taps on the right date arrow to the activity's onDateLeftRight, with Butter Knife's
 * debouncing collapsing rapid repeated taps into one call.
 */
package com.evmero.zaltevia.activity.history.measurement.meto;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class DateRightClickListener extends DebouncingOnClickListener {
    public final MetoMeasurementHistoryActivity target;

    public DateRightClickListener(MetoMeasurementHistoryActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        this.target.onDateLeftRight();
    }
}
