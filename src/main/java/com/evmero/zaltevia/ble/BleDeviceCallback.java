/*
 * Serves as both the scan-permission refusal listener and the BLE callback listener: device events
 * pass straight through to BluetoothService.JLBroadcastReceiver, and a refusal shows a short
 * toast.
 */
package com.evmero.zaltevia.ble;

import android.bluetooth.BluetoothDevice;
import android.widget.Toast;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.ZalteViaApplication;

import com.evmero.zaltevia.util.BluetoothUtil;
import com.evmero.zaltevia.util.ConvertHelper;

import java.util.UUID;

import ble2.BleCallbackListener;

/**
 * Forwards BLE device events to BluetoothService.JLBroadcastReceiver and handles a refused scan permission.
 */
public final class BleDeviceCallback implements BluetoothUtil.OnBluetoothScanPermissionRefuseListener, BleCallbackListener {

    /**
     * Appends the display hex of value and then suffix, so repeated calls with a separator as
     * suffix build a delimited list.
     */
    public static void appendHexWithSuffix(byte[] value, StringBuilder sb, String suffix) {
        String hexValue = ConvertHelper.byte2HexForShow(value);
        sb.append(hexValue);
        sb.append(suffix);
    }

    @Override
    public void dispatchDeviceEvent(BluetoothDevice device, UUID uuid, UUID uuid2, boolean z, byte[] value) {
        BluetoothService.JLBroadcastReceiver.notifyBleData(device, uuid, uuid2, z, value);
    }

    @Override
    public void onBluetoothScanPermissionRefuse() {
        // Uses the application context, so the toast can show even when no activity is in front.
        Toast.makeText(ZalteViaApplication.mContext, R.string.bluetooth_scan_permission, Toast.LENGTH_SHORT).show();
    }
}
