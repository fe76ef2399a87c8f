/*
 * Receives the outcome of a track-zoom camera animation on the map and only logs it: a debug entry
 * when it finishes and a warning when it is cancelled.
 */
package com.evmero.zaltevia.activity.gps;

import com.amap.api.maps.AMap;
import com.orhanobut.logger.Logger;

public final class GPSSportDetailActivity$TrackZoom$CameraAnimationCallback implements AMap.CancelableCallback {
    @Override
    public final void onFinish() {
        // 动画完成时调用
        Logger.d("GPSSportDetailActivity", "轨迹缩放动画完成");
    }

    @Override
    public final void onCancel() {
        // 动画被取消时调用
        Logger.w("GPSSportDetailActivity", "轨迹缩放动画被取消");
    }
}
