/*
 * Runs a Bluetooth Low Energy scan through the adapter's LE scan callback API and keeps each
 * distinct device once, reporting scan start, stop and new devices to an optional listener.
 * initBluetooth must run first, because it creates the handler and resolves the adapter that
 * startScan and stopScan both use. startScan clears the list, posts an automatic stop after 15
 * seconds, and starts scanning only when the permission check passes. stopScan cancels that
 * pending stop. One shared instance is obtained through a holder class.
 */
package app.bluetooth;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.util.BluetoothUtil;
import com.evmero.zaltevia.util.ToastUtils;

import java.util.ArrayList;

public final class BleDeviceScanner implements BluetoothAdapter.LeScanCallback {
    public Application application;
    public ScanListener listener;
    public BluetoothAdapter adapter;
    /**
     * Main-looper handler created by initBluetooth, so the delayed stop runs on the main thread;
     * it is null until then.
     */
    public Handler handler;
    /**
     * Devices seen in the current scan, in discovery order; startScan empties it each time.
     */
    public ArrayList<BluetoothDevice> devices;

    public void initBluetooth(Activity activity) {
        handler = new Handler(Looper.getMainLooper());
        application = activity.getApplication();

        // Returning here leaves adapter null, so later scan calls skip the adapter.
        if (!application.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Toast.makeText(application, "SORRY!BLE NOT SUPPORTED!", Toast.LENGTH_SHORT).show();
            return;
        }
        BluetoothManager bluetoothManager = (BluetoothManager) application.getSystemService(Context.BLUETOOTH_SERVICE);
        // The adapter is assigned inside the condition; the toast appears only when a manager
        // exists but returns no adapter.
        if (bluetoothManager != null && (this.adapter = bluetoothManager.getAdapter()) == null) {
            Toast.makeText(application, "SORRY!YOU PHONE IS NOT SUPPORTED!", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!adapter.isEnabled()) {
            BluetoothUtil.openBluetooth(activity, null);
        }
    }

    public void startScan() {
        if (devices == null) {
            devices = new ArrayList<>();
        }
        devices.clear();
        // The timeout is posted even when permission is missing, so onScanStopped still fires
        // after 15000 ms.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopScan();
            }
        }, 15000);
        if (BluetoothUtil.isBluetoothAdapterPermissionEnable(ZalteViaApplication.instance)) {
            if (listener != null) {
                listener.onScanStarted();
            }
            Log.e("*********", "开始搜索............");
            if (adapter != null) {
                adapter.startLeScan(this);
            }
        } else {
            ToastUtils.show("ZalteVia not have Bluetooth scan permission, you need give it permission!");
        }
    }

    public void stopScan() {
        // Clears every pending task on this handler, including the timeout, so a manual stop is
        // not followed by a second one.
        handler.removeCallbacksAndMessages(null);
        if (BluetoothUtil.isBluetoothAdapterPermissionEnable(ZalteViaApplication.instance)) {
            if (adapter != null) {
                adapter.stopLeScan(BleDeviceScanner.this);
            }
        } else {
            ToastUtils.show("ZalteVia not have Bluetooth scan permission, you need give it permission!");
        }
        // The listener is told the scan stopped whether or not the permission check passed.
        if (listener != null) {
            listener.onScanStopped();
        }
    }

    /**
     * The JVM initializes InstanceHolder on first access, so the instance is built lazily and only
     * once.
     */
    public static BleDeviceScanner getInstance() {
        return InstanceHolder.INSTANCE;
    }

    // Shared instance
    public static final class InstanceHolder {
        public static final BleDeviceScanner INSTANCE;

        static {
            BleDeviceScanner scanner = new BleDeviceScanner();
            scanner.application = null;
            scanner.listener = null;
            scanner.handler = null;
            scanner.devices = new ArrayList<>();
            INSTANCE = scanner;
        }
    }

    public interface ScanListener {
        void onScanStarted();

        void onScanStopped();

        void onDeviceFound(BluetoothDevice device);
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        // Because startScan clears the list, a device already found in the current scan is skipped
        // until the next scan.
        if (!devices.contains(device)) {
            devices.add(device);
            if (listener != null)
                listener.onDeviceFound(device);
        }
    }
}
