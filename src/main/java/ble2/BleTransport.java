/*
 * Abstracts writing bytes to a GATT service characteristic and reporting the link's MTU.
 */
package ble2;

import android.bluetooth.BluetoothGatt;

import java.util.UUID;

/**
 * Function: 封装蓝牙传输
 */
public interface BleTransport {
    boolean writeDataByBle(BluetoothGatt gatt, UUID serviceUuid, UUID characterUuid, byte[] data);
    int getBleMtu();
}
