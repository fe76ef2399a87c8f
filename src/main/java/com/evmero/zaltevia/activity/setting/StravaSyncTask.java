/*
 * Starts uploading stored sport records to Strava, using counts read earlier from the database; it
 * touches views, so it runs on the UI thread. With no records it only shows a no-data message.
 * Otherwise it shows a loading dialog that cannot be dismissed and asks StravaDataOptManager to
 * upload, with StravaDeviceUploadListener receiving the outcome.
 */
package com.evmero.zaltevia.activity.setting;

import android.view.View;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.httputil.strava.StravaDataOptManager;
import com.evmero.zaltevia.util.log.HBLogger;

import settings.listeners.StravaDeviceUploadListener;

public final class StravaSyncTask implements Runnable {
    public final StravaAuthorizationActivity activity;
    public final int deviceSportCount;
    public final int phoneSportCount;

    public StravaSyncTask(StravaAuthorizationActivity act, int deviceSportCount, int phoneSportCount) {
        this.activity = act;
        this.deviceSportCount = deviceSportCount;
        this.phoneSportCount = phoneSportCount;
    }

    @Override
    public final void run() {
        activity.tvUploadSuccess.setVisibility(View.INVISIBLE);
        // Only the sum matters: 0 phone and 3 device records gives 3 > 0, so the upload still
        // starts.
        if (phoneSportCount + deviceSportCount > 0) {
            HBLogger.stravaLog(">>>>>>>>>>>授权成功，开始同步所有【手机运动+设备运动】数据到Strava");
            activity.showLoadingDialog(BaseActivity.getStringWithRes(R.string.ai_strava_data_uploading));
            // Locked so the user cannot dismiss it mid-upload; dismissLoadingDialog closes it, as
            // the completion task's non-zero mode does.
            activity.mLoadingDialog.setCanceledOnTouchOutside(false);
            activity.mLoadingDialog.setCancelable(false);
            StravaDataOptManager.getInstance().uploadAllDeviceSport(false, new StravaDeviceUploadListener(activity));
        } else {
            activity.showMsg(R.string.ai_dashboard_message_no_data);
        }
    }
}
