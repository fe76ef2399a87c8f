/*
 * Forwards a debounced click on the review view to the activity's shared onClick, where the view
 * id picks the action.
 */
package com.evmero.zaltevia.activity.connected.setting.video_dial;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ReviewClickListener extends DebouncingOnClickListener {
    public final AdjustAndScaleActivity activity;
    public ReviewClickListener(AdjustAndScaleActivity activity) {
        this.activity = activity;
    }


    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
