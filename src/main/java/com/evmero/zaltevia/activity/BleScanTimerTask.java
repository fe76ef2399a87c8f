/*
 * Drives the repeated BLE scan loop on the activity's scan timer. Each run either ends the loop
 * once loopCount reaches 2 and broadcasts a timeout, or, with Bluetooth on, counts a round,
 * empties the found-device list and starts a scan. It then schedules a one-shot task on the same
 * timer that stops the scan 10 seconds later. The scan filters on the last connected address when
 * a valid one is stored, and otherwise uses an open filter.
 */
package com.evmero.zaltevia.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.util.BluetoothUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.ToastUtils;

import java.util.ArrayList;
import java.util.TimerTask;

import no.nordicsemi.android.support.v18.scanner.ScanFilter;
import no.nordicsemi.android.support.v18.scanner.ScanSettings;

public final class BleScanTimerTask extends TimerTask {
    public final MainActivity activity;

    public BleScanTimerTask(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Scan devices for 10 seconds
     */
    @Override
    public void run() {

        // Example: starting from loopCount 0, the first two runs scan and raise it to 1 and 2. The
        // third run stops the main loop and sends scan_device_ovet_time without scanning.
        if (activity.loopCount >= 2) {

            activity.stopMainLoop();
            Logger.t("MainActivity").e("扫描了几分钟，没有找到设备（main循环结束）");
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(activity.activity).sendBroadcast(new Intent("scan_device_ovet_time"));
            return;
        }
        // With the adapter missing or off, no round is counted and nothing is scanned, but the
        // stop task below is still scheduled.
        if (activity.bluetoothAdapter != null && activity.bluetoothAdapter.isEnabled()) {
            activity.isScanning = true;
            activity.loopCount++;
            Logger.t("MainActivity").e("扫描中（main循环结束）:" + activity.loopCount);
            activity.listItems.clear();
            // start scan
            startScanTool();
        }
        if (activity.scanTimer != null) {
            // stop scan
            activity.scanTimer.schedule(new TimerTask() {

                @Override
                public void run() {
                    // The adapter is checked again because it may be switched off within the 10
                    // seconds. If it is, isScanning stays true and stopBleScan is not called.
                    if (activity.bluetoothAdapter != null && activity.bluetoothAdapter.isEnabled()) {
                        activity.isScanning = false;
                        Logger.t("MainActivity").e("暂停了（main循环结束）");
                        activity.stopBleScan();
                        if (activity.listItems.isEmpty()) {
                            Logger.t("MainActivity").e("扫描异常,扫不到null设备");
                        }
                    }
                }
            }, 10000);
        }
    }



    /**
     * 开启扫描工具
     */
    public void startScanTool() {
        Logger.t("MainActivity").i("startScanTool");
        // A report delay of 1000 ms makes the scanner deliver results in batches about once a
        // second rather than one callback per advertisement.
        ScanSettings scanSettings = new ScanSettings.Builder()
                .setLegacy(false)
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)// 高功耗，低延迟
                .setReportDelay(1000) // 定时回调
                .setUseHardwareBatchingIfSupported(false).build();

        // 获取上次连接的设备地址
        activity.lastConnectAddress = SpUtil.getString(activity.activity, "ble_last_connect_address", "");

        // This broadcast goes out before the permission check, so listeners receive the address,
        // possibly empty, even when no scan starts.
        Intent intentBroad = new Intent("auto_connect_ing");
        intentBroad.putExtra("auto_scan_address", activity.lastConnectAddress);
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(activity).sendBroadcast(intentBroad);

        // 设备过滤器
        ArrayList<ScanFilter> filters = new ArrayList<>();
        ScanFilter filter;
        // checkBluetoothAddress rejects malformed strings, so only a well-formed stored address
        // narrows the scan. The empty builder filter matches every device.
        if (!TextUtils.isEmpty(activity.lastConnectAddress) && BluetoothAdapter.checkBluetoothAddress(activity.lastConnectAddress)) {
            // 自动连接设备
            filter = new ScanFilter.Builder().setDeviceAddress(activity.lastConnectAddress).build();
        } else {
            // 直接开始扫描
            filter = new ScanFilter.Builder().build();
        }
        filters.add(filter);

        if (activity.scanCallback != null) {
            activity.scanCallback = null;
        }

        activity.scanCallback = new ScanResultCallback(activity);
        // When this returns early without scanning, the new callback is already stored on the
        // activity.
        if(!BluetoothUtil.isBluetoothAdapterPermissionEnable(activity)){
            ToastUtils.showDebug("没有蓝牙权限");
            return;
        }
        // Exceptions from startScan are printed and swallowed, so the isScanning flag set in run
        // stays true until the stop task runs.
        try {
            if (activity.scanCallback != null) {
                activity.bleScanner.startScan(filters, scanSettings, activity.scanCallback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
