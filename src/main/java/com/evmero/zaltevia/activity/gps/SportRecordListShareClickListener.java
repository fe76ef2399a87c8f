package com.evmero.zaltevia.activity.gps;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced share button click, forwarded to onTiltBarClick, which checks the view id.
 */
public final class SportRecordListShareClickListener extends DebouncingOnClickListener {
    public final SportRecordListActivity activity;

    public SportRecordListShareClickListener(SportRecordListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        this.activity.onTiltBarClick(view);
    }
}
