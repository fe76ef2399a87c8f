package app.ble.callback;

import bluetooth.BluetoothEventListener2;

public final class ConnectCallbackF extends CallbackDispatcher.CallbackAction {
    public ConnectCallbackF(boolean firstFlag, boolean secondFlag) {
    }

    /**
     * Calls onSystemConnection, with no arguments, on each listener it is applied to.
     */
    @Override
    public final void apply(BluetoothEventListener2 listener) {
        listener.onSystemConnection();
    }
}
