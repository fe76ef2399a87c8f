// Stand-in for JieLi OTA SDK's Bluetooth event callback (subclasses override what they need).
package com.jieli.jl_bt_ota.interfaces;

import android.bluetooth.BluetoothDevice;

public abstract class BtEventCallback {
    public void onConnection(BluetoothDevice device, int status) {
    }
}
