/*
 * Thin wrappers over platform calls with extra arguments: building a high-importance notification
 * channel and three receiver registrations that all pass RECEIVER_EXPORTED.
 */
package com.evmero.zaltevia.ble;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.evmero.zaltevia.phone.PhoneStatReceiver;

public final class CompatRegistrar {

    /**
     * Only builds the channel; it takes effect once passed to
     * NotificationManager.createNotificationChannel, and IMPORTANCE_HIGH lets its notifications
     * appear as heads-up.
     */
    public static NotificationChannel createChannel(String id, String name) {
        return new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
    }

    public static void registerActivityReceiver(Activity activity, BroadcastReceiver receiver, IntentFilter filter) {
        // RECEIVER_EXPORTED lets broadcasts sent by other apps reach the receiver, not only system
        // and in-app ones.
        activity.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
    }

    public static void registerServiceReceiver(BluetoothService service, BroadcastReceiver receiver, IntentFilter filter) {
        service.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
    }

    public static void registerPhoneStatReceiver(BluetoothService service, PhoneStatReceiver receiver, IntentFilter filter) {
        service.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
    }
}
