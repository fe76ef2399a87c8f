/*
 * Shows ForgetActivity's username clear icon while the username field has focus and hides it again
 * when focus leaves.
 */
package com.evmero.zaltevia.activity.account;

import android.view.View;

public final class ForgetUsernameFocusListener implements View.OnFocusChangeListener {
    public final ForgetActivity activity;

    public ForgetUsernameFocusListener(ForgetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            activity.mImageViewForgetClear.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden icon also gives up its layout space.
            activity.mImageViewForgetClear.setVisibility(View.GONE);
        }
    }
}
