/*
 * Closes the quick QR code settings screen with a result code that tells the caller what happened.
 * Action 0, posted after an edit, reports 2 on success. Any other action, posted after an add,
 * reports 1. Both report 3 when the save failed.
 */
package qrcode;

import android.app.Activity;

import com.evmero.zaltevia.activity.connected.quick_qrcode.QuickQRCodeSettingActivity;

public final class QrCodeSettingFinisher implements Runnable {
    public final int action;
    public final QuickQRCodeSettingActivity activity;
    public final boolean success;

    public QrCodeSettingFinisher(QuickQRCodeSettingActivity quickQRCodeSettingActivity, boolean success, int action) {
        this.action = action;
        this.activity = quickQRCodeSettingActivity;
        this.success = success;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int action = this.action;
        boolean success = this.success;
        Activity activity = this.activity;
        // Result code 3 reports a failed save
        switch (action) {
            case 0: {
                int defaultFlag = QuickQRCodeSettingActivity.DEFAULT_FLAG;
                activity.setResult(success ? 2 : 3);
                activity.finish();
                return;
            }
            default: {
                int defaultFlag = QuickQRCodeSettingActivity.DEFAULT_FLAG;
                activity.setResult(success ? 1 : 3);
                activity.finish();
                return;
            }
        }
    }
}
