/*
 * Reports the outcome of uploading phone GPS workouts to Strava as debug messages on
 * GPSSportGoogleActivity. Each callback shows a fixed text and changes no state. A single record's
 * success shows nothing; only the all-done callback produces a message.
 */
package com.evmero.zaltevia.activity.gps;

import com.evmero.zaltevia.httputil.strava.StravaDataOptManager;
import com.evmero.zaltevia.httputil.strava.StravaGPSUploadResponse;
import com.evmero.zaltevia.modle.Travel;

import java.util.List;

/**
 * Strava上传结果监听
 */
public final class GoogleStravaUploadListener implements StravaDataOptManager.PhoneSportDataUploadStravaListener {

    private final GPSSportGoogleActivity activity;

    public GoogleStravaUploadListener(GPSSportGoogleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void noData2Upload() {
        activity.showDebugMsg("暂无数据同步Strava");
    }

    @Override
    public final void onGpsDataUploadSuccess(Travel travel, StravaGPSUploadResponse response) {
        // 手机GPS数据上传成功回调
    }

    @Override
    public final void onStravaUnbind() {
        activity.showDebugMsg("Strava未绑定");
    }

    @Override
    public final void onUploadError(StravaDataOptManager.ErrorCode code, String msg) {
        // The error code and message are not shown, so every failure produces the same text.
        activity.showDebugMsg("上传Strava异常");
    }

    @Override
    public final void onAllDataUploadSuccess(String s, List<Travel> list) {
        activity.showDebugMsg("已全部上传Strava");
    }

    @Override
    public final void onDuplicateUpload() {
        activity.showDebugMsg("重复上传");
    }
}
