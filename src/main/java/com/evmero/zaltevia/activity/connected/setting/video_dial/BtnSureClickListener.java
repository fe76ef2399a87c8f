/*
 * Forwards each debounced click to LocalVideoListActivity.onViewClick, which decides by view id;
 * the view binding attaches this listener to the confirm button.
 */
package com.evmero.zaltevia.activity.connected.setting.video_dial;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class BtnSureClickListener extends DebouncingOnClickListener {
    public final LocalVideoListActivity activity;

    public BtnSureClickListener(LocalVideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        activity.onViewClick(view);
    }
}
