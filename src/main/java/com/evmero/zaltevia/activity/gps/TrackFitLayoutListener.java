/*
 * Waits for the map view's layout pass and then fits the Google map camera around the route
 * points. It unregisters itself straight away, so the fit happens once. It logs a scale derived
 * from the bottom sheet's peek height. If fitting the bounds throws, it animates to the first
 * point at zoom 15 instead.
 */
package com.evmero.zaltevia.activity.gps;

import android.util.DisplayMetrics;
import android.view.ViewTreeObserver;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.orhanobut.logger.Logger;

import app.logging.StringFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图布局完成监听器
 */
public final class TrackFitLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final GPSSportGoogleDetailActivity activity;

    /**
     * Raw list that is expected to hold LatLng values; it is cast as it is iterated.
     */
    public final List trackPoints;

    public TrackFitLayoutListener(GPSSportGoogleDetailActivity activity, ArrayList trackPoints) {
        this.activity = activity;
        this.trackPoints = trackPoints;
    }

    @Override
    public final void onGlobalLayout() {
        GPSSportGoogleDetailActivity googleDetailActivity = activity;
        // Removed first so that later layout passes, such as those caused by the sheet moving, do
        // not refit the camera.
        googleDetailActivity.mapView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        DisplayMetrics displayMetrics = googleDetailActivity.getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        // The fraction of the screen above the peeked sheet. For example, a peek of 600 px on a
        // 2400 px screen gives 1 - 0.25 = 0.75.
        float scale = 1f - googleDetailActivity.peekHeight * 1f / screenHeight;
        Logger.t("GPSSportGoogleDetailActivity").e(
                StringFormatter.concat("--: | 缩放比例 = ", scale));
        // With a null or empty list the camera is left where it is and only a log line is written.
        if (trackPoints != null && !trackPoints.isEmpty()) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (LatLng point : (List<LatLng>) trackPoints) {
                builder.include(point);
            }
            LatLngBounds bounds = builder.build();
            try {
                // Fits the bounds with 180 px of padding. The Maps SDK throws on this call when
                // the map has no size yet, which is why the fallback exists.
                googleDetailActivity.googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 180));
            } catch (Exception e) {
                Logger.e("GPSSportGoogleDetailActivity", "轨迹缩放失败：" + e.getMessage());
                googleDetailActivity.googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom((LatLng) trackPoints.get(0), 15f));
            }
        } else {
            Logger.t("GPSSportGoogleDetailActivity").e(
                    "--: | 轨迹点没有 ============ ");
        }
    }
}
