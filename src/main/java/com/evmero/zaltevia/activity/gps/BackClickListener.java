/*
 * Click handler for the back view that passes each click not suppressed by the debouncing base
 * class on to the activity's onTiltBarClick with the same view.
 */
package com.evmero.zaltevia.activity.gps;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class BackClickListener extends DebouncingOnClickListener {
    public final GPSSportDetailActivity activity;

    public BackClickListener(GPSSportDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        activity.onTiltBarClick(view);
    }
}
