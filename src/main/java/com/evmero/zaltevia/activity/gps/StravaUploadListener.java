/*
 * Turns the outcome of a Strava GPS upload into feedback on the Google map detail screen. Each
 * callback first dismisses the activity's loading dialog; success and errors show string-resource
 * toasts, an unbound account shows a debug message, and a duplicate upload opens the activity's
 * warning dialog with a listener whose buttons do nothing.
 */
package com.evmero.zaltevia.activity.gps;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.httputil.strava.StravaDataOptManager;
import com.evmero.zaltevia.httputil.strava.StravaGPSUploadResponse;

/**
 * Strava数据上传监听回调
 */
public final class StravaUploadListener implements StravaDataOptManager.SignalStravaGPSDataUploadListener {
    public final GPSSportGoogleDetailActivity activity;

    public StravaUploadListener(GPSSportGoogleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStravaUnbind() {
        Logger.t("GPSSportGoogleDetailActivity").e("-StravaDataOptManager-: shareStrava【设备】|" + " Strava(#`O′)绑定");
        this.activity.dismissLoadingDialog();
        this.activity.showDebugMsg("未绑定" + "Strava");
    }

    @Override
    public final void onGpsDataUploadSuccess(StravaGPSUploadResponse gpsUploadResponse) {
        Logger.t("GPSSportGoogleDetailActivity").e("-StravaDataOptManager-: shareStrava【设备】|" + " 上传成功 " + "gpsUploadResponse = " + gpsUploadResponse);
        this.activity.dismissLoadingDialog();
        this.activity.showMsg(R.string.ai_strava_upload_success);
    }

    @Override
    public final void onDuplicateUpload(StravaGPSUploadResponse gpsUploadResponse) {
        this.activity.dismissLoadingDialog();
        this.activity.warningDialog.show(new EmptyTipsDialogListener());
    }

    @Override
    public final void onUploadError(StravaDataOptManager.ErrorCode errorCode, String errorMsg) {
        // Code and message are logged on separate lines before the user sees a network-check
        // toast.
        Logger.t("GPSSportGoogleDetailActivity").e("-StravaDataOptManager-: shareStrava【设备】|" + " 上传错误 " + "errorCode = " + errorCode + "\n errorMsg = " + errorMsg);
        this.activity.dismissLoadingDialog();
        this.activity.showMsg(R.string.ai_strava_upload_failed_check_network);
    }
}
