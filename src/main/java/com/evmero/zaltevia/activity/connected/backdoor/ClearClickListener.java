/*
 * Routes clicks on the clear view to the activity's shared click handler, which empties the log
 * list; the debouncing base class drops rapid repeats.
 */
package com.evmero.zaltevia.activity.connected.backdoor;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ClearClickListener extends DebouncingOnClickListener {
    private final ShowLogActivity activity;

    ClearClickListener(ShowLogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onLogViewsClick(view);
    }
}
