/*
 * Reports the result of a Strava upload started from the Google map detail screen. Each of the
 * four callbacks first dismisses the activity's loading dialog and then tells the user the
 * outcome: a success or failure message, a warning dialog for a duplicate, or a debug message when
 * Strava is not bound. Success, error and unbind are also logged under the activity's tag.
 */
package com.evmero.zaltevia.activity.gps;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.httputil.strava.ActivitiesResponse;
import com.evmero.zaltevia.httputil.strava.StravaDataOptManager;
import com.evmero.zaltevia.view.WarningTipsDialog;

public final class GPSSportGoogleDetailStravaListener implements StravaDataOptManager.SignalStravaActivitiesDataUploadListener {
    public final GPSSportGoogleDetailActivity activity;

    public GPSSportGoogleDetailStravaListener(GPSSportGoogleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityUploadSuccess(ActivitiesResponse activitiesResponse) {
        Logger.t("GPSSportGoogleDetailActivity").e("-" + "StravaDataOptManager" + "-: shareStrava【设备】| 上传成功 activitiesResponse = " + activitiesResponse);
        activity.dismissLoadingDialog();
        activity.showMsg(R.string.ai_strava_upload_success);
    }

    @Override
    public void onUploadError(StravaDataOptManager.ErrorCode errorCode, String errorMsg) {
        Logger.t("GPSSportGoogleDetailActivity").e("-" + "StravaDataOptManager" + "-: shareStrava【设备】| 上传错误 errorCode = " + errorCode + "\n errorMsg = " + errorMsg);
        activity.dismissLoadingDialog();
        // Every error code shows the same network-check message, and the code and text go only to
        // the log.
        activity.showMsg(R.string.ai_strava_upload_failed_check_network);
    }

    @Override
    public void onDuplicateUpload() {
        activity.dismissLoadingDialog();
        // All three buttons of this listener do nothing, so the warning dialog only informs.
        activity.warningDialog.show(new WarningTipsDialog.OnTipsDialogClickListener() {
            @Override
            public void onIKnownClick() {
                //Do nothing
            }

            @Override
            public void onConfirmClick() {
                //Do nothing
            }

            @Override
            public void onCancelClick() {
                //Do nothing
            }
        });
    }

    @Override
    public void onStravaUnbind() {
        Logger.t("GPSSportGoogleDetailActivity").e("-" + "StravaDataOptManager" + "-: shareStrava【设备】| Strava(#`O′)绑定");
        activity.dismissLoadingDialog();
        activity.showDebugMsg("未绑定Strava");
    }
}
