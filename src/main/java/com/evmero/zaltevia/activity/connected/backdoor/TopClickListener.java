/*
 * Forwards clicks on the scroll-to-top button to the activity's shared click handler; the
 * debouncing base class drops rapid repeated clicks.
 */
package com.evmero.zaltevia.activity.connected.backdoor;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class TopClickListener extends DebouncingOnClickListener {
    private final ShowLogActivity activity;

    TopClickListener(ShowLogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onLogViewsClick(view);
    }
}
