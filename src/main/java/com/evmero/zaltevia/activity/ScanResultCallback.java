/*
 * Receives batched BLE scan results for MainActivity's scan loop and looks for the device it last
 * connected to. If preferences already record a successful device connection, it broadcasts the
 * connect-success action and stops the loop without looking at the results. Otherwise, while
 * isScanning is set, the first result whose MAC equals lastConnectAddress clears that flag and
 * stops the loop. It then asks LocalBroadcastSender to connect, passing the advertised name, the
 * address and the activity's loop count.
 */
package com.evmero.zaltevia.activity;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ble.BleUtil;
import com.evmero.zaltevia.util.LocalBroadcastSender;
import com.evmero.zaltevia.util.SpUtil;

import java.util.List;

import no.nordicsemi.android.support.v18.scanner.ScanCallback;
import no.nordicsemi.android.support.v18.scanner.ScanResult;

public final class ScanResultCallback extends ScanCallback {
    public final MainActivity activity;

    public ScanResultCallback(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Single results only reach the base class; matching happens in the batch callback.
     */
    public void onScanResult(int callbackType, ScanResult result) {
        super.onScanResult(callbackType, result);
    }

    public void onBatchScanResults(List<ScanResult> results) {
        super.onBatchScanResults(results);
        Log.i("MainActivity", "onBatchScanResults");
        if (SpUtil.getBoolean(this.activity.activity, "ble_is_connect_device_success", false)) {
            Intent connectingSucessIntent = new Intent("bbc_connecting_device_success");
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this.activity.activity).sendBroadcast(connectingSucessIntent);
            this.activity.stopMainLoop();
            return;
        }
        for (ScanResult result : results) {
            // Results without a scan record are skipped, since the advertised name is parsed from
            // that record's raw bytes.
            if (result.getScanRecord() == null) {
                continue;
            }
            byte[] scanData = result.getScanRecord().getBytes();
            BluetoothDevice device = result.getDevice();
            String mac = device.getAddress();
            Logger.t("MainActivity").i("device:" + mac + ",name:" + device.getName());
            if (this.activity.isScanning && TextUtils.equals(mac, this.activity.lastConnectAddress)) {
                // isScanning is cleared first, so a second match in this batch or a later one is
                // ignored until the activity sets the flag again.
                this.activity.isScanning = false;
                String name = BleUtil.parseAdertisedData(scanData).getName();
                this.activity.stopMainLoop();
                LocalBroadcastSender.getInstance().sendConnectActionByMain(name, mac, this.activity.loopCount);
            }
        }
    }

    public void onScanFailed(int errorCode) {
        super.onScanFailed(errorCode);
        Log.i("MainActivity", "onScanFailed:" + errorCode);
    }
}
