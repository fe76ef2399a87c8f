package com.evmero.zaltevia.activity.gps;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced back button click, forwarded to onTiltBarClick, which finishes the activity.
 */
public final class SportRecordListBackClickListener extends DebouncingOnClickListener {
    public final SportRecordListActivity activity;

    public SportRecordListBackClickListener(SportRecordListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        this.activity.onTiltBarClick(view);
    }
}
