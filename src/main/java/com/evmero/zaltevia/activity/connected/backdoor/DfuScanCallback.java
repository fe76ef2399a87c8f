/*
 * Listens to a BLE scan for the device at dfuLangAddress and asks, through a local broadcast, for
 * a connection to it. onScanStarted clears the activity's reconnecting flag. onDeviceFound sets
 * that flag when the address matches, stops the scan and sends the connect request. onScanStopped
 * reads the same flag and sends the request itself when no match was seen, so a connect is
 * requested whether or not the scan found the device.
 */
package com.evmero.zaltevia.activity.connected.backdoor;

import android.bluetooth.BluetoothDevice;

import app.bluetooth.BleDeviceScanner;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.util.LocalBroadcastSender;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.ToastUtils;

public final class DfuScanCallback implements BleDeviceScanner.ScanListener {
    public final JLOTATestActivity activity;
    public final String dfuLangAddress;

    public DfuScanCallback(JLOTATestActivity activity, String dfuLangAddress) {
        this.activity = activity;
        this.dfuLangAddress = dfuLangAddress;
    }

    @Override
    public final void onScanStopped() {
        Logger.t("JLOTATestActivity-杰理-").e("-onStopScan- 【搜索并连接DFULang设备】 dfuLangAddress = " + dfuLangAddress + "是否找到DFULang:" + activity.reconnecting);
        // A match in onDeviceFound has already sent the request, so this branch covers only the
        // not-found case.
        if (!activity.reconnecting) {
            String message = "#######################没有搜索到设备直接连接设备 dfuLangAddress = " + dfuLangAddress;
            Logger.t("JLOTATestActivity-杰理-").e(message);
            LocalBroadcastSender.getInstance().sendConnectActionByJLOTA("DFULang", dfuLangAddress);
        }
    }

    @Override
    public final void onScanStarted() {
        // Reset before any result arrives, so a match from an earlier scan cannot suppress the
        // fallback connect in onScanStopped.
        activity.reconnecting = false;
        Logger.t("JLOTATestActivity-杰理-").e("-onStartScan- 【搜索并连接DFULang设备】 dfuLangAddress = " + dfuLangAddress);
    }

    @Override
    public final void onDeviceFound(BluetoothDevice device) {
        Logger.t("JLOTATestActivity-杰理-").e("-onDeviceFound- 【搜索并连接DFULang设备】 device = " + device.getName() + " - " + device.getAddress());
        // Exact string comparison, so the scanned address must match dfuLangAddress in the same
        // letter case.
        if (device.getAddress().equals(this.dfuLangAddress)) {
            activity.reconnecting = true;
            BleDeviceScanner.InstanceHolder.INSTANCE.stopScan();
            // Clears the stored last-connected address before the reconnect request is sent.
            SpUtil.saveString(ZalteViaApplication.instance, "ble_last_connect_address", "");
            JLOTATestActivity.isUpgrading = true;
            ToastUtils.showDebug("===杰理OTA,找到设备重连===");
            Logger.t("JLOTATestActivity-杰理-").e("===杰理OTA,找到设备重连===");
            LocalBroadcastSender.getInstance().sendConnectActionByJLOTA("DFULang", dfuLangAddress);
        }
    }
}
