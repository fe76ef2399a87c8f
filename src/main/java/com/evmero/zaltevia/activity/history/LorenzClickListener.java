/*
 * Forwards a click to showLorenzView on the activity passed in at construction; ButterKnife's
 * debouncing base class filters rapid repeat clicks before doClick runs.
 */
package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class LorenzClickListener extends DebouncingOnClickListener {
    public final HRVHistoryNewActivity val$target;

    public LorenzClickListener(HRVHistoryNewActivity hRVHistoryNewActivity) {
        this.val$target = hRVHistoryNewActivity;
    }

    @Override
    public final void doClick(View p0) {
        this.val$target.showLorenzView();
    }
}
