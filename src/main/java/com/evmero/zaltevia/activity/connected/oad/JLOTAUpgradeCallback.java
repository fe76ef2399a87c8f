/*
 * Receives upgrade events from the jl_bt_ota library and turns each into an OtaState for
 * JLOTAActivity.handleOtaState. Start and reconnect set the static JLOTAActivity.isDfuRunning
 * flag, and stop clears it. Stop and cancel delete the file at filePath, and an error closes the
 * activity after reporting. A reconnect request derives the DFU address from the current one and
 * starts a scan and connect to it.
 */
package com.evmero.zaltevia.activity.connected.oad;

import android.bluetooth.BluetoothAdapter;

import com.jieli.jl_bt_ota.interfaces.IUpgradeCallback;
import com.jieli.jl_bt_ota.model.base.BaseError;
import com.jieli.jl_bt_ota.util.BluetoothUtil;
import com.jieli.jl_bt_ota.util.CHexConver;
import com.jieli.jl_bt_ota.util.FileUtil;
import com.jieli.jl_bt_ota.util.JL_Log;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.ToastUtils;

import java.io.File;

import app.bluetooth.JlOtaManager;
import app.bluetooth.OtaState;

public final class JLOTAUpgradeCallback implements IUpgradeCallback {

    public final JLOTAActivity activity;
    public final String filePath;

    /**
     * filePath is the file that is deleted when the upgrade stops or is cancelled.
     */
    public JLOTAUpgradeCallback(JLOTAActivity activity, String filePath) {
        this.activity = activity;
        this.filePath = filePath;
    }

    @Override
    public final void onStartOTA() {
        SpUtil.saveBoolean(activity.selfActivity, "is_jl_ota_upgrading", true);
        JLOTAActivity.isDfuRunning = true;
        JL_Log.i("JLOTAActivity-杰理-", "-otaFirmware- onStart >>>>>> ");
        activity.mProgressBar.setIndeterminate(false);
        OtaState otaState = new OtaState();
        otaState.state = 3;
        otaState.type = 1;
        activity.handleOtaState(otaState);
    }

    @Override
    public final void onProgress(int type, float progress) {
        JL_Log.i("JLOTAActivity-杰理-", "-otaFirmware- onProgress >>>>>> " + "type = " + type + ", progress = " + progress);

        // Progress reports of zero or less are dropped. Type 0 is reported as OtaState type 1, the
        // same type that onStartOTA sends, and every other type is reported as 2.
        if (progress > 0) {
            OtaState otaState = new OtaState();
            otaState.state = 4;
            otaState.type = type == 0 ? 1 : 2;
            otaState.progress = progress;
            activity.handleOtaState(otaState);
        }
    }

    @Override
    public final void onStopOTA() {
        JL_Log.e("JLOTAActivity-杰理-", "-otaFirmware- :: onStopOTA");
        OtaState otaState = new OtaState();
        // Stop, error and cancel all send state 5. stopResult 1, 2 and 3 tell handleOtaState which
        // of them ended the upgrade, and progress is reset to 0 each time.
        otaState.state = 5;
        otaState.stopResult = 1;
        otaState.progress = 0;
        JLOTAActivity.isDfuRunning = false;
        activity.handleOtaState(otaState);
        if (filePath != null) {
            FileUtil.deleteFile(new File(filePath));
        }
    }

    @Override
    public final void onCancelOTA() {
        OtaState otaState = new OtaState();
        otaState.state = 5;
        otaState.stopResult = 3;
        otaState.progress = 0;
        activity.handleOtaState(otaState);
        FileUtil.deleteFile(new File(filePath));
    }

    @Override
    public final void onError(BaseError baseError) {
        JL_Log.e("JLOTAActivity-杰理-", "-otaFirmware- :: onError, baseError = " + baseError);
        OtaState otaState = new OtaState();
        otaState.state = 5;
        otaState.type = 2;
        otaState.stopResult = 2;
        otaState.progress = 0;
        // The error object is passed on so that handleOtaState can read it, and the state is
        // delivered before finish() closes the activity.
        otaState.error = baseError;
        activity.handleOtaState(otaState);
        ToastUtils.showDebug(baseError.getMessage());
        activity.finish();
    }

    @Override
    public final void onNeedReconnect(String address, boolean otaConnectedBySpp) {
        JLOTAActivity.isDfuRunning = true;
        activity.isDfuConnected = true;
        // lastConnectAddress keeps the address from before the upgrade, and dfuAddress below
        // receives the derived one.
        activity.lastConnectAddress = address;
        SpUtil.saveString(ZalteViaApplication.instance, "ble_last_connect_address", "");
        // The DFU device advertises with the last address byte incremented by one
        byte[] d = BluetoothUtil.addressCovertToByteArray(address);
        // For example, an address ending in 55:66 has a last byte of 0x66, which becomes 0x67, so
        // the DFU address ends in 55:67.
        int temp = CHexConver.byteToInt(d[d.length - 1]);
        temp += 1;
        d[d.length - 1] = CHexConver.intToByte(temp);
        activity.dfuAddress = BluetoothUtil.hexDataCovetToAddress(d);
        Logger.t("JLOTAActivity-杰理-").e("-onNeedReconnect- 【重新开始连接DFULang 设备】" + " old mac = " + address + " , new mac = " + activity.dfuAddress);
        JlOtaManager otaManager = JlOtaManager.Holder.INSTANCE;
        String dfuAddress = activity.dfuAddress;
        // checkBluetoothAddress accepts only the uppercase XX:XX:XX:XX:XX:XX form. An address that
        // fails the check is not given to the manager, but the scan below still starts with it.
        if (BluetoothAdapter.checkBluetoothAddress(dfuAddress)) {
            otaManager.setReconnectAddress(dfuAddress);
        }
        JLOTAActivity.scanAndConnectDfu(activity, activity.dfuAddress);
    }
}
