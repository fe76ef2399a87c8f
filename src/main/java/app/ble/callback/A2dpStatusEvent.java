/*
 * Carries one A2DP status report, a device and an int state, and replays both unchanged as
 * onA2dpStatus on each listener BluetoothStateDispatcher passes to apply.
 */
package app.ble.callback;

import android.bluetooth.BluetoothDevice;

import profile.BluetoothProfileListener;

/**
 * 蓝牙监听扩展回调
 */
public final class A2dpStatusEvent extends BluetoothStateDispatcher.ProfileAction {
    public final BluetoothDevice device;
    public final int state;

    public A2dpStatusEvent(BluetoothDevice device, int state) {
        this.device = device;
        this.state = state;
    }

    @Override
    public final void apply(BluetoothProfileListener listener) {
        listener.onA2dpStatus(this.device, state);
    }
}
