package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards a click on hrv_top_left to onClickLeft. The ButterKnife base class debounces repeated
 * clicks.
 */
public final class HRVHistoryNewLeftClickListener extends DebouncingOnClickListener {
    public final HRVHistoryNewActivity val$target;

    public HRVHistoryNewLeftClickListener(HRVHistoryNewActivity hRVHistoryNewActivity) {
        this.val$target = hRVHistoryNewActivity;
    }

    @Override
    public final void doClick(View p0) {
        this.val$target.onClickLeft();
    }
}
