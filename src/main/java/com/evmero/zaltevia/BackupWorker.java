/*
 * Runs as a WorkManager job that starts NotificationCollectorMonitorService from the application
 * context. If the first startService call throws, it makes one more attempt, then logs and reports
 * success.
 */
package com.evmero.zaltevia;

import android.content.Context;
import android.content.Intent;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ble.NotificationCollectorMonitorService;

public class BackupWorker extends Worker {


    public BackupWorker(
            Context context,
            WorkerParameters params) {
        super(context, params);
    }

    @Override
    public final Result doWork() {
        Intent workService = new Intent(getApplicationContext(), NotificationCollectorMonitorService.class);
        try {
            // A failure on either attempt is only printed. doWork still returns success, so
            // WorkManager never retries this job because the service failed to start.
            getApplicationContext().startService(workService);
        }catch (Exception e){
            e.printStackTrace();
            try {
                getApplicationContext().startService(workService);
            }catch (Exception e2){
                e2.printStackTrace();
            }
        }

        Logger.t("BackupWorker").e("doWork----------------------------------->startForegroundService : NotificationCollectorMonitorService");
        return Result.success();
    }
}
