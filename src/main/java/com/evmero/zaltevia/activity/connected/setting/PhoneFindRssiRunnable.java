/*
 * Task for the find-device screen. While a saved preference says the watch is connected, it sends
 * a local "read_rssi_value" broadcast. Once that preference is false or missing, it shuts down the
 * activity's scheduler instead.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.content.Intent;

import com.evmero.zaltevia.util.SpUtil;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class PhoneFindRssiRunnable implements Runnable {
    public final PhoneFindDeviceActivity activity;

    public PhoneFindRssiRunnable(PhoneFindDeviceActivity phoneFindDeviceActivity) {
        this.activity = phoneFindDeviceActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int state = PhoneFindDeviceActivity.STATE_IDLE;
        PhoneFindDeviceActivity phoneFindDeviceActivity = this.activity;
        // The preference defaults to false, so a missing value stops the scheduler rather than
        // requesting a reading.
        if (SpUtil.getBoolean(phoneFindDeviceActivity.self, "ble_is_connect_device_success", false)) {
            Intent intent = new Intent("read_rssi_value");
            // LocalBroadcastManager delivers the intent only to receivers registered inside this
            // app.
            LocalBroadcastManager.getInstance(phoneFindDeviceActivity.self).sendBroadcast(intent);
        } else {
            phoneFindDeviceActivity.shutdownScheduler();
        }
    }
}
