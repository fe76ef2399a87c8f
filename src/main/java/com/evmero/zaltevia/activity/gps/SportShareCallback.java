/*
 * Handles the two choices from the detail screen's share popup: shareData captures the screen
 * image through the activity, and shareToStrava uploads the head record to Strava. It reads and
 * writes the activity's public headCrc, headBean and mLoadingDialog, so it is tied to one
 * SportDetailActivity instance.
 */
package com.evmero.zaltevia.activity.gps;

import android.content.Intent;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.activity.setting.StravaAuthorizationActivity;
import com.evmero.zaltevia.httputil.strava.StravaActivity;
import com.evmero.zaltevia.httputil.strava.StravaDataOptManager;
import com.evmero.zaltevia.sql.SqlHelperUtil;

public final class SportShareCallback implements ShareDataPopupView.ShareListener {

    public final SportDetailActivity activity;

    public SportShareCallback(SportDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void shareToStrava() {
        // An unbound account sends the user to the authorization screen, and nothing is uploaded.
        if (StravaDataOptManager.getInstance().isStravaUnbind()) {
            activity.startActivity(new Intent(activity, StravaAuthorizationActivity.class));//strava授权
            return;
        }
        activity.showDebugMsg("开始同步到Strava");
        // Without a key there is no upload and no feedback. headBean is loaded from the database
        // only when the bind step has not set it.
        if (activity.headCrc != -1) {
            if (activity.headBean == null) {
                activity.headBean = SqlHelperUtil.getInstance().getSportModelHead(activity.headCrc);
            }
            if (activity.headBean != null) {
                // The loading dialog cannot be closed by touch or back, so it stays up until other
                // code dismisses it.
                activity.showLoadingDialog(BaseActivity.getStringWithRes(R.string.ai_strava_data_uploading));
                activity.mLoadingDialog.setCanceledOnTouchOutside(false);
                activity.mLoadingDialog.setCancelable(false);
                StravaActivity stravaActivity = activity.headBean.toStravaActivity();
                Logger.t("GPSSportDetailActivity").e("-StravaDataOptManager-: | headBean = " + activity.headBean.toString());
                Logger.t("GPSSportDetailActivity").e("-StravaDataOptManager-: | gps数据不存在 同步普通活动到Strava = " + stravaActivity);
                // The upload result is delivered to SportDetailStravaListener with this activity.
                StravaDataOptManager.getInstance().uploadSignalActivity(stravaActivity, new SportDetailStravaListener(activity));
            }
        }
    }

    @Override
    public void shareData() {
        activity.shareScreenshot();
    }

}
