package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards clicks on the header's right image to the activity's parameterless onClick.
 */
public final class BloodCompositionHistoryHeadRightClickListener extends DebouncingOnClickListener {

    public final BloodCompositionHistoryActivity activity;

    public BloodCompositionHistoryHeadRightClickListener(BloodCompositionHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        activity.onClick();
    }
}
