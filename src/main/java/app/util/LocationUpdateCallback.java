/*
 * Receives fused location updates for a LocationHelper and records each fix's accuracy. When a
 * listener is set, it converts the coordinate with GPSConverterUtils.gps84_To_Gcj02 and checks it
 * with isLatLngEnable. A valid point stops further updates and is passed to the listener. An
 * invalid one calls WeatherUtilSDK.sendUpdateFailedAction and leaves updates running.
 */
package app.util;

import android.location.Location;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.maps.model.LatLng;
import com.evmero.zaltevia.util.GPSConverterUtils;
import com.evmero.zaltevia.util.WeatherUtilSDK;
import com.evmero.zaltevia.util.log.HBLogger;

public final class LocationUpdateCallback extends LocationCallback {
    public LocationUpdateCallback(LocationHelper helper) {
        super();
        this.helper = helper;
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
        Location location = locationResult.getLastLocation();
        LocationHelper helper = this.helper;
        // Accuracy is stored even when no listener is set, so helper.accuracy always holds the
        // latest fix.
        helper.accuracy = location.getAccuracy();
        HBLogger.weatherLocationLog("【谷歌定位】-->定位成功，定位精度：accuracy = " + helper.accuracy);
        HBLogger.weatherLocationLog("【谷歌定位】-->定位成功，定位坐标：(lat/lng) = " +  location.getLatitude() + "/" + location.getLongitude());
        // Without a listener nothing is converted or delivered, and updates keep running.
        if (helper.listener != null) {
            LatLng latLng = GPSConverterUtils.gps84_To_Gcj02(location.getLatitude(), location.getLongitude());
            boolean isLatLngEnable = GPSConverterUtils.isLatLngEnable(latLng.latitude, latLng.longitude);
            if (isLatLngEnable) {
                HBLogger.weatherLocationLog("【谷歌定位】-->定位成功[有效]，LatLng = " + latLng.toString());
                if (helper.locationClient != null) {
                    HBLogger.weatherLocationLog("【谷歌定位】-------> 停止定位");
                    // Updates are removed before the listener is notified, so one valid fix ends
                    // the request; another fix needs updates to be requested again.
                    helper.locationClient.removeLocationUpdates(helper.locationCallback);
                }
                helper.listener.onGoogleMapLocation(latLng);
            } else {
                HBLogger.weatherLocationLog("【谷歌定位】-->定位成功[无效]，LatLng = " + latLng.toString());
                WeatherUtilSDK.sendUpdateFailedAction();
            }
        }
    }

    public final LocationHelper helper;
}
