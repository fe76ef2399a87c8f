/*
 * Forwards a debounced click on the BF button to the history activity's onUABFClick, passing the
 * clicked view, since the UA button's listener calls the same handler.
 */
package com.evmero.zaltevia.activity.history.measurement.blood_component;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class BfClickListener extends DebouncingOnClickListener {
    public final BloodComponentMeasurementHistoryActivity activity;

    public BfClickListener(BloodComponentMeasurementHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View p0) {
        activity.onUABFClick(p0);
    }
}
