/*
 * Reports the result of uploading phone workouts to Strava on the sport screen through debug
 * messages only: all uploaded, an upload error, a duplicate, no binding, or nothing to upload.
 */
package com.evmero.zaltevia.activity.gps;

import com.evmero.zaltevia.httputil.strava.StravaDataOptManager;
import com.evmero.zaltevia.httputil.strava.StravaGPSUploadResponse;
import com.evmero.zaltevia.modle.Travel;

import java.util.List;

public final class PhoneSportStravaUploadListener implements StravaDataOptManager.PhoneSportDataUploadStravaListener {
    public final GPSSportActivity activity;

    public PhoneSportStravaUploadListener(GPSSportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAllDataUploadSuccess(String sportId, List<Travel> travelList) {
        activity.showDebugMsg("已全部上传Strava");
    }

    /**
     * One workout's success shows nothing; only the all-done callback shows a message.
     */
    @Override
    public void onGpsDataUploadSuccess(Travel travel, StravaGPSUploadResponse stravaGPSUploadResponse) {
    }

    @Override
    public void onUploadError(StravaDataOptManager.ErrorCode errorCode, String errorMsg) {
        activity.showDebugMsg("上传Strava异常");
    }

    @Override
    public void onDuplicateUpload() {
        activity.showDebugMsg("重复上传");
    }

    @Override
    public void onStravaUnbind() {
        activity.showDebugMsg("Strava未绑定");
    }

    @Override
    public void noData2Upload() {
        activity.showDebugMsg("暂无数据同步Strava");
    }
}
