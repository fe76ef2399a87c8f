/*
 * Serves GPSSportGoogleActivity as two listeners. A step-count change is shown only as a debug
 * message. A successful location fetch recenters the activity's Google map on that point. The
 * point is converted from WGS-84 to GCJ-02 first, and the camera then animates to it facing north,
 * untilted, at zoom 15.
 */
package com.evmero.zaltevia.activity.gps;

import android.location.Location;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnSuccessListener;
import com.evmero.zaltevia.util.GPSConverterUtils;

/**
 * GPSSportGoogleActivity 的定位成功及步数变化监听器
 */
public final  class GoogleLocationSuccessListener  implements OnSuccessListener, StepCounter.StepCountListener {
    private final GPSSportGoogleActivity activity;

    public GoogleLocationSuccessListener(GPSSportGoogleActivity activity) {
        this.activity = activity;
    }


    // 步数[实时获取]
    @Override
    public final void onStepsChanged(long steps) {
        activity.showDebugMsg("步数改变：" + steps);
    }


    /**
     * The result arrives untyped and is cast to Location; a null result, which getLastLocation can
     * yield when no fix is known, leaves the camera where it is.
     */
    @Override
    public final void onSuccess(Object result) {
        Location location = (Location) result;
        if (location != null) {
            double lat = location.getLatitude();
            double lon = location.getLongitude();
            LatLng gse2gcj = GPSConverterUtils.gps84_To_Gcj02(lat, lon);
            CameraPosition cameraPosition = new CameraPosition.Builder().target(gse2gcj).bearing(0F).tilt(0.0F).zoom(15.0F).build();
            activity.googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        }
    }
}
