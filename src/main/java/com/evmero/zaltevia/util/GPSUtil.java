/*
 * Listens to the GPS provider and passes each fix to one GPSCallback as a level and a label; the
 * two private mappers use the same accuracy bands and must stay in step, since the callback
 * receives both values.
 */
package com.evmero.zaltevia.util;

import androidx.core.content.ContextCompat;
import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.orhanobut.logger.Logger;

import app.logging.StringFormatter;

/**
 * Turns GPS fix accuracy into a signal level from 0 to 3 plus a label. Updates start in the
 * constructor only if fine location permission is granted, or coarse permission where the GPS
 * provider accepts it; otherwise no callback ever fires. Call stopUpdates to release the listener.
 */
public class GPSUtil implements LocationListener {


    private static final String TAG = "GPSUtil";
    private final LocationManager locationManager;
    private final Context context;
    private final GPSCallback callback;

    /** Whether location is switched on (GPS or network provider). */
    public static boolean isOPen(Context context) {
        // Returns false if the system gives no LocationManager; this check does not look at
        // permissions.
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    public GPSUtil(Context context, GPSCallback callback) {
        this.context = context;
        this.callback = callback;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        // 检查权限
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            Logger.t(TAG).e("开始定位: =====》");
            // 请求位置更新
            try {
                // Asks for a fix at most every 2000 ms and only after 1 m of movement; with no
                // Looper passed, callbacks arrive on the calling thread's Looper, so the
                // constructor must run on a thread that has one.
                locationManager.requestLocationUpdates(
                        LocationManager.GPS_PROVIDER,
                        2000, // 2秒
                        1,    // 1米
                        this
                );
            } catch (SecurityException e) {
                // A permission revoked between the check and this call lands here, and the object
                // then receives no fixes.
                Logger.t(TAG).e("-requestLocationUpdates-: " + e.getMessage());
            }
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // 获取精度并判断信号强度
        float accuracy = location.getAccuracy();
        // Accuracy is a radius in metres, so a smaller value means a better fix.
        String signalStrength = getSignalStrength(accuracy);
        int level = getSignalStrengthLevel(accuracy);
        Logger.t(TAG).e(StringFormatter.concat("-> 获取GPS强度: level = ",level," 强度 = ",signalStrength));

        // The callback may be null; fixes are then only logged.
        if (callback != null) {
            callback.onSignalStrengthChanged(level, signalStrength);
        }
    }

    @Override
    public void onProviderDisabled(String provider) {
        // GPS 被禁用
        Logger.t(TAG).e("-onProviderDisabled-: ");
    }

    @Override
    public void onProviderEnabled(String provider) {
        // GPS 被启用
        Logger.t(TAG).e("-onProviderEnabled-: ");
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        // 状态变化，只记录日志
        Logger.t(TAG).e("-onStatusChanged-: ");
    }

    /**
     * Unregisters this listener so no further callbacks arrive.
     */
    public void stopUpdates() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    private String getSignalStrength(float accuracy) {
        // Reads 0 as no known accuracy. Bands: above 100 m no signal, above 50 weak, above 20
        // fair, otherwise strong.
        if (accuracy > 100 || accuracy == 0D) {
            return "无信号";
        } else if (accuracy > 50) {
            return "信号弱";
        } else if (accuracy > 20) {
            return "信号一般";
        } else {
            return "信号强";
        }
    }

    private int getSignalStrengthLevel(float accuracy) {
        // Same bands as getSignalStrength, giving 0 to 3; for example, 35 m gives 2 and exactly 20
        // m gives 3.
        if (accuracy > 100 || accuracy == 0D) {
            return 0;
        } else if (accuracy > 50) {
            return 1;
        } else if (accuracy > 20) {
            return 2;
        } else {
            return 3;
        }
    }

    /**
     * Receives the level from 0 to 3 and its matching label for each fix.
     */
    public interface GPSCallback {
        void onSignalStrengthChanged(int level, String strength);
    }
}
