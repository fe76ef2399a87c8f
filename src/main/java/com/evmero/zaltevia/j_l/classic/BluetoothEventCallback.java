package com.evmero.zaltevia.j_l.classic;

import android.bluetooth.BluetoothDevice;

/**
 * Classic Bluetooth events ClassicBTManager passes on; screens override the ones they show.
 */
public abstract class BluetoothEventCallback {
    public void onAdapterStatus(boolean enabled, boolean success) {
    }

    public void onBondStatus(BluetoothDevice device, int status) {
    }

    public void onBtDeviceConnectStatus(BluetoothDevice device, int status) {
    }

    public void onConnection(BluetoothDevice device, int status) {
    }

    public void onA2dpStatus(BluetoothDevice device, int status) {
    }
}
