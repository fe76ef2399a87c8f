/*
 * Forwards each debounced click to LocalVideoListActivity.onViewClick, which decides by view id;
 * the view binding attaches this listener to the arrow image.
 */
package com.evmero.zaltevia.activity.connected.setting.video_dial;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ArrowClickListener extends DebouncingOnClickListener {

    public final LocalVideoListActivity activity;

    public ArrowClickListener(LocalVideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        this.activity.onViewClick(view);
    }
}
