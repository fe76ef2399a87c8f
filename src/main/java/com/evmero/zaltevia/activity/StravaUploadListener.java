/*
 * Receives the outcome callbacks from StravaDataOptManager's upload of device sport records and
 * only writes them to the log under the "MainActivity" tag. It holds no state, changes nothing and
 * shows nothing to the user. Each callback logs the arguments it gets, such as the sport record,
 * the server response or the error details. The manager's flow is therefore visible only in the
 * log.
 */
package com.evmero.zaltevia.activity;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.httputil.strava.ActivitiesResponse;
import com.evmero.zaltevia.httputil.strava.StravaDataOptManager;
import com.evmero.zaltevia.httputil.strava.StravaGPSUploadResponse;
import com.evmero.zaltevia.modle.SportModelHeadBean;
import com.evmero.zaltevia.util.ResourceUtils;

import java.util.List;

public final class StravaUploadListener implements StravaDataOptManager.DeviceSportDataUploadStravaListener {
    public StravaUploadListener() {
    }

    /**
     * The record and the response are each logged on their own line through string concatenation,
     * so their toString forms decide what appears.
     */
    public void onActivityDataUploadSuccess(SportModelHeadBean sportModelHeadBean, ActivitiesResponse activitiesResponse) {
        Logger.t("MainActivity").e("-StravaDataOptManager-: onActivityDataUploadSuccess| \u8fd0\u52a8\u6570\u636e\u4e0a\u4f20\u6210\u529f bean = " + sportModelHeadBean);
        Logger.t("MainActivity").e("-StravaDataOptManager-: onActivityDataUploadSuccess| \u8fd0\u52a8\u6570\u636e\u4e0a\u4f20\u6210\u529f response = " + activitiesResponse);
    }

    /**
     * Same pattern as the activity callback, for the GPS part of the same record.
     */
    public void onGpsDataUploadSuccess(SportModelHeadBean sportModelHeadBean, StravaGPSUploadResponse gpsUploadResponse) {
        Logger.t("MainActivity").e("-StravaDataOptManager-: onGpsDataUploadSuccess| GPS\u6570\u636e\u4e0a\u4f20\u6210\u529f bean = " + sportModelHeadBean);
        Logger.t("MainActivity").e("-StravaDataOptManager-: onGpsDataUploadSuccess| GPS\u6570\u636e\u4e0a\u4f20\u6210\u529f response = " + gpsUploadResponse);
    }

    public void onStravaUnbind() {
        Logger.t("MainActivity").e("-StravaDataOptManager-: onStravaUnbind| Strava\u6ca1\u6709\u7ed1\u5b9a");
    }

    public void onDuplicateUpload() {
        Logger.t("MainActivity").e("-StravaDataOptManager-: onDuplicateUpload| \u4e0a\u4f20\u4e86\u91cd\u590d\u6570\u636e");
    }

    /**
     * errorCode and msg are concatenated as given, so a null msg shows up as the text "null".
     */
    public void onUploadError(StravaDataOptManager.ErrorCode errorCode, String msg) {
        Logger.t("MainActivity").e("-StravaDataOptManager-: onUploadError| \u4e0a\u4f20\u5f02\u5e38 errorCode = " + errorCode + " , msg = " + msg);
    }

    /**
     * Logs the last-upload time, then one line per record with its start time from
     * getDate12AndClockForSleepSecond and the workout description that ResourceUtils gives for its
     * sportType. An empty list logs only the first line.
     */
    public void onAllDataUploadSuccess(String lastUploadTime, List<SportModelHeadBean> list) {
        Logger.t("MainActivity").e("-StravaDataOptManager-: onAllDataUploadSuccess| lastUploadTime = " + lastUploadTime);
        for (SportModelHeadBean data : list) {
            Logger.t("MainActivity").e("-StravaDataOptManager-: onAllDataUploadSuccess| data = time" + data.startTime.getDate12AndClockForSleepSecond() + " , \u8fd0\u52a8 = " + ResourceUtils.INSTANCE.getWorkoutsTypeDes(data.sportType));
        }
    }

    public void noData2Upload() {
        Logger.t("MainActivity").e("-StravaDataOptManager-: noData2Upload| \u6ca1\u6709\u6570\u636e\u53ef\u4ee5\u4e0a\u4f20");
    }
}
