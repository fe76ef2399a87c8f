/*
 * Receives the four outcomes of uploading a phone-recorded sport to Strava from the detail
 * activity. Every callback first dismisses the activity's loading dialog and then reports the
 * result. A duplicate upload opens the warning dialog, success and upload errors show messages,
 * and an unbound account is logged and shown as a debug message.
 */
package com.evmero.zaltevia.activity.gps;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.httputil.strava.StravaDataOptManager;
import com.evmero.zaltevia.httputil.strava.StravaGPSUploadResponse;
import com.evmero.zaltevia.view.WarningTipsDialog;

public final class SinglePhoneSportStravaUploadListener implements StravaDataOptManager.SignalStravaGPSDataUploadListener {
    public final GPSSportGoogleDetailActivity activity;

    public SinglePhoneSportStravaUploadListener(GPSSportGoogleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDuplicateUpload(StravaGPSUploadResponse uploadResponse) {
        GPSSportGoogleDetailActivity activity = this.activity;
        activity.dismissLoadingDialog();
        // All three button callbacks are empty, so nothing in this listener runs when the user
        // taps a button on the duplicate warning.
        activity.warningDialog.show(new WarningTipsDialog.OnTipsDialogClickListener() {
            @Override
            public void onCancelClick() {
            }

            @Override
            public void onConfirmClick() {
            }

            @Override
            public void onIKnownClick() {
            }
        });
    }

    @Override
    public final void onGpsDataUploadSuccess(StravaGPSUploadResponse uploadResponse) {
        // The reference is held as BaseActivity because only base-class methods are called here.
        BaseActivity activity = this.activity;
        activity.dismissLoadingDialog();
        activity.showMsg(R.string.ai_strava_upload_success);
    }

    @Override
    public final void onStravaUnbind() {
        // The log tag names the detail activity, so these lines group with that screen's other
        // logs.
        Logger.t("GPSSportGoogleDetailActivity").e(
                "-StravaDataOptManager-: shareStrava【手机】| Strava(#`O′)绑定");
        BaseActivity activity = this.activity;
        activity.dismissLoadingDialog();
        // Reported through showDebugMsg with literal text, not through showMsg with a string
        // resource like the other outcomes.
        activity.showDebugMsg("未绑定Strava");
    }

    @Override
    public final void onUploadError(StravaDataOptManager.ErrorCode errorCode, String str) {
        // The error code and message go only to the log. The user sees the same network-check
        // message whatever the code is.
        Logger.t("GPSSportGoogleDetailActivity").e(
                "-StravaDataOptManager-: shareStrava【手机】| 上传错误 errorCode = " + errorCode
                        + "\n errorMsg = " + str);
        BaseActivity activity = this.activity;
        activity.dismissLoadingDialog();
        activity.showMsg(R.string.ai_strava_upload_failed_check_network);
    }
}
