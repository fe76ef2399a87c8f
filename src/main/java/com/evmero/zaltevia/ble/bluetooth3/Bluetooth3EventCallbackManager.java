/*
 * Fans Bluetooth events out to registered listeners, always on the main thread. The single shared
 * manager is itself a Bluetooth3EventCallback, so the Bluetooth layer can hand it events through
 * the ordinary callback methods. Each override calls the base implementation, wraps the call in a
 * Bluetooth3EventCallbackImpl and passes it to callBackBluetooth3Event. That method either runs
 * the resulting task at once on the main thread or posts it to a main-looper Handler, and the task
 * replays the call on each entry of mCallbacks. Listeners are added and removed with
 * registerEventCallback and unregisterEventCallback, and release drops them together with any
 * queued deliveries.
 */
package com.evmero.zaltevia.ble.bluetooth3;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;

import com.evmero.zaltevia.ble.bluetooth3.callback.Bluetooth3EventCallback;

import java.util.ArrayList;
import java.util.List;

public class Bluetooth3EventCallbackManager extends Bluetooth3EventCallback {

    /**
     * Listeners in registration order, with duplicates kept, so a listener registered twice
     * receives each event twice. Delivery walks this live list on the main thread, so a listener
     * must not register or unregister from inside its own callback.
     */
    private final ArrayList<Bluetooth3EventCallback> mCallbacks = new ArrayList<>();
    /**
     * Bound to the main looper, so every posted task runs on the main thread in the order it was
     * posted.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Chooses the delivery path by comparing the current thread's id with the main thread's. On
     * the main thread, the listeners are called before this method returns; otherwise delivery
     * waits until the main looper reaches the posted task. A null impl is ignored.
     */
    private void callBackBluetooth3Event(Bluetooth3EventCallbackImpl impl) {
        if (impl == null) {
            return;
        }
        Bluetooth3EventCallbackTask task = new Bluetooth3EventCallbackTask(impl);
        if (Looper.getMainLooper().getThread().getId() == Thread.currentThread().getId()) {
            task.run();
        } else {
            mHandler.post(task);
        }
    }

    /**
     * Returns the one shared manager. The nested holder builds it when ClassHolder is first
     * touched, and JVM class initialization makes that happen once even under concurrent first
     * calls.
     */
    public static Bluetooth3EventCallbackManager getInstance() {
        return ClassHolder.getInstance4();
    }

    @Override
    public void onBluetoothStateChanged(final int switchStatus) {
        super.onBluetoothStateChanged(switchStatus);
        // The anonymous impl captures the final parameters, so every listener gets the same values
        // even when delivery is posted for later.
        callBackBluetooth3Event(new Bluetooth3EventCallbackImpl() {
            @Override
            public void callback(Bluetooth3EventCallback callback) {
                callback.onBluetoothStateChanged(switchStatus);
            }
        });
    }

    @Override
    public void onConnectionStatusChanged(final BluetoothDevice device,final int status) {
        super.onConnectionStatusChanged(device, status);
        callBackBluetooth3Event(new Bluetooth3EventCallbackImpl() {
            @Override
            public void callback(Bluetooth3EventCallback callback) {
                callback.onConnectionStatusChanged(device,status);
            }
        });
    }

    @Override
    public void onDeviceBondStateChanged(final BluetoothDevice device,final int bondStatus) {
        super.onDeviceBondStateChanged(device, bondStatus);
        callBackBluetooth3Event(new Bluetooth3EventCallbackImpl() {
            @Override
            public void callback(Bluetooth3EventCallback callback) {
                callback.onDeviceBondStateChanged(device,bondStatus);
            }
        });
    }

    @Override
    public void onDeviceBoundSuccess(final BluetoothDevice device) {
        super.onDeviceBoundSuccess(device);
        callBackBluetooth3Event(new Bluetooth3EventCallbackImpl() {
            @Override
            public void callback(Bluetooth3EventCallback callback) {
                callback.onDeviceBoundSuccess(device);
            }
        });
    }

    @Override
    public void onDeviceBounding(final BluetoothDevice device) {
        super.onDeviceBounding(device);
        callBackBluetooth3Event(new Bluetooth3EventCallbackImpl() {
            @Override
            public void callback(Bluetooth3EventCallback callback) {
                callback.onDeviceBounding(device);
            }
        });
    }

    @Override
    public void onDeviceConnectFailed(final BluetoothDevice device,final Exception e) {
        super.onDeviceConnectFailed(device,e);
        callBackBluetooth3Event(new Bluetooth3EventCallbackImpl() {
            @Override
            public void callback(Bluetooth3EventCallback callback) {
                callback.onDeviceConnectFailed(device,e);
            }
        });
    }

    @Override
    public void onDeviceConnectSuccess(final BluetoothDevice device) {
        super.onDeviceConnectSuccess(device);
        callBackBluetooth3Event(new Bluetooth3EventCallbackImpl() {
            @Override
            public void callback(Bluetooth3EventCallback callback) {
                callback.onDeviceConnectSuccess(device);
            }
        });
    }

    @Override
    public void onDeviceConnected(final BluetoothDevice device) {
        super.onDeviceConnected(device);
        callBackBluetooth3Event(new Bluetooth3EventCallbackImpl() {
            @Override
            public void callback(Bluetooth3EventCallback callback) {
                callback.onDeviceConnected(device);
            }
        });
    }

    @Override
    public void onDeviceConnecting(final BluetoothDevice device) {
        super.onDeviceConnecting(device);
        callBackBluetooth3Event(new Bluetooth3EventCallbackImpl() {
            @Override
            public void callback(Bluetooth3EventCallback callback) {
                callback.onDeviceConnecting(device);
            }
        });
    }

    @Override
    public void onDeviceDisconnected(final BluetoothDevice device) {
        super.onDeviceDisconnected(device);
        callBackBluetooth3Event(new Bluetooth3EventCallbackImpl() {
            @Override
            public void callback(Bluetooth3EventCallback callback) {
                callback.onDeviceDisconnected(device);
            }
        });
    }

    @Override
    public void onDeviceDisconnecting(final BluetoothDevice device) {
        super.onDeviceDisconnecting(device);
        callBackBluetooth3Event(new Bluetooth3EventCallbackImpl() {
            @Override
            public void callback(Bluetooth3EventCallback callback) {
                callback.onDeviceDisconnecting(device);
            }
        });
    }

    @Override
    public void onDeviceFound(final BluetoothDevice device) {
        super.onDeviceFound(device);
        callBackBluetooth3Event(new Bluetooth3EventCallbackImpl() {
            @Override
            public void callback(Bluetooth3EventCallback callback) {
                callback.onDeviceFound(device);
            }
        });
    }

    @Override
    public void onDeviceUnbound(final BluetoothDevice device) {
        super.onDeviceUnbound(device);
        callBackBluetooth3Event(new Bluetooth3EventCallbackImpl() {
            @Override
            public void callback(Bluetooth3EventCallback callback) {
                callback.onDeviceUnbound(device);
            }
        });
    }

    @Override
    public void onDiscoveryDeviceStart() {
        super.onDiscoveryDeviceStart();
        callBackBluetooth3Event(new Bluetooth3EventCallbackImpl() {
            @Override
            public void callback(Bluetooth3EventCallback callback) {
                callback.onDiscoveryDeviceStart();
            }
        });
    }

    @Override
    public void onDiscoveryDeviceFailed(String reason) {

    }

    @Override
    public void onDiscoveryDeviceStop(final List<BluetoothDevice> deviceList) {
        super.onDiscoveryDeviceStop(deviceList);
        callBackBluetooth3Event(new Bluetooth3EventCallbackImpl() {
            @Override
            public void callback(Bluetooth3EventCallback callback) {
                callback.onDiscoveryDeviceStop(deviceList);
            }
        });
    }

    /**
     * Null is ignored and there is no duplicate check. A listener added after an event was posted
     * but before its task runs still receives that event, because the task reads the list when it
     * runs.
     */
    public void registerEventCallback(Bluetooth3EventCallback eventCallback) {
        if (eventCallback != null) {
            mCallbacks.add(eventCallback);
        }
    }

    /**
     * A null token matches everything, so every delivery still waiting in this handler's queue is
     * removed along with the listeners.
     */
    public void release() {
        mCallbacks.clear();
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * List.remove drops only the first equal entry, so a listener registered twice stays
     * registered once after one call.
     */
    public void unregisterEventCallback(Bluetooth3EventCallback eventCallback) {
        if (eventCallback != null) {
            mCallbacks.remove(eventCallback);
        }
    }

    private Bluetooth3EventCallbackManager() {
    }

    public static final class ClassHolder {

        private static Bluetooth3EventCallbackManager INSTANCE = new Bluetooth3EventCallbackManager();

        private ClassHolder() {
        }

        public static Bluetooth3EventCallbackManager getInstance4() {
            return INSTANCE;
        }
    }

    /**
     * One pending event call; each manager override supplies an anonymous subclass that invokes
     * the matching listener method with the captured arguments.
     */
    public abstract static class Bluetooth3EventCallbackImpl {

        public abstract void callback(Bluetooth3EventCallback callback);
    }

    /**
     * An inner, non-static class, so run reads the manager's mCallbacks at the moment it executes
     * rather than a snapshot taken when the event arrived.
     */
    public class Bluetooth3EventCallbackTask implements Runnable {

        private final Bluetooth3EventCallbackImpl mImpl;

        public Bluetooth3EventCallbackTask(Bluetooth3EventCallbackImpl impl) {
            mImpl = impl;
        }

        @Override
        public void run() {
            // Nothing happens without an impl or listeners; otherwise the same impl is applied to
            // each listener in registration order.
            if (mImpl == null || Bluetooth3EventCallbackManager.this.mCallbacks.isEmpty()) return;
            for (Bluetooth3EventCallback mCallback : Bluetooth3EventCallbackManager.this.mCallbacks) {
                mImpl.callback(mCallback);
            }
        }
    }
}
