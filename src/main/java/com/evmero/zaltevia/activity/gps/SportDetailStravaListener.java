/*
 * Reports the result of uploading one device workout to Strava on SportDetailActivity. Each
 * outcome dismisses the loading dialog before showing feedback, and every outcome except a
 * duplicate also logs under a fixed tag. The feedback is a success or failure message, a debug
 * note when Strava is unbound, or a warning dialog on a duplicate upload.
 */
package com.evmero.zaltevia.activity.gps;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.httputil.strava.ActivitiesResponse;
import com.evmero.zaltevia.httputil.strava.StravaDataOptManager;

/**
 * SportDetailStravaListener
 */
public final class SportDetailStravaListener implements StravaDataOptManager.SignalStravaActivitiesDataUploadListener {
    private final SportDetailActivity activity;

    public SportDetailStravaListener(SportDetailActivity activity) {
        this.activity = activity;
    }

    // Strava活动数据上传成功回调
    @Override
    public final void onActivityUploadSuccess(ActivitiesResponse activitiesResponse) {
        Logger.t("GPSSportDetailActivity").e("-StravaDataOptManager-: shareStrava【设备】| 上传成功 activitiesResponse = " + activitiesResponse);
        activity.dismissLoadingDialog();
        activity.showMsg(R.string.ai_strava_upload_success);
    }

    @Override
    public final void onStravaUnbind() {
        Logger.t("GPSSportDetailActivity").e("-StravaDataOptManager-: shareStrava【设备】| Strava(#`O′)绑定");
        activity.dismissLoadingDialog();
        activity.showDebugMsg("未绑定Strava");
    }

    // Strava上传错误
    @Override
    public final void onUploadError(StravaDataOptManager.ErrorCode errorCode, String errorMsg) {
        Logger.t("GPSSportDetailActivity").e("-StravaDataOptManager-: shareStrava【设备】| 上传错误 errorCode = " + errorCode + "\n" +
                " errorMsg = " + errorMsg);
        // The specific error code and message go only to the log; the user sees one generic
        // network-check string.
        activity.dismissLoadingDialog();
        activity.showMsg(R.string.ai_strava_upload_failed_check_network);
    }


    @Override
    public final void onDuplicateUpload() {
        activity.dismissLoadingDialog();
        // The duplicate warning is given a DuplicateUploadDialogListener, whose handlers are
        // empty, so its buttons trigger nothing further here.
        activity.warningDialog.show(new DuplicateUploadDialogListener());
   }
}
