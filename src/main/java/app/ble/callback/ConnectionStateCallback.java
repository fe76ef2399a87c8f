/*
 * Holds a device and an int state and, when CallbackDispatcher runs it, forwards both unchanged to
 * onConnectionState of each BluetoothEventListener2 it is applied to.
 */
package app.ble.callback;

import android.bluetooth.BluetoothDevice;

import bluetooth.BluetoothEventListener2;

/**
 * 设备回调
 */
public final class ConnectionStateCallback extends CallbackDispatcher.CallbackAction {
    public final BluetoothDevice device;
    public final int state;

    public ConnectionStateCallback(BluetoothDevice device, int state) {
        this.device = device;
        this.state = state;
    }

    @Override
    public final void apply(BluetoothEventListener2 listener) {
        listener.onConnectionState(device, state);
    }
}
