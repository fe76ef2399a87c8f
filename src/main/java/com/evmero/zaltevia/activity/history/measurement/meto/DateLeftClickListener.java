/*
 * Routes taps on the left date arrow to the activity's onDateLeftClick; the debouncing base class
 * drops extra taps arriving before the first is handled.
 */
package com.evmero.zaltevia.activity.history.measurement.meto;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class DateLeftClickListener extends DebouncingOnClickListener {
    public final MetoMeasurementHistoryActivity target;

    public DateLeftClickListener(MetoMeasurementHistoryActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        this.target.onDateLeftClick();
    }
}
