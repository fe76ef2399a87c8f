/*
 * Forwards a click to showListData on the activity passed in at construction; ButterKnife's
 * debouncing base class filters rapid repeat clicks before doClick runs.
 */
package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ListDataClickListener extends DebouncingOnClickListener {
    public final HRVHistoryNewActivity val$target;

    public ListDataClickListener(HRVHistoryNewActivity hRVHistoryNewActivity) {
        this.val$target = hRVHistoryNewActivity;
    }

    @Override
    public final void doClick(View p0) {
        this.val$target.showListData();
    }
}
