/*
 * Turns AdapterListener callbacks into small event objects and replays each one to every
 * AdapterListener in listeners, on the main thread. Each callback method builds its event and
 * hands it to postEvent. postEvent runs a Dispatch at once when the caller is already on the main
 * thread, and otherwise posts it to mainHandler. Dispatch walks the shared listeners list and lets
 * the event choose which listener method to call, so a new callback needs a new Event2 subclass
 * plus a matching forwarding method.
 */
package app.ble.callback;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import model.ScanResult2;
import listener.AdapterListener;

/**
 * 【适配器事件分发器】
 * 在本架构中担当 "线程切换" 与 "事件路由" 的角色。
 * 收到通知后，将其打包成一个 Event2 对象，
 * 统一投递到主线程 (Main Thread) 去通知所有订阅者。
 */
public final class AdapterDispatcher implements AdapterListener {
    // 主线程 Handler，用于线程切换
    public final Handler mainHandler;
    
    // 订阅者列表
    public final ArrayList listeners;

    /**
     * Both fields are set once here, and listeners starts empty, so an event posted before
     * anything is added reaches no one and is dropped, not queued.
     */
    public AdapterDispatcher() {
        listeners = new ArrayList();
        // Binding to the main Looper rather than the caller's lets the constructor run on any
        // thread while delivery still lands on the main thread.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    // --- Callback 接收层 ---

    @Override
    public final void onAdapterStatus(boolean enable, boolean isFinding) {
        AdapterStatusEvent event = new AdapterStatusEvent(enable, isFinding);
        // On the main thread postEvent calls every listener before it returns; from another thread
        // the listeners run later, in the order the posts reach the main queue.
        postEvent(event); // 投递事件
    }

    @Override
    public final void onDeviceState(BluetoothDevice device, int state) {
        DeviceStateEvent event = new DeviceStateEvent(device, state);
        postEvent(event);
    }

    @Override
    public final void onDeviceConnect(BluetoothDevice device, ScanResult2 result) {
        DeviceConnectEvent event = new DeviceConnectEvent(device, result);
        postEvent(event);
    }

    // --- 核心分发逻辑 ---

    public final void postEvent(Event2 event) {
        // 创建 Runnable 任务
        Dispatch dispatchRunnable = new Dispatch(event);

        // 核心逻辑：判断当前线程
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            // 如果是在子线程，切到主线程执行
            mainHandler.post(dispatchRunnable);
        } else {
            // 如果已经在主线程，直接执行，省去消息队列开销
            dispatchRunnable.run();
        }
    }

    // --- 内部执行 Runner ---
    public final class Dispatch implements Runnable {
        /**
         * Kept final, so the listeners receive the event captured at post time even if the
         * Dispatch waits in the queue.
         */
        public final Event2 event;

        public Dispatch(Event2 event) {
            this.event = event;
        }

        @Override
        public void run() {
            // postEvent is public, so a null event can reach this point; it is ignored instead of
            // failing on the main thread.
            if (event != null) {
                if (!listeners.isEmpty()) {
                    // 遍历所有监听器进行回调
                    for (Object o : listeners) {
                        // Every element is cast to AdapterListener, so any other type in the raw
                        // list throws ClassCastException here and the remaining listeners miss
                        // this event.
                        AdapterListener listener = (AdapterListener) o;
                        // 触发具体事件的通知逻辑
                        event.notifyListener(listener);
                    }
                }
            }
        }
    }

    // --- 事件抽象基类 ---
    public static abstract class Event2 {
        // 抽象方法，由子类实现具体调用哪个回调
        public abstract void notifyListener(AdapterListener listener);
    }

    // --- 具体事件类型 1：适配器状态 ---
    public static final class AdapterStatusEvent extends Event2 {
        public final boolean isEnable;
        public final boolean isDiscovering;

        public AdapterStatusEvent(boolean isEnable, boolean isDiscovering) {
            this.isEnable = isEnable;
            this.isDiscovering = isDiscovering;
        }

        @Override
        public void notifyListener(AdapterListener listener) {
            // The stored flags go back in the same order onAdapterStatus received them, so
            // listeners see the original arguments.
            listener.onAdapterStatus(isEnable, isDiscovering);
        }
    }

    // --- 具体事件类型 2：设备状态 ---
    public static final class DeviceStateEvent extends Event2 {
        public final BluetoothDevice device;
        public final int connectState;

        public DeviceStateEvent(BluetoothDevice device, int connectState) {
            this.device = device;
            this.connectState = connectState;
        }

        @Override
        public void notifyListener(AdapterListener listener) {
            listener.onDeviceState(device, connectState);
        }
    }

    // ==========================================
    // 4. 具体的事件：设备已连接 (DeviceConnectEvent)
    // ==========================================
    public static final class DeviceConnectEvent extends Event2 {

        // 1. 需要分发的设备对象
        public final BluetoothDevice device;

        // 2. 伴随数据
        public final ScanResult2 result;

        public DeviceConnectEvent(BluetoothDevice device, ScanResult2 result) {
            this.device = device;
            this.result = result;
        }

        /**
         * 核心回调
         */
        @Override
        public void notifyListener(AdapterListener listener) {
            listener.onDeviceConnect(device, result);
        }
    }
}
