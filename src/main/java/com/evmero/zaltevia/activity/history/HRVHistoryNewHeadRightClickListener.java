package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards a click on head_img_right to onClick. The ButterKnife base class debounces repeated
 * clicks.
 */
public final class HRVHistoryNewHeadRightClickListener extends DebouncingOnClickListener {
    public final HRVHistoryNewActivity val$target;

    public HRVHistoryNewHeadRightClickListener(HRVHistoryNewActivity hRVHistoryNewActivity) {
        this.val$target = hRVHistoryNewActivity;
    }

    @Override
    public final void doClick(View p0) {
        this.val$target.onClick();
    }
}
