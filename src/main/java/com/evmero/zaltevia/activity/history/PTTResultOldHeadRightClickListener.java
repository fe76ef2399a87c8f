package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards a debounced tap on the header's right icon to onClick.
 */
public final class PTTResultOldHeadRightClickListener extends DebouncingOnClickListener {
    private final PTTResultOldActivity activity;

    public PTTResultOldHeadRightClickListener(PTTResultOldActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View p0) {
        activity.onClick();
    }
}
