/*
 * Shows ForgetActivity's password clear icon while the password field has focus and hides it again
 * when focus leaves.
 */
package com.evmero.zaltevia.activity.account;

import android.view.View;

public final class ForgetPwdFocusListener implements View.OnFocusChangeListener {
    public final ForgetActivity activity;

    public ForgetPwdFocusListener(ForgetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            activity.mImageViewForgetPwdClear.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden icon also gives up its layout space.
            activity.mImageViewForgetPwdClear.setVisibility(View.GONE);
        }
    }
}
