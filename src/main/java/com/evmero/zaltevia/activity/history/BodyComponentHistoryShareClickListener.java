package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards head_img_right taps to onClickShare. The ButterKnife debouncing base drops rapid repeat
 * taps before doClick.
 */
public final class BodyComponentHistoryShareClickListener extends DebouncingOnClickListener {
    private final BodyComponentHistoryActivity activity;

    public BodyComponentHistoryShareClickListener(BodyComponentHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        activity.onClickShare();
    }
}
