/*
 * Forwards taps on the view it is set on to the activity's onClick. ButterKnife's debouncing base
 * ignores further clicks until the main thread has handled the current one.
 */
package com.evmero.zaltevia.activity.history.measurement.heart_rate;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class HeadRightClickListener extends DebouncingOnClickListener {
    public final RateMeasurementHistoryActivity activity;

    public HeadRightClickListener(RateMeasurementHistoryActivity activity) {
        this.activity = activity;
    }

    @Override // butterknife.internal.DebouncingOnClickListener
    public final void doClick(View view) {
        this.activity.onClick();
    }
}
