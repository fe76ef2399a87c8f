/*
 * Bluetooth event callback for the OTA library, whose onConnection override only calls the base
 * class and adds no behaviour.
 */
package com.evmero.zaltevia.activity.connected.backdoor;

import android.bluetooth.BluetoothDevice;

import com.jieli.jl_bt_ota.interfaces.BtEventCallback;

public final class OtaEventCallback extends BtEventCallback {
    public OtaEventCallback() {
    }

    @Override
    public final void onConnection(BluetoothDevice device, int status) {
        super.onConnection(device, status);
    }
}
