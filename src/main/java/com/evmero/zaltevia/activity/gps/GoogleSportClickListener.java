/*
 * Routes clicks on GPSSportGoogleActivity's controls by the action code fixed at construction.
 * Code 0 recenters the map on the last known location, code 1 resumes a paused workout, and any
 * other value discards the workout and closes the screen. All state it reads and changes lives in
 * the activity's fields.
 */
package com.evmero.zaltevia.activity.gps;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * GPSSportGoogleActivity 的点击监听器
 * action = 0 : 有定位权限时把地图移到最近一次的位置
 * action = 1 : 继续运动
 * 其他       : 结束运动并清空数据
 */
public final class GoogleSportClickListener  implements View.OnClickListener {

    private final int action;
    private final GPSSportGoogleActivity activity;

    public GoogleSportClickListener(GPSSportGoogleActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        GPSSportGoogleActivity activity = this.activity;
        int action = this.action;
        switch (action) {
            case 0:
                // Either fine or coarse location permission is enough; if neither is granted, the
                // click is silently ignored.
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    // 获取最近一次的位置
                    activity.locationClient.getLastLocation().addOnSuccessListener(activity, new GoogleLocationSuccessListener(activity));
                }
                return;

            case 1:
                // Resets the stop slider and shows the stop hint again before resuming.
                activity.warningDialog.disMissDialog();
                activity.lockViewStop.setProgress(0.0F);
                activity.vTriangleStop.setVisibility(View.VISIBLE);
                activity.tvLongClickTipsStop.setVisibility(View.VISIBLE);
                activity.onResumeBtnClick();
                return;

            // Any code other than 0 or 1 lands here, so an unexpected code discards the workout
            // rather than failing.
            default:
                activity.lockViewStop.setProgress(0.0F);
                // 强制结束（清空数据）
                activity.warningDialog.disMissDialog();
                activity.travelRepository.deleteLocationPoints(activity.sportId); // 清除数据库中的数据
                // The id is cleared only after its points are deleted, because the delete call
                // needs the old id.
                activity.sportId = "";
                activity.finish();
        }
    }
}
