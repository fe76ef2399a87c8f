/*
 * Tracks app-wide pause and resume, keeping the background flag and timestamps in static fields on
 * ZalteViaApplication and writing a log entry through AppLogManager on each change. On pause it
 * also queues a one-time BackupWorker run. It then stops ECG detection only when stored
 * preferences say a device is connected and the ECG function is on, none of isUpdatingUI,
 * isInPttModel or skipEcgStopInBackground is set, and it tells the handler before broadcasting.
 */
package com.evmero.zaltevia;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.evmero.zaltevia.ble.readmanager.EcgAppHandler;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.log.AppLogManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class ProcessObserver implements LifecycleObserver {

    public Context context;

    public ProcessObserver(Context context) {
        this.context = context;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onAppBackground() {
        Log.e("ProcessObserver", "onAppBackground called");
        ZalteViaApplication.isBackground = true;
        ZalteViaApplication.enterBackgroundTime = System.currentTimeMillis();
        AppLogManager.writeTurnBackgroundLog();
        // Each pause builds and enqueues a new request, so several quick pauses queue several
        // separate BackupWorker runs.
        WorkManager.getInstance(context).enqueue(OneTimeWorkRequest.from(BackupWorker.class));
        // 应用进入后台，停止ECG检测
        if (SpUtil.getBoolean(context, "ble_is_connect_device_success", false)) {
            // Both preference reads default to false, so a missing key leaves ECG detection
            // running when the app goes to the background.
            if (SpUtil.getBoolean(context, "ecg_function", false)) {
                if (!(ZalteViaApplication.isUpdatingUI || ZalteViaApplication.isInPttModel)) {
                    Log.e("ProcessObserver", "connect stopEcgApp");
                    if (!ZalteViaApplication.skipEcgStopInBackground) {
                        new EcgAppHandler(context).stopEcgApp(false);

                        // The local broadcast is sent only after stopEcgApp(false) returns, so
                        // receivers learn of the stop after the handler has acted on it.
                        LocalBroadcastManager.getInstance(ZalteViaApplication.instance).sendBroadcast(new Intent("_STOP_ECG_DETECT_"));
                    }
                }
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onAppForeground() {
        Log.e("ProcessObserver", "onAppForeground called");
        ZalteViaApplication.isBackground = false;
        // The time is read once, so the conditional assignment and the final one store the same
        // instant.
        long now = System.currentTimeMillis();
        if (ZalteViaApplication.enterForegroundTime != -1) {
            ZalteViaApplication.enterForegroundTime = now;
        }
        AppLogManager.writeTurnForegroundLog();
        // Runs on every resume after the foreground log entry is written, so enterForegroundTime
        // always ends holding this resume's timestamp.
        ZalteViaApplication.enterForegroundTime = now;
    }
}
