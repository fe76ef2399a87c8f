package app.logging;

import android.bluetooth.BluetoothDevice;

import com.jieli.jl_bt_ota.interfaces.BtEventCallback;

/* Bluetooth event callback that only passes onConnection on to the base class. */
public final class BtCallbackAdapter extends BtEventCallback {
    /**
     * Pure pass-through; all other events keep the base class behaviour.
     */
    @Override public void onConnection(BluetoothDevice device, int status) { super.onConnection(device, status); }
}
