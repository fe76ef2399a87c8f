/*
 * Sends clicks on its view, which the binding makes rlManualMeasurement, to the activity's
 * onManualMeasurementClick without passing the view; the debouncing base class filters repeat
 * clicks.
 */
package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ManualMeasurementClickListener extends DebouncingOnClickListener {

    public final BloodCompositionHistoryActivity activity;

    public ManualMeasurementClickListener(BloodCompositionHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        activity.onManualMeasurementClick();
    }
}
