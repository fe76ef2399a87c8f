/*
 * Forwards a debounced click on the header's right image to the history activity's no-argument
 * onClick; the binding attaches it to head_img_right.
 */
package com.evmero.zaltevia.activity.history.measurement.blood_component;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class HeadRightClickListener extends DebouncingOnClickListener {
    public final BloodComponentMeasurementHistoryActivity activity;

    public HeadRightClickListener(BloodComponentMeasurementHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View p0) {
        activity.onClick();
    }
}
