/*
 * Forwards each debounced click to the privacy-update activity's onNotAgreeClick; the ButterKnife
 * base class drops rapid repeat clicks before doClick runs.
 */
package com.evmero.zaltevia.activity.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class NotAgreeClickListener extends DebouncingOnClickListener {

    public final PrivacyUpdateActivity activity;

    public NotAgreeClickListener(PrivacyUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View v) {
        activity.onNotAgreeClick();
    }
}
