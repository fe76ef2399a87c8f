package com.evmero.zaltevia.activity.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards taps on the root view so the soft keyboard is hidden.
 */
public final class WelcomeDismissClickListener extends DebouncingOnClickListener {
    private final WelcomeActivity activity;

    public WelcomeDismissClickListener(WelcomeActivity target) {
        this.activity = target;
    }

    @Override
    public final void doClick(View view) {
        activity.onDissmiss(view);
    }
}
