/*
 * Handles the battery reading taken before a server dial transfer and decides what happens next.
 * Low battery stops the transfer with a low-power view. Otherwise the dial file is read, its
 * length and CRC16 are stored on the activity and in preferences, and the CRC is compared with the
 * one in the device's config. A match sets the screen style by package index and ticks the
 * matching theme. An oversized file or a saved low-battery flag stops the transfer. Any other case
 * starts a countdown and hands the transfer info to the big-transfer manager.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.ble.readmanager.BatteryReadManager;
import com.evmero.zaltevia.ble.readmanager.HuitopUIUpdateHandler;
import com.evmero.zaltevia.ble.readmanager.ScreenStyleHanlder;
import com.evmero.zaltevia.httputil.bean.TUiTheme;
import com.evmero.zaltevia.util.CrcUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.view.ServerDialTransferDialog;

import java.io.File;
import java.io.IOException;

public final class ServerDialBatteryListener implements BatteryReadManager.OnBatteryReadListener {

    public final ServerDialNewActivity activity;

    public ServerDialBatteryListener(ServerDialNewActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onBatteryLevelRead(BatteryReadManager.BatteryBean batteryBean) {
        // A callback that arrives after the activity is destroyed is ignored.
        if (this.activity.isDestroyed) {
            return;
        }
        if (batteryBean.isLowPower()) {
            String flag = this.activity.isLowBattery1 + "," + this.activity.isLowBattery2;
            Toast.makeText(this.activity.context, flag, Toast.LENGTH_SHORT).show();
            this.activity.resetTransfer();
            ZalteViaApplication.isUpdatingUI = false;
            this.activity.transferDialog.showView(ServerDialTransferDialog.ViewState.LOW_POWER);
            return;
        }
        Logger.t("ServerDialNewActivity").i("UpdateWatchUiActivity,mUiFilePath:" + this.activity.uiFilePath);
        String filename = this.activity.uiFilePath;
        // TextUtils.isEmpty already covers null; either way an empty path ends in showError and no
        // transfer starts.
        if (filename == null || TextUtils.isEmpty(filename)) {
            this.activity.showError("表盘文件路径为空");
        } else {
            Logger.t("ServerDialNewActivity").i("UpdateWatchUiActivity:" + "3.进入升级UI模式,全部擦除要5秒");
            // The device's server dial config must be known first, since it supplies the CRC to
            // compare and later receives the file length.
            if (this.activity.bigDataBaseInfo == null) {
                this.activity.showError("未获取到设备服务器表盘配置信息");
                return;
            }

            final File file = new File(this.activity.uiFilePath);
            try {
                Uri mUri = Uri.fromFile(file);
                byte[] mByteArray = new HuitopUIUpdateHandler().getBinByteArray(this.activity.context, mUri);
                this.activity.fileLength = mByteArray.length;
                // Length and CRC come from the bytes HuitopUIUpdateHandler returns for the file.
                // They are saved under _LAST_CRC and _LAST_FILE_LENGTH before any comparison.
                this.activity.fileCrc = CrcUtil.getCrc16Data(mByteArray);
                Logger.t("ServerDialNewActivity").d("数据长度 = " + mByteArray.length + ", chekSum = " + this.activity.fileCrc + " , mUiFilePath = " + this.activity.uiFilePath);

                SpUtil.saveInt(this.activity.context, "_LAST_CRC", this.activity.fileCrc);
                SpUtil.saveLong(this.activity.context, "_LAST_FILE_LENGTH", this.activity.fileLength);

            } catch (IOException e) {
                Logger.t("ServerDialNewActivity").d("CRC错误 = " + e.getMessage());
                e.printStackTrace();
                this.activity.showError("表盘文件读取失败");
                return;
            }
            int current = this.activity.bigDataBaseInfo.getImgCrcId();
            Logger.t("ServerDialNewActivity").d("imgCrcId = " + current + " , chekSum = " + this.activity.fileCrc);
            // Equal CRCs mean no bytes are sent. Each theme is ticked by comparing its CRC string
            // with the decimal text of fileCrc; for example, a fileCrc of 4660 ticks a theme whose
            // crc is "4660" and unticks all others.
            if (current == this.activity.fileCrc) {
                this.activity.resetTransfer();
                new ScreenStyleHanlder(this.activity.context).settingScreenStyleServer(this.activity.bigDataBaseInfo.getPackageIndex());
                this.activity.transferDialog.disMissDialog();
                for (int i = 0; i < ServerDialNewActivity.themeList.size(); i++) {
                    TUiTheme tUiTheme = (TUiTheme) ServerDialNewActivity.themeList.get(i);
                    if (tUiTheme.getCrc().equals("" + this.activity.fileCrc)) {
                        tUiTheme.setCheck(true);
                    } else {
                        tUiTheme.setCheck(false);
                    }
                }
                this.activity.themeAdapter.notifyDataSetChanged();
            } else if (this.activity.fileLength > this.activity.maxFileLength) {
                Toast.makeText(this.activity.context, this.activity.mStrFillTooLarge, Toast.LENGTH_SHORT).show();
                this.activity.showError("表盘文件超过设备可发送长度：" + this.activity.fileLength + " > " + this.activity.maxFileLength);
            } else if (SpUtil.getBoolean(this.activity.context, "info_is_low_battery", false)) {
                String flag2 = this.activity.isLowBattery1 + "," + this.activity.isLowBattery2;
                Toast.makeText(this.activity.context, flag2, Toast.LENGTH_SHORT).show();
                this.activity.resetTransfer();
                this.activity.transferDialog.showView(ServerDialTransferDialog.ViewState.LOW_POWER);
                ZalteViaApplication.isUpdatingUI = false;
            } else {
                // The expected time for the file length is multiplied by 1000 for the timer. Any
                // earlier timer is cancelled first so that only one countdown runs.
                long countDownTimeMs = HuitopUIUpdateHandler.getExpectedTime((int) this.activity.fileLength) * 1000L;
                if (this.activity.countDownTimer != null) {
                    this.activity.countDownTimer.cancel();
                    this.activity.countDownTimer = null;
                }
                this.activity.countDownTimer = new ServerDialCountDownTimer(this.activity, countDownTimeMs);
                this.activity.countDownTimer.start();
                // A zero length is replaced by the stored _LAST_FILE_LENGTH before it goes into
                // the transfer info.
                if (this.activity.fileLength == 0) {
                    this.activity.fileLength = SpUtil.getLong(this.activity.context, "_LAST_FILE_LENGTH", 0L);
                }
                this.activity.bigDataBaseInfo.setDataFileLength(this.activity.fileLength);
                Logger.t("ServerDialNewActivity").i("UpdateWatchUiActivity:" + "3.mBigDataBaseInfo=" + this.activity.bigDataBaseInfo.toString());
                this.activity.bigTranManager.settingBigTranBaseInfoServer(this.activity.bigDataBaseInfo);
                this.activity.transferDialog.updateProgress(0,0);
                this.activity.transferDialog.updateViewUpLoading();
                this.activity.transferDialog.showView(ServerDialTransferDialog.ViewState.TRANSFER);
                // Starts a 30 second transfer timer under the label given, after the dialog is
                // reset to zero progress and the transfer view.
                this.activity.startTransferTimer(30000L, "表盘传输");

            }
        }
    }
}
