/*
 * Pairs a device with a ParcelUuid array and replays both as onDeviceUuids. The same array
 * reference goes to every listener, so a change one listener makes is seen by the listeners after
 * it.
 */
package app.ble.callback;

import android.bluetooth.BluetoothDevice;
import android.os.ParcelUuid;

import profile.BluetoothProfileListener;

/**
 * 蓝牙监听扩展回调
 */
public final class ProfileUuidsEvent extends BluetoothStateDispatcher.ProfileAction {
    public final BluetoothDevice device;
    public final ParcelUuid[] uuids;

    public ProfileUuidsEvent(BluetoothDevice device, ParcelUuid[] uuids) {
        this.device = device;
        this.uuids = uuids;
    }

    @Override
    public final void apply(BluetoothProfileListener listener) {
        listener.onDeviceUuids(this.device, this.uuids);
    }
}
