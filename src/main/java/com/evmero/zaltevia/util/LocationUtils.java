/*
 * Obtains the device's location for a GPS-and-timezone send to a connected device, trying AMap
 * first and falling back to Google fused location. startSendAGPSTimezone2Device starts a single
 * AMap fix, and its results come back to onLocationChanged. That method either reports success or
 * restarts AMap, and it hands over to startGoogleLocation after five failures or 15 seconds from
 * the first failure. Both paths arm a 10-second watchdog on a main-thread handler and share the
 * isLocationCalled flag and that handler's queue, which each result clears wholesale. Results
 * reach resultCallback, which is the singleton itself unless replaced, and its onLocationSuccess
 * forwards the coordinates to AGPSManager.
 */
package com.evmero.zaltevia.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.core.content.ContextCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.ble.readmanager.AGPSManager;
import com.evmero.zaltevia.util.log.HBLogger;

import java.lang.ref.WeakReference;

public class LocationUtils implements AMapLocationListener, OnLocationResultCallback {
    private static final String TAG = "LocationUtils-星历-";
    double latitude;
    double longitude;
    /**
     * Counts consecutive AMap fixes with a zero coordinate; it is reset on success, on the fifth
     * failure and when the 15-second fallback task runs.
     */
    int errorLocationAccount = 0;//高德定位错误的次数
    /**
     * Uptime in milliseconds of the first failure in the current run; the fallback deadline is
     * measured from it.
     */
    private long aMapFailStartTime;
    /**
     * Seconds from the first AMap failure until aMapLocationFailTask switches to Google.
     */
    public static final int LOCATION_TIMEOUT = 15;
    /**
     * Accuracy in metres of the last Google fix, kept only for logging.
     */
    private float accuracy;

    /**
     * 定位
     */
    //高德定位
    private AMapLocationClient locationClient;
    //高德定位
    private AMapLocationClientOption locationClientOption;

    //谷歌定位
    private FusedLocationProviderClient fusedLocationProviderClient;
    private LocationRequest locationRequest;
    private OnLocationResultCallback resultCallback;
    /**
     * Taken from ZalteViaApplication.instance in the constructor, so that instance must already be
     * set before the first getInstance call.
     */
    private final WeakReference<Context> context;

    private LatLng lastPoint;

    /**
     * Cleared whenever a watchdog is armed and set by every AMap or Google callback; a watchdog
     * reports failure only while this is still false.
     */
    private boolean isLocationCalled = false;

    /**
     * Lazy-holder singleton: INSTANCE is built when Holder is first used, and class loading makes
     * that initialisation thread-safe.
     */
    public static final class Holder {
        private static final LocationUtils INSTANCE = new LocationUtils();

        private Holder() {}

        public static LocationUtils getInstance() {
            return INSTANCE;
        }
    }

    public static LocationUtils getInstance() {
        return Holder.getInstance();
    }

    private LocationUtils() {
        context = new WeakReference<>(ZalteViaApplication.instance);
        // Registers itself as the result callback, so by default failures are only logged and
        // successes are sent on to AGPSManager.
        setLocationResultCallback(this);
    }


    public void setLocationResultCallback(OnLocationResultCallback locationResultCallback) {
        resultCallback = locationResultCallback;
    }

    /**
     * 初始化谷歌定位
     */
    private void initGoogleLocation() {
        // Built once, lazily from startGoogleLocation; it asks for high-accuracy updates every
        // 2000 ms, and these keep arriving until stopGoogleLocation removes the callback.
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(ZalteViaApplication.mContext);
        locationRequest = new LocationRequest();
        locationRequest.setInterval(2000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    /**
     * Android系统定位
     */
    public static void startAndroidLocation() {
        LocationManager locationManager = (LocationManager) ZalteViaApplication.instance.getSystemService(Context.LOCATION_SERVICE);
        // The GPS provider needs fine permission. Without it, no request is made.
        if (ContextCompat.checkSelfPermission(ZalteViaApplication.instance, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Asks for GPS fixes at least 1000 ms and 10 m apart; the listener unregisters itself once
        // a fix has both coordinates non-zero, and the fix only decides when to stop.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                1000, 10, new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        double latitude = location.getLatitude();
                        double longitude = location.getLongitude();
                        if (latitude != 0 && longitude != 0) {
                            locationManager.removeUpdates(this);
                        }
                    }

                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras) {

                    }

                    @Override
                    public void onProviderEnabled(String provider) {

                    }

                    @Override
                    public void onProviderDisabled(String provider) {

                    }
                });
    }


    /**
     * Main-thread handler holding the watchdog, the AMap fallback task and the result posts;
     * removeCallbacksAndMessages(null) clears all of them at once.
     */
    Handler mUiHandler = new Handler(Looper.getMainLooper());

    /**
     * Arms a 10-second watchdog that posts notifyLocationFailed if no AMap or Google callback
     * arrives first. Each call resets the flag but leaves earlier watchdogs queued.
     */
    private void startCheckLocationTask() {
        isLocationCalled = false;
        mUiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isLocationCalled) {
                    if (resultCallback != null) {
                        mUiHandler.post(LocationUtils.this::notifyLocationFailed);
                    }
                }
            }
        }, 10 * 1000);
    }

    // Static forms for DispatchRunnable.
    static void notifyLocationFailed(LocationUtils u) {
        u.notifyLocationFailed();
    }

    static void notifyAMapSuccess(LocationUtils u) {
        u.notifyAMapSuccess();
    }

    /**
     * Relies on resultCallback being non-null; every poster checks it before queuing.
     */
    private void notifyLocationFailed() {
        resultCallback.onLocationFailed();
    }

    private void notifyAMapSuccess() {
        // Business code 0 marks AMap; the latitude and longitude fields are read when the post
        // runs, not when it was queued.
        resultCallback.onLocationSuccess(0, longitude, latitude);
    }

    /**
     * Runs 15 seconds after the first AMap failure unless a valid fix or the fifth failure removes
     * it first, then switches to Google.
     */
    private final Runnable aMapLocationFailTask = new Runnable() {
        @Override
        public void run() {
            errorLocationAccount = 0;
            Logger.t(TAG).e("【高德定位】 定位失败15秒后，开始Google定位");
            stopAMapLocation();
            startGoogleLocation();
        }
    };



    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Any AMap result, valid or not, disarms the watchdog and the pending fallback task by
        // clearing the whole queue.
        isLocationCalled = true;
        mUiHandler.removeCallbacksAndMessages(null);
        latitude = aMapLocation.getLatitude();
        longitude = aMapLocation.getLongitude();
        Logger.t(TAG).i("【高德定位】 -onLocationChanged- [lat = " + latitude + " , lng = " + longitude + "]");
        // A zero latitude or longitude is treated as a failed fix.
        if (latitude != 0.0d && longitude != 0.0d) {
            mUiHandler.removeCallbacks(aMapLocationFailTask);
            mUiHandler.removeCallbacksAndMessages(null);
            errorLocationAccount = 0;
            stopAMapLocation();
            if (resultCallback != null) {
                mUiHandler.post(this::notifyAMapSuccess);
            }
        } else {
            // Example: a first failure at uptime T posts the fallback for T+15000. A third failure
            // at T+6000 re-posts it for the same T+15000. A fifth failure before then skips the
            // wait and starts Google at once.
            errorLocationAccount++;
            HBLogger.weatherLocationLog("【高德定位】 第" + errorLocationAccount + "次定位失败");
            stopAMapLocation();
            startAMapLocation();
            if (errorLocationAccount == 1) {
                aMapFailStartTime = SystemClock.uptimeMillis();
            }
            // Re-armed after each failure, timed from the first one, since the queue was cleared above.
            mUiHandler.postAtTime(aMapLocationFailTask, aMapFailStartTime + LOCATION_TIMEOUT * 1000);
            // On the fifth failure the task posted just above is removed again and Google starts
            // immediately.
            if (errorLocationAccount == 5) {
                //移除任务队列
                mUiHandler.removeCallbacks(aMapLocationFailTask);
                mUiHandler.removeCallbacksAndMessages(null);
                stopAMapLocation();
                errorLocationAccount = 0;
                startGoogleLocation();
            }
        }

    }

    public void startAMapLocation() {
        // Requests a single high-accuracy fix, so each startLocation call gives one result; a
        // retry rebuilds the whole client.
        locationClientOption = new AMapLocationClientOption();
        locationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationClientOption.setOnceLocation(true);
        try {

            // The privacy flags are set before the client is built, as the AMap SDK requires. A
            // construction failure ends in the catch, which falls back to Google location.
            AMapLocationClient.updatePrivacyShow(context.get(), true, true);
            AMapLocationClient.updatePrivacyAgree(context.get(), true);

            // The previous client is destroyed so that only one listener is active.
            if (locationClient != null) {
                locationClient.onDestroy();
            }
            locationClient = new AMapLocationClient(context.get());
            locationClient.setLocationListener(this);
            locationClient.setLocationOption(locationClientOption);
            Logger.t(TAG).d("【高德定位】-------> 开始定位");
            locationClient.startLocation();
            // The watchdog is armed only after a successful start; on an exception,
            // startGoogleLocation arms its own watchdog instead.
            startCheckLocationTask();
        } catch (Exception e) {
            e.printStackTrace();
            startGoogleLocation();
        }

    }


    @Override
    public void onLocationFailed() {
        // Default failure handling only logs; nothing is retried from here.
        Logger.t(TAG).e("-星历- 定位失败，暂时不传输GPS时区经纬度");
    }




    @Override
    public void onLocationSuccess(int businessCode, double longitude, double latitude) {
        // Code 0 comes from AMap and 1 from Google.
        Logger.t(TAG).e("-星历- " + (businessCode == 0 ? "【高德】" : "【谷歌】") + "定位成功 longitude = " + longitude + " , latitude = " + latitude);
        // Clears any remaining watchdog or fallback task before handing the coordinates on.
        mUiHandler.removeCallbacksAndMessages(null);
        mUiHandler.removeCallbacks(aMapLocationFailTask);
        AGPSManager.Companion.getInstance().sendGPSTimezone2Device(longitude, latitude);
    }


    public void startGoogleLocation() {
        // The watchdog is armed even when the permission check below returns without a request, so
        // failure is then reported 10 seconds later.
        startCheckLocationTask();
        if (fusedLocationProviderClient == null) {
            initGoogleLocation();
        }
        // Removes any earlier registration so that repeated calls do not stack callbacks.
        stopGoogleLocation();
        Logger.t(TAG).i("【谷歌定位】-------> 开始定位");
        // Returns only when both fine and coarse permissions are denied; either one is enough to
        // send the request.
        if (ContextCompat.checkSelfPermission(ZalteViaApplication.instance, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(ZalteViaApplication.instance, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Logger.t(TAG).i("【谷歌定位】-->没有定位权限");
            return;
        }
        Logger.t(TAG).i("【谷歌定位】-->有定位权限,开始定位请求");
        // Updates are delivered on the looper of the thread that calls this method.
        fusedLocationProviderClient.requestLocationUpdates(
                locationRequest,
                locationCallback,
                Looper.myLooper()
        );
    }


    LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            // Every result, valid or not, disarms the pending watchdog.
            isLocationCalled = true;
            mUiHandler.removeCallbacks(null);
            mUiHandler.removeCallbacksAndMessages(null);
            Location lastLocation = locationResult.getLastLocation();
            accuracy = lastLocation.getAccuracy();

            Logger.t(TAG).i("【谷歌定位】-->定位成功，定位精度：accuracy = " + accuracy);
            Logger.t(TAG).i("【谷歌定位】-->定位成功，定位坐标：(lat/lng) = " + lastLocation.getLatitude() + "/" + lastLocation.getLongitude());

            // The fix is passed through GPSConverterUtils.gps84_To_Gcj02 before the validity
            // check, so the converted pair is what gets reported.
            LatLng latLng = updateLocation(lastLocation);
            if (GPSConverterUtils.isLatLngEnable(latLng.latitude, latLng.longitude)) {
                Logger.t(TAG).i("【谷歌定位】-->定位成功[有效]，LatLng = " + latLng.toString());
                // Updates stop only on a valid point. An invalid point reports failure while the
                // 2000 ms updates continue, so a later result can still succeed.
                stopGoogleLocation();
                if (resultCallback != null) {
                          resultCallback.onLocationSuccess(1, latLng.longitude, latLng.latitude);
                }

            } else {
                Logger.t(TAG).i("【谷歌定位】-->定位成功[无效]，LatLng = " + latLng.toString());
                if (resultCallback != null) {
                    resultCallback.onLocationFailed();
                }
            }
        }
    };

    private LatLng updateLocation(Location location) {
        return GPSConverterUtils.gps84_To_Gcj02(location.getLatitude(), location.getLongitude());
    }

    public void startSendAGPSTimezone2Device() {
        // Always starts with AMap; Google is reached only through the AMap failure and timeout
        // paths.
        startAMapLocation();
    }


    /**
     * 停止高德定位
     */
    public void stopAMapLocation() {
        // stopLocation keeps the client object; the next startAMapLocation call destroys it before
        // building a new one.
        if (locationClient != null) {
            Logger.t(TAG).d("【高德定位】-------> 停止定位");
            locationClient.stopLocation();
        }

    }

    /**
     * 停止谷歌定位
     */
    private void stopGoogleLocation() {
        if (fusedLocationProviderClient != null) {
            fusedLocationProviderClient.removeLocationUpdates(locationCallback);
        }
    }
}
