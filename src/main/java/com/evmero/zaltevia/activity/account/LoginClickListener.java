/*
 * Forwards each click on the login button to WelcomeActivity.OnClick; the ButterKnife debouncing
 * base class drops rapid repeat clicks before doClick runs.
 */
package com.evmero.zaltevia.activity.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class LoginClickListener extends DebouncingOnClickListener {
    private final WelcomeActivity activity;

    public LoginClickListener(WelcomeActivity target) {
        this.activity = target;
    }

    @Override
    public final void doClick(View view) {
        activity.OnClick(view);
    }
}
