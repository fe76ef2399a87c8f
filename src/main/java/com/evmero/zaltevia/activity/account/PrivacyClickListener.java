/*
 * Forwards debounced clicks on the privacy check image to WelcomeActivity.onPrivacyClick, passing
 * on nothing about the clicked view.
 */
package com.evmero.zaltevia.activity.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class PrivacyClickListener extends DebouncingOnClickListener {
    private final WelcomeActivity activity;

    public PrivacyClickListener(WelcomeActivity target) {
        this.activity = target;
    }

    @Override
    public final void doClick(View view) {
        activity.onPrivacyClick();
    }
}
