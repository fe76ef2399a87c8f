/*
 * Static helpers whose only state is one stored volume ramp. The notification helpers form a
 * sequence: buildChannel makes a low-importance channel, configureChannel removes its sound,
 * vibration and badge, and bindChannel points a notification at a channel id derived from the
 * package name. For that reason, the id given to buildChannel must match the derived id. The
 * volume helpers chain the same way: defaultConfig, then buildConfig, then applyConfig.
 */
package com.evmero.zaltevia.modle;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.media.VolumeShaper;

import androidx.annotation.RequiresApi;

import java.time.format.DateTimeFormatter;

/**
 * Small shared helpers: Lorenz-plot colours, the ISO-8601 UTC formatter, the foreground-service
 * notification channel, receiver registration on API 34+ and the media volume ramp.
 */
public class AudioStreamConfig {
    /**
     * Null until applyConfig is first called; each later call overwrites it.
     */
    private static VolumeShaper.Configuration volumeShaperConfig;

    public static int baseColor() {
        // Packed ARGB ints with an opaque 0xFF alpha byte, ready for Android colour APIs.
        return 0xFF9C5CF6;
    }

    public static int blueColor() {
        return 0xFF3D7CF6;
    }

    public static int greenColor() {
        return 0xFF3CC47C;
    }

    public static int yellowColor() {
        return 0xFFF6C83D;
    }

    public static int orangeColor() {
        return 0xFFF68C3D;
    }

    public static int redColor() {
        return 0xFFF64D3D;
    }

    /** yyyy-MM-dd'T'HH:mm:ss'Z' */
    public static DateTimeFormatter getIsoFormatter() {
        // A new formatter is built on each call. 'Z' is a quoted literal, not a zone field, so no
        // time is ever converted; callers must pass a value already in UTC, and 09:05:00 UTC then
        // ends in T09:05:00Z.
        return DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'");
    }

    @RequiresApi(26)
    public static NotificationChannel buildChannel(String name, String channelId) {
        // IMPORTANCE_LOW shows the notification without sound or heads-up interruption.
        return new NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_LOW);
    }

    @RequiresApi(26)
    public static void configureChannel(NotificationChannel channel) {
        // A null sound Uri silences the channel. These settings only take effect if made before
        // the channel is created with NotificationManager.
        channel.setSound(null, null);
        channel.enableVibration(false);
        channel.setShowBadge(false);
    }

    /** Uses the channel made by buildChannel for this package's Bluetooth service. */
    @RequiresApi(26)
    public static void bindChannel(Notification.Builder builder, String pkgName) {
        // For package "x.y" the id becomes "x.y.ble.BluetoothService", and this must equal the
        // channelId passed to buildChannel.
        builder.setChannelId(pkgName + ".ble.BluetoothService");
    }

    @RequiresApi(34)
    public static void registerReceiverCompat(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        // RECEIVER_EXPORTED lets broadcasts from other apps reach the receiver. Apps targeting API
        // 34 must state exported or not exported when registering for non-system broadcasts.
        context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
    }

    @RequiresApi(26)
    public static VolumeShaper.Configuration.Builder defaultConfig() {
        // LINEAR_RAMP changes the volume evenly over the configured duration.
        return new VolumeShaper.Configuration.Builder(VolumeShaper.Configuration.LINEAR_RAMP);
    }

    @RequiresApi(26)
    public static VolumeShaper.Configuration buildConfig(VolumeShaper.Configuration.Builder builder) {
        // Duration is in milliseconds, so the ramp lasts one second.
        return builder.setDuration(1000).build();
    }

    /** The ramp used when the next sound starts. */
    public static void applyConfig(VolumeShaper.Configuration config) {
        volumeShaperConfig = config;
    }
}
