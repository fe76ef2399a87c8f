/*
 * Holds a device and an int state and forwards both unchanged to onDeviceFound of each
 * BluetoothEventListener2 that CallbackDispatcher applies it to.
 */
package app.ble.callback;

import android.bluetooth.BluetoothDevice;

import bluetooth.BluetoothEventListener2;

public final class DeviceFoundCallback extends CallbackDispatcher.CallbackAction {
    public final BluetoothDevice device;
    public final int state;

    public DeviceFoundCallback(BluetoothDevice device, int state) {
        this.device = device;
        this.state = state;
    }

    @Override
    public final void apply(BluetoothEventListener2 listener) {
        listener.onDeviceFound(device, state);
    }
}
