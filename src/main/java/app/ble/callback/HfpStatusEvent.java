/*
 * Carries one HFP status report, a device and an int state, and replays both unchanged as
 * onHfpStatus on each listener BluetoothStateDispatcher passes to apply.
 */
package app.ble.callback;

import android.bluetooth.BluetoothDevice;

import profile.BluetoothProfileListener;

/**
 * 蓝牙监听扩展回调
 */
public final class HfpStatusEvent extends BluetoothStateDispatcher.ProfileAction {
    public final BluetoothDevice device;
    public final int state;

    public HfpStatusEvent(BluetoothDevice device, int state) {
        this.device = device;
        this.state = state;
    }

    @Override
    public final void apply(BluetoothProfileListener listener) {
        listener.onHfpStatus(this.device, this.state);
    }
}
