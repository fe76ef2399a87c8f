/*
 * Handles three sport-screen buttons, chosen by action: 0 resumes after the stop dialog, 1 throws
 * away the current record and closes, and any other value recenters the map.
 */
package com.evmero.zaltevia.activity.gps;

import android.view.View;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public final class GPSSportControlClickListener implements View.OnClickListener {
    public final int action;
    public final GPSSportActivity activity;

    public GPSSportControlClickListener(GPSSportActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                // The dialog is closed, the stop lock is reset to 0, and its hint views are shown
                // again before tracking resumes.
                activity.stopConfirmDialog.disMissDialog();
                activity.lockViewStop.setProgress(0);
                activity.vTriangleStop.setVisibility(View.VISIBLE);
                activity.tvLongClickTipsStop.setVisibility(View.VISIBLE);
                activity.onResumeBtnClick();
                break;
            case 1:
                activity.lockViewStop.setProgress(0);
                activity.stopConfirmDialog.disMissDialog();
                // The record's stored points are deleted before its id is cleared, because the id
                // is what finds them.
                activity.locationDataStore.deleteLocationPoints(activity.sportRecordId);
                activity.sportRecordId = "";
                activity.finish();
                break;
            default:
                // With no last fix nothing happens; otherwise the camera animates to it at zoom
                // 15, with tilt and bearing both 0.
                if(activity.lastLocation!=null)
                activity.aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(activity.lastLocation.getLatitude(),activity.lastLocation.getLongitude()), 15, 0, 0)));
                break;
        }
    }
}
