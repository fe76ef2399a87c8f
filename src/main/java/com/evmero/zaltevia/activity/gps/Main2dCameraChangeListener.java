/*
 * Tracks the AMap zoom level for Main2dActivity by copying the camera's zoom into the activity's
 * zoomLevel each time a camera move finishes.
 */
package com.evmero.zaltevia.activity.gps;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;

/**
 * Main2dCameraChangeListener
 */
public final class Main2dCameraChangeListener implements AMap.OnCameraChangeListener {

    private final Main2dActivity activity;

    public Main2dCameraChangeListener(Main2dActivity activity) {
        this.activity = activity;
    }

    /**
     * Intermediate camera steps are ignored, so zoomLevel updates once per finished move rather
     * than on every frame.
     */
    @Override
    public final void onCameraChange(CameraPosition position) {
        // 不理会
    }

    @Override
    public final void onCameraChangeFinish(CameraPosition position) {
        float zoom = position.zoom; // 当前缩放级别
        activity.zoomLevel = zoom;          // 存到成员变量里
    }
}
