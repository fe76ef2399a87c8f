/*
 * Captures a connected flag, an int state and a BluetoothProfile proxy, and replays all three in
 * that order as onProfileConnection on each listener BluetoothStateDispatcher passes to apply.
 */
package app.ble.callback;

import android.bluetooth.BluetoothProfile;

import profile.BluetoothProfileListener;

/**
 * 蓝牙监听扩展回调
 */
public final class ProfileConnectionEvent extends BluetoothStateDispatcher.ProfileAction {
    public final boolean connected;
    public final int state;
    public final BluetoothProfile profile;

    public ProfileConnectionEvent(boolean connected, int state, BluetoothProfile profile) {
        this.connected = connected;
        this.state = state;
        this.profile = profile;
    }

    @Override
    public final void apply(BluetoothProfileListener listener) {
        listener.onProfileConnection(this.connected, this.state, this.profile);
    }
}
