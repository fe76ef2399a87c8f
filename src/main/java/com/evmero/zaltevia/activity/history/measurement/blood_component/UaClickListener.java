/*
 * Forwards a debounced click on the UA button to the history activity's onUABFClick with the
 * clicked view, the handler the BF button also uses.
 */
package com.evmero.zaltevia.activity.history.measurement.blood_component;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class UaClickListener extends DebouncingOnClickListener {
    public final BloodComponentMeasurementHistoryActivity activity;

    public UaClickListener(BloodComponentMeasurementHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View p0) {
        activity.onUABFClick(p0);
    }
}
