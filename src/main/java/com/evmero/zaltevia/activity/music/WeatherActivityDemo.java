/*
 * Shows one TextView as the whole screen and listens on the local broadcast manager for the
 * weather-update actions. It then starts an update, and each broadcast that arrives adds its
 * action name as a new line. The receiver is registered in onCreate and removed in onDestroy.
 */
package com.evmero.zaltevia.activity.music;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evmero.zaltevia.util.WeatherUtilSDK;

/** Demo screen (back door): starts a weather update through WeatherUtilSDK and lists the update broadcasts it sends. */
public class WeatherActivityDemo extends Activity {
    TextView tvLog;

    /**
     * Held in a final field so that onDestroy unregisters the same instance that onCreate
     * registered.
     */
    final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            tvLog.append(intent.getAction() + "\n");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvLog = new TextView(this);
        setContentView(tvLog);
        IntentFilter filter = new IntentFilter(WeatherUtilSDK.ACTION_START_UPDATE);
        // The filter also takes one action given as a plain string literal, next to the
        // WeatherUtilSDK constants.
        for (String action : new String[]{WeatherUtilSDK.ACTION_UPDATING, WeatherUtilSDK.ACTION_UPDATE_SUCCESS,
                WeatherUtilSDK.ACTION_UPDATE_UNNECESSARY, WeatherUtilSDK.ACTION_UPDATE_FAILED, "UNNECESSARY_2_UPDATE_WEATHER"}) {
            filter.addAction(action);
        }
        // Registered before the update starts, so broadcasts sent as soon as it begins already
        // reach the receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
        new WeatherUtilSDK(this).startAndroidLocation(false);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so the receiver no longer appends to a TextView of a
        // finished activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }
}
