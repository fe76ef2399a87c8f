/*
 * Click handler that dismisses the activity's disconnect dialog and then finishes
 * PhoneFindDeviceActivity.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.view.View;

public final class PhoneFindCloseClickListener implements View.OnClickListener {
    public final PhoneFindDeviceActivity activity;

    public PhoneFindCloseClickListener(PhoneFindDeviceActivity phoneFindDeviceActivity) {
        this.activity = phoneFindDeviceActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PhoneFindDeviceActivity phoneFindDeviceActivity = this.activity;
        // The dialog is dismissed while its activity is still alive, because finish comes only
        // after the dismiss.
        phoneFindDeviceActivity.disconnectDialog.dismiss();
        phoneFindDeviceActivity.finish();
    }
}
