/*
 * When the popup closes, shows the pull-up button again and marks it as shown, unless
 * keepPullUpHidden is set, in which case the button is left as it is.
 */
package com.evmero.zaltevia.activity.gps;

import android.view.View;
import android.widget.PopupWindow;

public final class GoogleMapPopupDismissListener implements PopupWindow.OnDismissListener {
    public final GoogleMapActivity activity;

    public GoogleMapPopupDismissListener(GoogleMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        if (!activity.keepPullUpHidden) {
            activity.isPullUpBtnShown = true;
            activity.mPullUpBtn.setVisibility(View.VISIBLE);
        }
    }
}
