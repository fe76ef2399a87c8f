/*
 * Runs a CallbackAction against every BluetoothEventListener2 in listeners, always on the main
 * thread. dispatch wraps the action in a DispatchTask. A call made on the main thread runs the
 * task at once, before dispatch returns. A call from any other thread posts it to mainHandler, so
 * it runs later in posting order.
 */
package app.ble.callback;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import bluetooth.BluetoothEventListener2;

public final class CallbackDispatcher {
    public final ArrayList listeners = new ArrayList();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final class DispatchTask implements Runnable {
        public final CallbackAction action;

        public DispatchTask(CallbackAction action) {
            this.action = action;
        }

        @Override
        public final void run() {
            CallbackDispatcher dispatcher = CallbackDispatcher.this;
            // With no listeners or a null action, the task returns without calling anything.
            if (!dispatcher.listeners.isEmpty()) {
                CallbackAction action = this.action;
                if (action == null) {
                    return;
                }
                for (BluetoothEventListener2 listener : (ArrayList<BluetoothEventListener2>) dispatcher.listeners) {
                    action.apply(listener);
                }
            }
        }
    }

    public static abstract class CallbackAction {
        public abstract void apply(BluetoothEventListener2 listener);
    }

    // 在主线程上分发给所有监听器
    public final void dispatch(CallbackAction action) {
        DispatchTask dispatchTask = new DispatchTask(action);
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            this.mainHandler.post(dispatchTask);
        } else {
            dispatchTask.run();
        }
    }
}
