/*
 * Gets one usable device position from the fused location provider and passes it to a listener. A
 * single shared instance holds the provider client, a high-accuracy request repeated every 2 s,
 * and one callback. startLocation first cancels any running updates, then checks that fine or
 * coarse permission is granted, stores the listener and registers the callback. Each fix is
 * converted with GPSConverterUtils.gps84_To_Gcj02. A point that passes isLatLngEnable stops
 * updates and goes to the listener; a rejected point reports failure through WeatherUtilSDK and
 * the optional OnLocationResultCallback, and updates keep running.
 */
package com.evmero.zaltevia.activity.gps.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Looper;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.util.GPSConverterUtils;
import com.evmero.zaltevia.util.OnLocationResultCallback;
import com.evmero.zaltevia.util.ToastUtils;
import com.evmero.zaltevia.util.WeatherUtilSDK;
import com.evmero.zaltevia.util.log.HBLogger;

public class GoogleMapLocationUtils {
    private OnLocationResultCallback resultCallback;


    private float accuracy;

    /**
     * The JVM creates the single instance the first time getInstance reads this field, and class
     * initialization runs only once, even across threads.
     */
    private static final class InstanceHolder {
        static final GoogleMapLocationUtils instance = new GoogleMapLocationUtils();
    }

    public static GoogleMapLocationUtils getInstance() {
        return GoogleMapLocationUtils.InstanceHolder.instance;
    }

    /**
     * The field initializers for the provider client and the callback run before this body, so
     * both exist once construction finishes.
     */
    private GoogleMapLocationUtils() {
        locationRequest = new LocationRequest();
        locationRequest.setInterval(2000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

    }

    /**
     * @param resultCallback 定位结果的回调
     */
    public void setOnLocationResultCallback(OnLocationResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    private GoogleMapLocationListener locationListener;
    private LatLng lastPoint;

    /**
     * 开始定位
     */
    public void startLocation(final GoogleMapLocationListener locationListener) {
        // Cancelling first means a repeated call starts with no active registration before the new
        // listener is stored.
        stopLocation();
        HBLogger.weatherLocationLog("【谷歌定位】-------> 开始定位");
        // Going on needs only one of fine or coarse permission. With neither, the method returns
        // without storing the listener or requesting updates, and no failure callback fires.
        if (ActivityCompat.checkSelfPermission(ZalteViaApplication.instance, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(ZalteViaApplication.instance, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ToastUtils.showDebug("没有定位权限");
            HBLogger.weatherLocationLog( "【谷歌定位】-->没有定位权限");
            return;
        }
        ToastUtils.showDebug("有定位权限");
        Logger.t("GGG").e("有定位权限");
        HBLogger.weatherLocationLog( "【谷歌定位】-->有定位权限,开始定位请求");
        this.locationListener = locationListener;
        // Results arrive on the looper of the thread that called this method.
        fusedLocationProviderClient.requestLocationUpdates(locationRequest,
                locationCallback,
                Looper.myLooper());
    }

    /**
     * 停止定位
     */
    public void stopLocation() {
        if (fusedLocationProviderClient != null) {
            HBLogger.weatherLocationLog( "【谷歌定位】-------> 停止定位");
            fusedLocationProviderClient.removeLocationUpdates(locationCallback);

        }

    }

    public interface GoogleMapLocationListener {
        void onGoogleMapLocation(LatLng latLng);
    }

    private FusedLocationProviderClient fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(ZalteViaApplication.mContext);

    private LocationRequest locationRequest;
    LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            Location location = locationResult.getLastLocation();
            accuracy = location.getAccuracy();
            HBLogger.weatherLocationLog("【谷歌定位】-->定位成功，定位精度："+"accuracy = "+accuracy);
            HBLogger.weatherLocationLog( "【谷歌定位】-->定位成功，定位坐标："+"(lat/lng) = "+location.getLatitude()+"/"+location.getLongitude());
            // Without a listener, a fix is only logged. After delivery the listener stays set
            // until the next startLocation replaces it.
            if (locationListener != null) {
                LatLng latLng = updateLocation(location);
                if (GPSConverterUtils.isLatLngEnable(latLng.latitude, latLng.longitude)) {
                    HBLogger.weatherLocationLog( "【谷歌定位】-->定位成功[有效]，"+"LatLng = "+latLng.toString());
                    // Updates stop before the listener runs, so each startLocation call delivers
                    // at most one valid fix.
                    stopLocation();
                    locationListener.onGoogleMapLocation(latLng);
                } else {
                    HBLogger.weatherLocationLog( "【谷歌定位】-->定位成功[无效]，"+"LatLng = "+latLng.toString());
                    // An invalid point leaves updates running, so failure can be reported again on
                    // each later fix, about every 2 s, until a valid one arrives or stopLocation
                    // is called.
                    WeatherUtilSDK.sendUpdateFailedAction();
                    if (resultCallback != null) {
                        resultCallback.onLocationFailed();
                    }
                }
            }
        }
    };

    /**
     * Only converts the point and stores nothing. The variable latLng84 holds the output of
     * gps84_To_Gcj02, not the raw input.
     */
    private LatLng updateLocation(Location location) {
        LatLng latLng84 = GPSConverterUtils.gps84_To_Gcj02(location.getLatitude(), location.getLongitude());
        return latLng84;
    }

    /**
     * Returns true only for SUCCESS; every other status, including ones the user could resolve,
     * gives false.
     */
    public static boolean checkGooglePlayServices(Context context) {
        final int googlePlayServicesCheck = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        switch (googlePlayServicesCheck) {
            case ConnectionResult.SUCCESS:
                return true;
            default:
                return false;

        }
    }

}
