/*
 * Runs a periodic connection check from a self-rearming alarm. Each time the service is started,
 * it logs the tick and sends ACTION_RECONNECT_FROM_ALARM_SERVICE over LocalBroadcastManager so
 * in-process listeners can recheck the link. It then schedules its own next start. The service
 * cannot be bound, so it only runs through start requests such as the alarm's PendingIntent.
 */
package com.evmero.zaltevia.ble;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.util.log.HBLogger;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.Calendar;

/**
 * 用处，检测当前是否连接上服务
 */
public class AlarmService extends Service {

    private static final String TAG = "-AlarmService-";
    /**
     * Receivers must register for this exact string with LocalBroadcastManager in the same
     * process, or they miss every tick.
     */
    public static final String ACTION_RECONNECT_FROM_ALARM_SERVICE="ACTION_RECONNECT_FROM_ALARM_SERVICE";



    public AlarmService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Any bindService call fails with this exception, so the service must be reached by
        // starting it.
        throw new UnsupportedOperationException("Not yet implemented");
    }


    @Override
    public void onCreate() {
        super.onCreate();
    }

    // 定时检测的间隔毫秒数
    public final static int MILLIS_PER_MINUTE = 70000;



    private void initAlarm() {

        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {

            // On Android 12 and later, a PendingIntent must declare its mutability, so the
            // immutable flag is used there.
            pendingIntent = PendingIntent.getService(this, 0, new Intent(this, AlarmService.class), PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getService(this, 0, new Intent(this, AlarmService.class), PendingIntent.FLAG_UPDATE_CURRENT);
        }

        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // Cancelling the matching PendingIntent first keeps at most one future alarm queued for
        // this service.
        alarmManager.cancel(pendingIntent);
        // The alarm is one-shot and can fire in Doze; MILLIS_PER_MINUTE is 70000, so the next
        // start comes about 70 seconds after now.
        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, Calendar.getInstance().getTimeInMillis() + MILLIS_PER_MINUTE, pendingIntent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.t(TAG).e("-onStartCommand-: alarm");
        HBLogger.bleConnectLog("######################### :: <<<<<<<<<<<<<<定时闹钟检测>>>>>>>>>>>>>>");

        //重新检测连接情况
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(ACTION_RECONNECT_FROM_ALARM_SERVICE));

        // Rearming on every start keeps the loop alive; without it, checks would stop after this
        // tick.
        initAlarm();
        return super.onStartCommand(intent, flags, startId);
    }

    private boolean requestPermission() {
        return false;

    }
}
