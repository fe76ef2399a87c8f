/*
 * Cancel handler for the find-device screen: it dismisses the find dialog first, then finishes the
 * activity that owns it.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.view.View;

public final class PhoneFindCancelListener implements View.OnClickListener {

    public final PhoneFindDeviceActivity activity;

    public PhoneFindCancelListener(PhoneFindDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.findDialog.dismiss();
        activity.finish();
    }
}
