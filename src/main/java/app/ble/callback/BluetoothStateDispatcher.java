/*
 * Fans Bluetooth profile callbacks out to every registered BluetoothProfileListener on the main
 * thread. Each onXxx method wraps its arguments in a ProfileAction subclass and hands it to
 * dispatch, which wraps that in a ProfileDispatchTask. On the main thread the task runs before
 * dispatch returns. From any other thread it is posted to mainHandler and runs later, in posting
 * order. The task then calls the action's apply once per entry in listeners, in list order.
 */
package app.ble.callback;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;

import java.util.ArrayList;

import profile.BluetoothProfileListener;

public final class BluetoothStateDispatcher implements BluetoothProfileListener {

    /**
     * Entries are cast to BluetoothProfileListener on each dispatch, so an entry of any other type
     * fails with ClassCastException when the loop reaches it.
     */
    public final ArrayList listeners = new ArrayList();

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final class ProfileDispatchTask implements Runnable {
        public final ProfileAction action;

        public ProfileDispatchTask(ProfileAction action) {
            this.action = action;
        }

        @Override
        public final void run() {
            ProfileAction action = this.action;
            // dispatch accepts a null action, and such a task does nothing.
            if (action == null) {
                return;
            }
            BluetoothStateDispatcher dispatcher = BluetoothStateDispatcher.this;
            if (!dispatcher.listeners.isEmpty()) {
                // A listener must not add to or remove from this list during the loop, or the
                // for-each iterator throws ConcurrentModificationException.
                for (BluetoothProfileListener listener : (ArrayList<BluetoothProfileListener>) dispatcher.listeners) {
                    action.apply(listener);
                }
            }
        }
    }

    public static abstract class ProfileAction {
        public abstract void apply(BluetoothProfileListener listener);
    }

    // 在主线程上分发给所有监听器
    public final void dispatch(ProfileAction profileAction) {
        ProfileDispatchTask profileDispatchTask = new ProfileDispatchTask(profileAction);
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            this.mainHandler.post(profileDispatchTask);
        } else {
            profileDispatchTask.run();
        }
    }

    @Override
    public final void onDeviceState(BluetoothDevice device, int i) {
        dispatch(new ProfileDeviceEvent(device, i));
    }

    @Override
    public final void onProfileConnection(boolean z, int i, BluetoothProfile profileProxy) {
        dispatch(new ProfileConnectionEvent(z, i, profileProxy));
    }

    @Override
    public final void onDeviceUuids(BluetoothDevice bluetoothDevice, ParcelUuid[] uuids) {
        dispatch(new ProfileUuidsEvent(bluetoothDevice, uuids));
    }

    @Override
    public final void onA2dpStatus(BluetoothDevice bluetoothDevice, int i) {
        dispatch(new A2dpStatusEvent(bluetoothDevice, i));
    }

    @Override
    public final void onHfpStatus(BluetoothDevice bluetoothDevice, int i) {
        dispatch(new HfpStatusEvent(bluetoothDevice, i));
    }
}
