/*
 * Forwards a debounced click on the cancel view to the activity's shared onClick, where the view
 * id picks the action.
 */
package com.evmero.zaltevia.activity.connected.setting.video_dial;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class CancelClickListener extends DebouncingOnClickListener {
    public final AdjustAndScaleActivity activity;
    public CancelClickListener(AdjustAndScaleActivity activity) {
        this.activity = activity;
    }


    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
