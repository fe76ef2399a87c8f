/*
 * Moves scan callbacks onto the main thread and repeats each one to every ScanListener in
 * listeners. Each ScanListener method wraps its arguments in an Event2 subclass and sends it
 * through postEvent. postEvent runs a Dispatch immediately when already on the main thread and
 * posts it to mainHandler otherwise. Dispatch then lets the event call the matching method on each
 * listener, in list order.
 */
package app.ble.callback;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;

import com.jieli.jl_bt_ota.model.BleScanMessage;

import java.util.ArrayList;

import model.ScanResult2;
import listener.ScanListener;

/**
 * 【扫描分发器】
 * 线程切换的统一节点。
 * 它将 ScanListener 的回调，转为 Event2 对象，统一投递到主线程处理。
 */
public final class ScanDispatcher implements ScanListener {

    public final Handler mainHandler;
    /**
     * Read by Dispatch on the main thread; every element must be a ScanListener, or iteration
     * throws ClassCastException.
     */
    public final ArrayList listeners;

    public ScanDispatcher() {
        listeners = new ArrayList();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    // ==========================================
    // 1. ScanListener 回调入口
    // 作用：将所有输入的回调，封装成 Event2 对象
    // ==========================================

    @Override
    public final void onDeviceFound(BluetoothDevice device, BleScanMessage message) {
        // message is passed through as is, including null, since nothing checks it before posting.
        postEvent(new DeviceFoundEvent(device, message));
    }

    @Override
    public final void onScanStatus(boolean enable, boolean isScanning) {
        // Scan status travels as the nested AdapterStatusEvent declared below, which calls
        // onScanStatus; it is unrelated to AdapterDispatcher's class of the same name.
        postEvent(new AdapterStatusEvent(enable, isScanning));
    }

    @Override
    public final void onScanResult(ScanResult2 result) {
        postEvent(new ScanResultEvent(result));
    }

    // ==========================================
    // 2. 核心分发逻辑
    // ==========================================

    /**
     * 投递事件
     */
    public final void postEvent(Event2 event) {
        // 创建 Dispatch 任务对象
        Dispatch dispatch = new Dispatch(event);

        // 判断当前线程
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            // 如果在子线程，将任务 post 到主线程执行
            mainHandler.post(dispatch);
        } else {
            // 如果在主线程，直接执行
            dispatch.run();
        }
    }

    /**
     * 真正的分发执行体
     */
    public final class Dispatch implements Runnable {
        public final Event2 event;

        public Dispatch(Event2 event) {
            this.event = event;
        }

        @Override
        public void run() {
            if (this.event != null) {
                // With no listeners registered, the event is built and posted but then discarded
                // here.
                if (!listeners.isEmpty()) {
                    // 遍历监听者
                    for (ScanListener listener : (ArrayList<ScanListener>) listeners) {
                        // 触发事件
                        this.event.notifyListener(listener);
                    }
                }
            }
        }
    }

    // ==========================================
    // 3. 抽象事件基类
    // ==========================================
    public static abstract class Event2 {
        // 抽象方法：由子类实现具体的回调动作
        public abstract void notifyListener(ScanListener listener);
    }

    // ==========================================
    // 4. 具体的事件类实现
    // ==========================================

    /**
     * 事件类型: 设备发现
     */
    public static final class DeviceFoundEvent extends Event2 {
        public final BluetoothDevice device;
        public final BleScanMessage message;

        public DeviceFoundEvent(BluetoothDevice device, BleScanMessage message) {
            this.device = device;
            this.message = message;
        }

        @Override
        public void notifyListener(ScanListener listener) {
            listener.onDeviceFound(device, message);
        }
    }

    /**
     * 事件类型: 适配器状态
     */
    public static final class AdapterStatusEvent extends Event2 {
        public final boolean enable;
        public final boolean isScanning;

        public AdapterStatusEvent(boolean enable, boolean isScanning) {
            this.enable = enable;
            this.isScanning = isScanning;
        }

        @Override
        public void notifyListener(ScanListener listener) {
            // Forwards enable and isScanning in the same order onScanStatus received them.
            listener.onScanStatus(enable, isScanning);
        }
    }

    /**
     * 事件类型: 扫描结果
     */
    public static final class ScanResultEvent extends Event2 {
        public final ScanResult2 result;

        public ScanResultEvent(ScanResult2 result) {
            this.result = result;
        }

        @Override
        public void notifyListener(ScanListener listener) {
            listener.onScanResult(result);
        }
    }
}
