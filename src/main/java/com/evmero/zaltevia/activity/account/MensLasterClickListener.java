/*
 * Forwards a debounced click on the last-mense row to the activity's showMensseLasterChange;
 * WomenDetailActivity_ViewBinding attaches it and detaches it in unbind.
 */
package com.evmero.zaltevia.activity.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class MensLasterClickListener extends DebouncingOnClickListener {
    public final WomenDetailActivity activity;

    public MensLasterClickListener(WomenDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        activity.showMensseLasterChange();
    }
}
