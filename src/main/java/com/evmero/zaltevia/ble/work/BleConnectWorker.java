/*
 * Runs one background Bluetooth connect attempt by binding to BluetoothService and handing it a
 * device address and name from the work input. The constructor starts the bind. doWork blocks on a
 * latch until onServiceConnected delivers the service or onStopped releases it. It then calls
 * connectBle and unbinds. The service reference and bound flag are written by the binding
 * callbacks and read by the worker thread, so they are volatile.
 */
package com.evmero.zaltevia.ble.work;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.CountDownLatch;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.ble.BluetoothService;
import com.evmero.zaltevia.util.log.HBLogger;

import app.bluetooth.BleDeviceLookup;

public class BleConnectWorker extends Worker {

    private static final String TAG = "-BleConnectWorker-";
    public static final String KEY_ADDRESS = "_ADDRESS_";
    public static final String KEY_NAME = "_NAME_";
    private volatile boolean isBound = false;
    volatile BluetoothService service;
    /**
     * Released at most once in effect, either by onServiceConnected or by onStopped, so an await
     * in doWork cannot hang once the work is stopped.
     */
    private final CountDownLatch boundLatch = new CountDownLatch(1);
    /**
     * Holds the return value of bindService; when false, no connection was registered, so doWork
     * neither waits nor unbinds.
     */
    private final boolean bindRequested;

    /** Defines callbacks for service binding, passed to bindService() */
    private final ServiceConnection connection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
            // Bound to BluetoothService, cast the IBinder and get the service instance
            BluetoothService.LocalBinder binder = (BluetoothService.LocalBinder) service;
            BleConnectWorker.this.service = binder.getService();
            isBound = true;
            // Counted down after service and isBound are set, so doWork sees both once await
            // returns.
            boundLatch.countDown();
            Logger.t(TAG).e("-onServiceConnected-: bindService#BluetoothService#：绑定成功");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // The service reference is kept here, but connectBle checks isBound first and so skips
            // the connect after a disconnect.
            isBound = false;
            Logger.t(TAG).e("-onServiceDisconnected-: bindService#BluetoothService#：解绑成功");
        }
    };

    public BleConnectWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        Intent intent = new Intent(context, BluetoothService.class);
        // bindService is asynchronous: service and isBound are set only once onServiceConnected
        // arrives, which doWork waits for.
        final boolean isSuccess = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        bindRequested = isSuccess;
        Logger.t(TAG).e("-BleConnectWorker-: bindService#BluetoothService#：isSuccess = " + isSuccess);
    }

    /**
     * Does nothing unless a bind has completed; the address and name come from input data stored
     * by the caller under KEY_ADDRESS and KEY_NAME.
     */
    private void connectBle() {
        if (!isBound) {
            return;
        }
        if (service == null) {
            return;
        }
        final String address = getInputData().getString(KEY_ADDRESS);
        final String name = getInputData().getString(KEY_NAME);
        String logMessage = "-connectBle-: "
                + "【后台任务】开始执行连接："
                + "address = " + address
                + " , name = " + name
                + " ---- "
                + ZalteViaApplication.appInSystemInfo();
        Logger.t(TAG).e(logMessage);
        HBLogger.bleConnectLog(logMessage);
        service.refreshAndConnect(BleDeviceLookup.getDevice(address), name,
                "【【【【后台任务->bindService调用】】】】");
    }

    @NonNull
    @Override
    public Result doWork() {
        if (bindRequested) {
            try {
                // Has no timeout. On interruption the flag is restored and execution continues,
                // and connectBle then returns early if the bind never completed.
                boundLatch.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        try {
            connectBle();
        } finally {
            if (bindRequested) {
                // Done in finally so the binding is released even if connectBle throws.
                getApplicationContext().unbindService(connection);
            }
        }
        // Reports success whether or not a connect was actually attempted.
        return  Result.success();
    }

    @Override
    public void onStopped() {
        // Unblocks a doWork still waiting for a bind that has not arrived.
        boundLatch.countDown();
    }
}
