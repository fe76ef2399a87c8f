package app.scan;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

import com.evmero.zaltevia.activity.desingguide.GuideScanListActivity;
import com.evmero.zaltevia.ble.BleUtil;
import com.evmero.zaltevia.util.VpBLEDeviceScanRecordManager;

import java.util.List;

import no.nordicsemi.android.support.v18.scanner.ScanCallback;
import no.nordicsemi.android.support.v18.scanner.ScanResult;

public final class GuideScanCallback extends ScanCallback {

    public final GuideScanListActivity activity;

    public GuideScanCallback(GuideScanListActivity activity) {
        this.activity = activity;
    }

    /**
     * Callback when batch results are delivered.
     *
     * @param results List of scan results that are previously scanned.
     */
    @Override
    public void onBatchScanResults(List<ScanResult> results) {
        // Results arriving after scanning has stopped are discarded.
        super.onBatchScanResults(results);
        try {
            Log.i("GuideScanListActivity", "onBatchScanResults");

            if (!activity.scanning) {
                return;
            }
            for (ScanResult result : results) {
                BluetoothDevice device = result.getDevice();
                int rssi = result.getRssi();
                if (result.getScanRecord() == null) {
                    continue;
                }
                byte[] record = result.getScanRecord().getBytes();

                //有些时候可能会出现VpBLEDeviceScanRecordManager.filterDevice(record)异常，导致程序闪退，捕捉异常放置程序闪退的问题
                try {
                    if (VpBLEDeviceScanRecordManager.filterDevice(record)) {
                        //获取广播包对应的广播信息
                        String deviceName = BleUtil.parseAdertisedData(record).getName();
                        String address = device.getAddress();
                        activity.addBleList(rssi, device, deviceName);
                        Log.i("GuideScanListActivity", "nrfScan:" + deviceName + ",address=" + address + ",deviceName=" + device.getName());
                    }
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }

            // UI action 0 runs only once scan time is up and at least one device was listed.
            if (activity.scanTimeUp && activity.deviceList.size() > 0) {
                activity.runOnUiThread(new UiActionRunnable(0, this));
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.reportError("222", e);
        }
    }

    /**
     * Callback when scan could not be started.
     *
     * @param errorCode Error code (one of SCAN_FAILED_*) for scan failure.
     */
    @Override
    public void onScanFailed(int errorCode) {
        super.onScanFailed(errorCode);
        Log.i("GuideScanListActivity", "onScanFailed:" + errorCode);
    }

    /**
     * Callback when a BLE advertisement has been found.
     * 有新蓝牙设备找到了
     *
     * @param callbackType Determines how this callback was triggered. Could be one of {@link ScanSettings#CALLBACK_TYPE_ALL_MATCHES},
     *                     {@link ScanSettings#CALLBACK_TYPE_FIRST_MATCH} or
     *                     {@link ScanSettings#CALLBACK_TYPE_MATCH_LOST}.
     * @param result       A Bluetooth LE scan result.
     */
    @Override
    public void onScanResult(int callbackType, ScanResult result) {
        super.onScanResult(callbackType, result);
    }


}
