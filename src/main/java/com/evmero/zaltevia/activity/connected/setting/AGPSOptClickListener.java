/*
 * Routes the AGPS transfer dialog's button callbacks back into AGPSSettingActivity. A fresh
 * download and a download retry both download from the activity's downloadUrl. A transfer retry
 * resets the dialog and reads the battery again. The settings button opens system settings through
 * SettingUtil. Each action shows a debug toast.
 */
package com.evmero.zaltevia.activity.connected.setting;

import com.evmero.zaltevia.util.SettingUtil;
import com.evmero.zaltevia.util.ToastUtils;
import com.evmero.zaltevia.view.AGPSTransferDialog;

// AGPS Opt Click Listener
public final class AGPSOptClickListener implements AGPSTransferDialog.OnAGPSOptClickListener {
    public final AGPSSettingActivity activity;
    
    public AGPSOptClickListener(AGPSSettingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void toDownloadFile() {
        ToastUtils.showDebug("去下载文件");
        activity.downloadAgpsFile(activity.downloadUrl);
    }
    
    @Override
    public final void onTransferTryAgain() {
        ToastUtils.showDebug("再次尝试传输文件");
        // The dialog goes back to its transfer view before the battery read starts, so the retry
        // shows the transfer state from the start.
        activity.transferDialog.resetByViewState(AGPSTransferDialog.AGPSViewState.TRANSFER);
        activity.batteryHandler.readBattery();
    }
    
    @Override
    public final void onDownloadTryAgain() {
        ToastUtils.showDebug("再次尝试下载文件");
        // The dialog is reset to its downloading view before the new download begins.
        activity.transferDialog.resetByViewState(AGPSTransferDialog.AGPSViewState.DOWNLOADING);
        activity.downloadAgpsFile(activity.downloadUrl);
    }
    
    @Override
    public final void gotoSettingPager() {
        SettingUtil.gotoSetting(activity);
    }
    
    @Override
    public final void onDismiss() {
        ToastUtils.showDebug("点击了取消");
    }
}
