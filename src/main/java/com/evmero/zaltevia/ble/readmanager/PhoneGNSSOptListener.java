package com.evmero.zaltevia.ble.readmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evmero.zaltevia.activity.gps.service.Constants;
import com.evmero.zaltevia.activity.gps.service.LocationService2d;
import com.evmero.zaltevia.modle.EGNSSOptType;
import com.evmero.zaltevia.modle.GNSSLocationData;
import com.evmero.zaltevia.util.GPSConverterUtils;
import com.evmero.zaltevia.util.LatLng;

/**
 * The watch's GNSS requests (GNSSOptHandler, set by BluetoothService): a request for the phone's
 * position (GET_POINTS) is answered with the next fix of LocationService2d, pushed under the
 * request's type. The points the watch reports are not taken anywhere.
 */
public class PhoneGNSSOptListener implements IGNSSOptListener {
    private final Context context;

    public PhoneGNSSOptListener(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void onDeviceGNSSOptRequest(EGNSSOptType locationRequestType, double lon, double lat) {
        Intent service = new Intent(context, LocationService2d.class);
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
                context.stopService(service);
                // the service reports the map's GCJ-02 frame; the watch takes WGS-84
                LatLng fix = GPSConverterUtils.gcj_To_Gps84(intent.getDoubleExtra(Constants.INTENT_ACTION_UPDATE_DATA_EXTRA_LATITUDE, 0),
                        intent.getDoubleExtra(Constants.INTENT_ACTION_UPDATE_DATA_EXTRA_LONGITUDE, 0));
                GNSSLocationData data = new GNSSLocationData();
                data.setLatitude(fix.latitude);
                data.setLongitude(fix.longitude);
                data.initStata();
                GNSSOptHandler.Companion.getInstance().pushGNSSLocationData(locationRequestType, data);
            }
        }, new IntentFilter(Constants.INTENT_ACTION_UPDATE_DATA));
        context.startService(service);
    }

    @Override
    public void onDeviceGNSSOptReport(EGNSSOptType locationRequestType, GNSSLocationData locationData) {
    }
}
