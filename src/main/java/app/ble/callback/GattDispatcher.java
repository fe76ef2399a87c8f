/*
 * Relays GATT callbacks (received data, write results and readiness) from whatever thread they
 * arrive on to the main thread, and fans each one out to the GattListener objects in listeners.
 * Each callback wraps its arguments in an Event2 subclass and calls postEvent. postEvent runs a
 * Dispatch directly on the main thread, or posts it through mainHandler from any other thread. The
 * Dispatch then asks the event to call the matching method on each listener, so the dispatcher
 * never needs to know which callback an event stands for.
 */
package app.ble.callback;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.UUID;

import listener.GattListener;

/**
 * 【GATT 事件分发器】
 * 负责将输入的 GATT 回调 (GattListener) 转化为标准的 Event2 对象，
 * 并通过 Handler 将执行逻辑切换到主线程 (Main Thread)，然后通知所有注册的监听者。
 */
public final class GattDispatcher implements GattListener {

    /**
     * A raw list with no locking; every element must be a GattListener, because Dispatch casts
     * each one as it iterates.
     */
    public final ArrayList listeners;
    // 用于切换线程的 Handler
    public final Handler mainHandler;

    public GattDispatcher() {
        listeners = new ArrayList();
        // 初始化绑定主线程 Looper
        mainHandler = new Handler(Looper.getMainLooper());
    }

    // =========================================================
    // 1. GattListener 接口实现 (输入)
    // 作用：接收回调，封装为 Event2 对象，丢给 postEvent
    // =========================================================

    @Override
    public final void onDataReceived(BluetoothDevice device, UUID uuid, byte[] data) {
        // Null payloads are dropped here and never reach listeners, so onDataReceived listeners
        // always get non-null data; write results and ready events have no such filter.
        if (data != null) {
            postEvent(new DataReceivedEvent(device, uuid, data));
        }
    }

    @Override
    public final void onWriteResult(BluetoothDevice device, UUID uuid, int status) {
        // status is forwarded unchanged, and each listener decides what it means.
        postEvent(new WriteResultEvent(device, uuid, status));
    }

    @Override
    public final void onDeviceReady(BluetoothDevice device) {
        postEvent(new DeviceReadyEvent(device));
    }

    // =========================================================
    // 2. 核心分发逻辑 (线程切换)
    // 作用：确保所有回调都在 Main Thread 执行
    // =========================================================

    public final void postEvent(Event2 eventData) {
        // 封装任务，准备在主线程执行
        Dispatch dispatchTask = new Dispatch(eventData);

        // 核心判断：当前线程是否为主线程？
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            // 如果在子线程中，调用 post 切换到主线程执行
            mainHandler.post(dispatchTask);
        } else {
            // 如果本身就在主线程，直接运行，减少开销
            dispatchTask.run();
        }
    }

    /**
     * 分发执行器 (Runnable)
     */
    public final class Dispatch implements Runnable {
        public final Event2 event;

        public Dispatch(Event2 event) {
            this.event = event;
        }

        @Override
        public void run() {
            // Guards against a null event handed directly to the public postEvent.
            if (event != null) {
                if (!listeners.isEmpty()) {
                    // 遍历分发
                    for (GattListener listener : (ArrayList<GattListener>) listeners) {
                        // 将具体的监听器交给事件自己去执行回调
                        event.notifyListener(listener);
                    }
                }
            }
        }
    }

    // =========================================================
    // 3. 事件基类 Event2
    // =========================================================

    public static abstract class Event2 {
        // 核心抽象方法：子类实现具体的回调逻辑
        public abstract void notifyListener(GattListener listener);
    }

    // =========================================================
    // 4. 具体事件实现
    // =========================================================

    /**
     * 【事件 1】数据接收
     * <p>
     * 作用：将 (device, uuid, data) 打包，然后回调给监听器
     */
    public static final class DataReceivedEvent extends Event2 {
        public final BluetoothDevice device;
        public final UUID uuid;
        /**
         * The array is stored by reference, so every listener gets the same array object, and a
         * listener that changes its contents changes what later listeners see.
         */
        public final byte[] data;

        public DataReceivedEvent(BluetoothDevice device, UUID uuid, byte[] data) {
            this.device = device;
            this.uuid = uuid;
            this.data = data;
        }

        @Override
        public void notifyListener(GattListener listener) {
            // 执行具体的 GATT 回调方法：通知数据到达
            listener.onDataReceived(device, uuid, data);
        }
    }

    /**
     * 【事件 2】写入结果
     * <p>
     * 作用：将 (device, uuid, status) 打包，然后回调给监听器
     */
    public static final class WriteResultEvent extends Event2 {
        public final BluetoothDevice device;
        public final UUID uuid;
        public final int status;

        public WriteResultEvent(BluetoothDevice device, UUID uuid, int status) {
            this.device = device;
            this.uuid = uuid;
            this.status = status;
        }

        @Override
        public void notifyListener(GattListener listener) {
            listener.onWriteResult(device, uuid, status);
        }
    }

    /**
     * 【事件 3】设备就绪
     */
    public static final class DeviceReadyEvent extends Event2 {
        public final BluetoothDevice device;

        public DeviceReadyEvent(BluetoothDevice device) {
            this.device = device;
        }

        @Override
        public void notifyListener(GattListener listener) {
            listener.onDeviceReady(device);
        }
    }
}
