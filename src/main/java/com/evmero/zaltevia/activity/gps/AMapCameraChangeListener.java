/*
 * Stores the AMap camera's zoom on the sport activity each time a camera move finishes, and
 * ignores changes while the move is still in progress.
 */
package com.evmero.zaltevia.activity.gps;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;

public final class AMapCameraChangeListener implements AMap.OnCameraChangeListener {
    public final GPSSportActivity activity;

    public AMapCameraChangeListener(GPSSportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        float currentZoom = cameraPosition.zoom;
        // Only the zoom is kept, and each finished move overwrites activity.zoomLevel.
        activity.zoomLevel = currentZoom;
    }


    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        //空函数
    }
}
