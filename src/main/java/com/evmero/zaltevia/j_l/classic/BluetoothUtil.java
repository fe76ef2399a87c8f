/*
 * Static helpers for the classic link keep no state of their own. The adapter check reads the
 * system default adapter directly. Device lookup and the names used in logs are passed straight
 * through to BleDeviceLookup.
 */
package com.evmero.zaltevia.j_l.classic;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import app.bluetooth.BleDeviceLookup;

/**
 * Adapter state, device lookup and log names for the classic link.
 */
public class BluetoothUtil {

    public static boolean isBluetoothEnable() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // A device with no Bluetooth hardware has no default adapter, so null counts as disabled
        // instead of throwing.
        return adapter != null && adapter.isEnabled();
    }

    public static BluetoothDevice getRemoteDevice(String address) {
        return BleDeviceLookup.getDevice(address);
    }

    public static String printBtDeviceInfo(BluetoothDevice device) {
        return BleDeviceLookup.describeDevice(device);
    }

    public static String printBondStatus2Str(int status) {
        return BleDeviceLookup.bondStatusName(status);
    }

    public static String printConnectStatus2Str(int status) {
        return BleDeviceLookup.connectStatusName(status);
    }
}
