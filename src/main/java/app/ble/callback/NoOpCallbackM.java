/*
 * apply only calls getClass on the listener, so no callback fires, and a null listener throws
 * NullPointerException.
 */
package app.ble.callback;

import bluetooth.BluetoothEventListener2;

public final class NoOpCallbackM extends CallbackDispatcher.CallbackAction {
    @Override
    public final void apply(BluetoothEventListener2 listener) {
        listener.getClass();
    }
}
