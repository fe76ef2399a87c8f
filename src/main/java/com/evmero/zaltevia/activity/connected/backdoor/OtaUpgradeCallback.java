/*
 * Turns the OTA library's upgrade callbacks into OtaState updates for JLOTATestActivity. Start,
 * progress and end events each build a fresh OtaState with a state code of 3, 4 or 5 and pass it
 * to handleOtaState. The end events differ by stopResult: 1 for stop, 2 for error and 3 for
 * cancel. onNeedReconnect derives the DFULang address from the new MAC, registers it with
 * JlOtaManager when valid and starts the scan-and-connect path. Stop and cancel delete the
 * firmware file at firmwarePath, and an error also finishes the activity.
 */
package com.evmero.zaltevia.activity.connected.backdoor;

import android.bluetooth.BluetoothAdapter;

import app.bluetooth.JlOtaManager;
import app.bluetooth.OtaState;
import app.logging.StringFormatter;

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

public final class OtaUpgradeCallback implements IUpgradeCallback {
    public final JLOTATestActivity activity;
    public final String firmwarePath;

    public OtaUpgradeCallback(JLOTATestActivity activity, String firmwarePath) {
        this.activity = activity;
        this.firmwarePath = firmwarePath;
    }

    @Override
    public final void onCancelOTA() {
        OtaState state = new OtaState();
        // Progress is reset to zero so the handler shows an empty bar for a cancelled upgrade.
        state.state = 5;
        state.stopResult = 3;
        state.progress = 0.0F;
        this.activity.handleOtaState(state);
        FileUtil.deleteFile(new File(this.firmwarePath));
    }

    @Override
    public final void onError(BaseError e) {
        JL_Log.e("JLOTATestActivity-杰理-", "-otaFirmware- :: onError, baseError = " + e);
        OtaState state = new OtaState();
        state.state = 5;
        // Errors are reported with type 2, the same type onProgress uses for any library type
        // other than 0.
        state.type = 2;
        state.stopResult = 2;
        state.progress = 0.0F;
        state.error = e;
        this.activity.handleOtaState(state);
        this.activity.infoText.setText("升级失败：" + e);
        ToastUtils.showDebug(e.getMessage());
        // The state is handled and the failure text set before the activity is finished.
        this.activity.finish();
    }

    @Override
    public final void onNeedReconnect(String newMac, boolean isScanWachSucc) {
        // This static flag is also set in onStartOTA and is cleared only in onStopOTA.
        JLOTATestActivity.reconnectPending = true;
        this.activity.manualDisconnect = true;
        this.activity.deviceAddress = newMac;
        // Clears the stored last-connected address, as DfuScanCallback does when it finds the
        // device.
        SpUtil.saveString(ZalteViaApplication.instance, "ble_last_connect_address", "");

        // The DFULang device uses the old address with its last byte incremented by one
        byte[] value = BluetoothUtil.addressCovertToByteArray(newMac);
        // For example, a new MAC ending in :10 yields a DFULang address ending in :11.
        int lastByte = CHexConver.byteToInt(value[value.length - 1]) + 1;
        value[value.length - 1] = CHexConver.intToByte(lastByte);
        this.activity.dfuLangAddress = BluetoothUtil.hexDataCovetToAddress(value);

        Logger.t("JLOTATestActivity-杰理-")
                .e("-onNeedReconnect- 【重新开始连接DFULang 设备】 old mac = " + newMac + " , new mac = " + this.activity.dfuLangAddress);

        // An invalid derived address is not registered with JlOtaManager, but the scan below still
        // runs with it.
        if (BluetoothAdapter.checkBluetoothAddress(this.activity.dfuLangAddress)) {
            JlOtaManager.Holder.INSTANCE.setReconnectAddress(this.activity.dfuLangAddress);
        }

        StringBuilder info = new StringBuilder();
        info.append("杰理OTA数据传输完成 \n->断开，开始搜索连接DFULang设备：");
        StringFormatter.setText(info, this.activity.dfuLangAddress, this.activity.infoText);

        // Hands off to the scan whose results DfuScanCallback turns into a connect request for the
        // DFULang address.
        JLOTATestActivity.connectDfuLangDevice(this.activity, this.activity.dfuLangAddress);
    }

    @Override
    public final void onProgress(int type, float progress) {
        JL_Log.i("JLOTA-PROGRESS", "-otaFirmware- onProgress >>>>>> type = " + type + ", progress = " + progress);
        // A progress of zero is never forwarded, so the first update the activity sees is above
        // zero.
        if (progress > 0.0F) {
            OtaState state = new OtaState();
            state.state = 4;
            // Library type 0 becomes OtaState type 1, and every other type becomes 2.
            state.type = type == 0 ? 1 : 2;
            state.progress = progress;
            this.activity.handleOtaState(state);
        }
    }

    @Override
    public final void onStartOTA() {
        // Stores the upgrading flag through SpUtil under the activity's context before any state
        // is shown.
        SpUtil.saveBoolean(this.activity.activity, "is_jl_ota_upgrading", true);
        JLOTATestActivity.reconnectPending = true;
        JL_Log.i("JLOTATestActivity-杰理-", "-otaFirmware- onStart >>>>>> ");
        // Switches the bar to determinate so the values from onProgress can be drawn.
        this.activity.progressBar.setIndeterminate(false);
        OtaState state = new OtaState();
        state.state = 3;
        state.type = 1;
        this.activity.handleOtaState(state);
    }

    @Override
    public final void onStopOTA() {
        JL_Log.e("JLOTATestActivity-杰理-", "-otaFirmware- :: onStopOTA");
        OtaState state = new OtaState();
        state.state = 5;
        state.stopResult = 1;
        state.progress = 0.0F;
        // Cleared before handleOtaState runs, so the handler already sees no pending reconnect.
        JLOTATestActivity.reconnectPending = false;
        this.activity.handleOtaState(state);
        // Unlike onCancelOTA, this path checks firmwarePath for null before deleting.
        if (this.firmwarePath != null) {
            FileUtil.deleteFile(new File(this.firmwarePath));
        }

    }
}
