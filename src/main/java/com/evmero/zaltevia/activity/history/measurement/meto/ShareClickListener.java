/*
 * Forwards taps on the header's right image to the activity's onClick; the debouncing base drops
 * taps arriving before the previous one finishes.
 */
package com.evmero.zaltevia.activity.history.measurement.meto;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ShareClickListener extends DebouncingOnClickListener {
    public final MetoMeasurementHistoryActivity target;

    public ShareClickListener(MetoMeasurementHistoryActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        this.target.onClick();
    }
}
