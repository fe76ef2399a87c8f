/*
 * Runs as a foreground service whose start command checks whether MessageNotifyCollectService is
 * among the running services and, if it is not, asks the system to rebind that notification
 * listener. Foreground status is attempted in onCreate and again each time a local broadcast with
 * NotificationUtil.ACTION_START_MSG_COLLECT_SERVICE_FOREGROUND arrives, so the attempt can be
 * repeated after an earlier SecurityException. The receiver for that broadcast lives from onCreate
 * to onDestroy.
 */
package com.evmero.zaltevia.ble;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.service.notification.NotificationListenerService;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.phone.MessageNotifyCollectService;
import com.evmero.zaltevia.util.NotificationUtil;

/**
 * Foreground keep-alive for the notification listener: while it runs, the app stays alive and the
 * system is asked to rebind MessageNotifyCollectService whenever that listener is not running.
 */
public class NotificationCollectorMonitorService extends Service {
    private static final String TAG = "NotificationCollectorMonitorService";

    /**
     * Rebuilds the channel and notification on every broadcast, because startForeground creates
     * both from scratch each time.
     */
    private final BroadcastReceiver mForegroundReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            startForeground();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        startForeground();
        // Registered only after the first foreground attempt, and paired with the unregister in
        // onDestroy so the receiver does not outlive the service.
        LocalBroadcastManager.getInstance(this).registerReceiver(mForegroundReceiver,
                new IntentFilter(NotificationUtil.ACTION_START_MSG_COLLECT_SERVICE_FOREGROUND));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ensureCollectorRunning();
        // START_STICKY lets the system recreate the service after killing it, possibly with a null
        // intent; ensureCollectorRunning never reads the intent, so that case is harmless.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mForegroundReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is refused, so the service only runs when it is started.
        return null;
    }

    private void startForeground() {
        // Deriving the channel id from the package name gives one fixed channel per app; creating
        // a channel whose id already exists does not add a second channel.
        String channelId = getPackageName() + ".ble.NotificationCollectorMonitorService";
        getSystemService(NotificationManager.class).createNotificationChannel(CompatRegistrar.createChannel(channelId, getString(R.string.app_name)));
        try {
            // A SecurityException here is logged and swallowed, so the service keeps running
            // without foreground status until the broadcast triggers another try.
            ForegroundServiceHelper.startListenerForeground(this, new NotificationCompat.Builder(this, channelId)
                    .setSmallIcon(R.drawable.ic_h_band)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(String.format(getString(R.string.notify_zaltevia_record), getString(R.string.app_name)))
                    .setOngoing(true)
                    .build());
        } catch (SecurityException e) {
            // a connected-device foreground service needs the Bluetooth permissions granted
            Logger.t(TAG).e("startForeground: " + e.getMessage());
        }
    }

    private void ensureCollectorRunning() {
        ComponentName collector = new ComponentName(this, MessageNotifyCollectService.class);
        ActivityManager manager = getSystemService(ActivityManager.class);
        // Integer.MAX_VALUE asks for every entry the platform will report; on recent Android
        // versions only the caller's own services are listed, which still includes the collector
        // of this app.
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (collector.equals(info.service)) {
                return;
            }
        }
        Logger.t(TAG).i("通知监听服务未运行，请求重新绑定");
        NotificationListenerService.requestRebind(collector);
    }
}
