/*
 * Focus listener that shows the activity's mImageViewPwdClear icon while the watched view has
 * focus and sets it GONE, so it takes no layout space, when focus leaves.
 */
package com.evmero.zaltevia.activity.account;

import android.view.View;

public final class PwdClearFocusListener implements View.OnFocusChangeListener {
    public final LoginActivity activity;

    public PwdClearFocusListener(final LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(final View v, final boolean hasFocus) {
        if (hasFocus) {
            activity.mImageViewPwdClear.setVisibility(View.VISIBLE);
        } else {
            activity.mImageViewPwdClear.setVisibility(View.GONE);
        }
    }
}
