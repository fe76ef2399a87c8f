/*
 * Click handler that resets the activity's state to 0, starts the phone-find process and dismisses
 * the disconnect dialog.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.view.View;

public final class PhoneFindStartClickListener implements View.OnClickListener {
    public final PhoneFindDeviceActivity activity;

    public PhoneFindStartClickListener(PhoneFindDeviceActivity phoneFindDeviceActivity) {
        this.activity = phoneFindDeviceActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PhoneFindDeviceActivity phoneFindDeviceActivity = this.activity;
        // state is set before phone_find_device_start runs, so that call already sees the reset
        // value.
        phoneFindDeviceActivity.state = 0;
        phoneFindDeviceActivity.phone_find_device_start();
        phoneFindDeviceActivity.disconnectDialog.dismiss();
    }
}
