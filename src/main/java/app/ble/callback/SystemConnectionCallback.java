/*
 * Applies as a bare onSystemConnection call, with no arguments, on each BluetoothEventListener2
 * that CallbackDispatcher passes it.
 */
package app.ble.callback;

import bluetooth.BluetoothEventListener2;

public final class SystemConnectionCallback extends CallbackDispatcher.CallbackAction {
    public SystemConnectionCallback(boolean firstFlag, boolean secondFlag) {
    }

    @Override
    public final void apply(BluetoothEventListener2 listener) {
        listener.onSystemConnection();
    }
}
