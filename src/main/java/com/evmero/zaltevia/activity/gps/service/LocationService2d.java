/*
 * Runs as a started service only, since onBind returns null. The first start asks for updates from
 * the GPS and network providers that are enabled. Each fix is converted to GCJ-02 and broadcast
 * both app-wide and through LocalBroadcastManager. onDestroy removes the listener.
 */
package com.evmero.zaltevia.activity.gps.service;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.IBinder;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.maps.model.LatLng;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.util.GPSConverterUtils;

/**
 * Phone location for the sport and weather screens: every fix of the platform location providers
 * is broadcast as INTENT_ACTION_UPDATE_DATA, in the map's GCJ-02 frame like the Google screen.
 */
public class LocationService2d extends Service implements LocationListener {
    /**
     * Stays null until the first start. It becomes non-null even if the permission check below
     * fails.
     */
    private LocationManager locationManager;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Later starts skip registration, so listeners are not added twice.
        if (locationManager == null) {
            locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            try {
                for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                    // Disabled providers are skipped. When both are off, no updates arrive.
                    if (locationManager.isProviderEnabled(provider)) {
                        // Asks for updates at least 1000 ms apart with no minimum distance.
                        // Callbacks are delivered on the main thread.
                        locationManager.requestLocationUpdates(provider, 1000L, 0F, this, Looper.getMainLooper());
                    }
                }
            } catch (SecurityException e) {
                // Without location permission the failure is only logged. Because locationManager
                // is already set, later starts do not try again.
                Logger.t("LocationService2d").e("no location permission");
            }
        }
        // Asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public void onLocationChanged(Location location) {
        // Platform fixes are WGS-84, so they are converted before any receiver sees them.
        LatLng latLng = GPSConverterUtils.gps84_To_Gcj02(location.getLatitude(), location.getLongitude());
        // setPackage limits the app-wide broadcast to receivers in this app's package.
        Intent data = new Intent(Constants.INTENT_ACTION_UPDATE_DATA).setPackage(getPackageName());
        data.putExtra(Constants.INTENT_ACTION_UPDATE_DATA_EXTRA_SPEED, location.getSpeed());
        data.putExtra(Constants.INTENT_ACTION_UPDATE_DATA_EXTRA_ACCURACY, location.getAccuracy());
        data.putExtra(Constants.INTENT_ACTION_UPDATE_DATA_EXTRA_LATITUDE, latLng.latitude);
        data.putExtra(Constants.INTENT_ACTION_UPDATE_DATA_EXTRA_LONGITUDE, latLng.longitude);
        sendBroadcast(data);
        LocalBroadcastManager.getInstance(this).sendBroadcast(data); // WeatherSettingActivity listens locally
    }

    @Override
    public void onDestroy() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        super.onDestroy();
    }
}
