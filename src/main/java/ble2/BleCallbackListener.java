package ble2;

import android.bluetooth.BluetoothDevice;

import java.util.UUID;

/**
 * Receives data the watch sends on a characteristic outside the app's own GATT link.
 */
public interface BleCallbackListener {
    void dispatchDeviceEvent(BluetoothDevice device, UUID serviceUuid, UUID characteristicUuid, boolean isNotify, byte[] value);
}
