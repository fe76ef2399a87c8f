/*
 * Drives the reconnect step of the OTA update by comparing each scanned device's address with the
 * target, and uses the activity's shared isReconnecting flag to coordinate the three callbacks.
 * onScanStarted clears the flag, onDeviceFound sets it on a match before sending the connect
 * broadcast, and onScanStopped sends its own fallback connect only while the flag is still false.
 */
package app.logging;

import android.bluetooth.BluetoothDevice;

import app.bluetooth.BleDeviceScanner;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.activity.connected.oad.JLOTAActivity;
import com.evmero.zaltevia.util.LocalBroadcastSender;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.ToastUtils;

/* Scans for the DFULang device by address; asks for a connection when it is found, or when the scan stops without finding it. */
public final class DfuLangScanCallback implements BleDeviceScanner.ScanListener {
    /**
     * The activity whose isReconnecting field this callback reads and writes.
     */
    public final JLOTAActivity activity;
    /**
     * The target address is compared with equals, so its case must match what
     * BluetoothDevice.getAddress reports.
     */
    public final String address;
    public DfuLangScanCallback(JLOTAActivity activity, String address) { this.activity = activity; this.address = address; }

    @Override public void onScanStopped() {
        Logger.t("JLOTAActivity-杰理-").e("-onStopScan- 【搜索并连接DFULang设备】 dfuLangAddress = " + address);
        // If a match already set the flag, onDeviceFound has sent the connect broadcast, so this
        // branch is skipped; otherwise it connects to the address directly.
        if (!activity.isReconnecting) {
            Logger.t("JLOTAActivity-杰理-").e(StringFormatter.concat("#######################没有搜索到设备直接连接设备 dfuLangAddress = ", address));
            LocalBroadcastSender.getInstance().sendConnectActionByJLOTA("DFULang", address);
        }
    }

    @Override public void onScanStarted() {
        // Resetting the flag for each scan keeps a value left from an earlier scan from
        // suppressing the fallback connect.
        activity.isReconnecting = false;
        Logger.t("JLOTAActivity-杰理-").e("-onStartScan- 【搜索并连接DFULang设备】 dfuLangAddress = " + address);
    }

    @Override public void onDeviceFound(BluetoothDevice device) {
        Logger.t("JLOTAActivity-杰理-").e("-onDeviceFound- 【搜索并连接DFULang设备】 device = " + device.getName() + " - " + device.getAddress());
        if (device.getAddress().equals(address)) {
            // The flag is set before stopScan, so an onScanStopped that follows sees the match and
            // sends no second connect.
            activity.isReconnecting = true;
            BleDeviceScanner.InstanceHolder.INSTANCE.stopScan();
            // The saved last-connected address is cleared before the connect request.
            SpUtil.saveString(ZalteViaApplication.instance, "ble_last_connect_address", "");
            JLOTAActivity.isDfuPending = true;
            ToastUtils.showDebug("===杰理OTA,找到设备重连===");
            Logger.t("JLOTAActivity-杰理-").e("===杰理OTA,找到设备重连===");
            LocalBroadcastSender.getInstance().sendConnectActionByJLOTA("DFULang", address);
        }
    }
}
