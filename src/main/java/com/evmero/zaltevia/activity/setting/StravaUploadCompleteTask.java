/*
 * Runs two steps of the Strava sync, chosen by mode. Mode 0 counts phone and device sport records
 * in the database and posts StravaSyncTask with those counts to the UI thread. Any other mode ends
 * the sync on screen: it closes the loading dialog and reports whether anything was synced, based
 * on uploadingFlag and sendingFlag. That mode touches views, so it must run on the UI thread.
 */
package com.evmero.zaltevia.activity.setting;

import android.view.View;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.log.HBLogger;

public final class StravaUploadCompleteTask implements Runnable {
    public final int mode;
    public final StravaAuthorizationActivity activity;

    public StravaUploadCompleteTask(StravaAuthorizationActivity act, int mode) {
        this.mode = mode;
        this.activity = act;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // Database reads; this mode posts its view work rather than doing it, so it can
                // run off the UI thread.
                int phoneSportCount = SqlHelperUtil.getInstance().getTravelCount();
                int deviceSportCount = SqlHelperUtil.getInstance().getDeviceSportCount();

                HBLogger.stravaLog("当前手机运动数据" + phoneSportCount + "条，设备运动" + deviceSportCount + "条");
                Logger.t("-StravaAuth-").e("-StravaDataOptManager-: | " + "phoneSportCount = " +
                        phoneSportCount + ", deviceSportCount = " + deviceSportCount);
                activity.runOnUiThread(new StravaSyncTask(activity, deviceSportCount, phoneSportCount));
                break;
            default:
                activity.dismissLoadingDialog();

                // Either flag counts as data synced; with both false the success label is hidden
                // and a no-data message is shown.
                if (activity.uploadingFlag || activity.sendingFlag) {
                    activity.showMsg(R.string.ai_strava_sync_complete);
                    activity.tvUploadSuccess.setVisibility(View.VISIBLE);
                    Logger.t("-StravaAuth-").e("-StravaDataOptManager-: | " + "initViewOnUploadComplete  同步完成 - 有数据");
                } else {
                    activity.tvUploadSuccess.setVisibility(View.INVISIBLE);
                    activity.showMsg(R.string.ai_strava_no_data_synced);
                    Logger.t("-StravaAuth-").e("-StravaDataOptManager-: | " + "initViewOnUploadComplete  同步完成 - 无数据");
                }
                break;
        }
    }
}
