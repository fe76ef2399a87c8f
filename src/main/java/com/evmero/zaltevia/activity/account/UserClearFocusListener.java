/*
 * Focus listener that makes the login activity's mImageUserClear icon visible while the watched
 * view is focused and sets it GONE, removing it from layout, once focus is lost.
 */
package com.evmero.zaltevia.activity.account;

import android.view.View;

public final class UserClearFocusListener implements View.OnFocusChangeListener {
    public final LoginActivity activity;

    public UserClearFocusListener(final LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(final View v, final boolean hasFocus) {
        if (hasFocus) {
            activity.mImageUserClear.setVisibility(View.VISIBLE);
        } else {
            activity.mImageUserClear.setVisibility(View.GONE);
        }
    }
}
