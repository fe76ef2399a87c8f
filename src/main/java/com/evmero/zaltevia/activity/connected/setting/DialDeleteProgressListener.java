/*
 * Tracks the deletion of one dial file from the watch file system and logs each event. A nonzero
 * stop code counts as failure: the loading dialog closes and the watch dial information is fetched
 * again after 500 ms. Progress that reaches 100 counts as success and posts a follow-up task to
 * the activity's handler with the dial index and path.
 */
package com.evmero.zaltevia.activity.connected.setting;

import com.jieli.jl_lansanix.interfaces.OnFatFileProgressListener;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.util.ToastUtils;

import app.dispatch1.DialDeleteRetryRunnable;

/**
 * 删除表盘的进度回调。
 */
public final class DialDeleteProgressListener implements OnFatFileProgressListener {
    public final UpdateJLWatchUiActivity activity;
    public final String dialName;
    public final int dialIndex;
    public final String dialPath;

    public DialDeleteProgressListener(UpdateJLWatchUiActivity activity, String dialName, int dialIndex, String dialPath) {
        this.activity = activity;
        this.dialName = dialName;
        this.dialIndex = dialIndex;
        this.dialPath = dialPath;
    }

    @Override
    public final void onStop(int opResCode) {
        Logger.t("UpdateJLWatchUiActivity").e("杰理文件系统 deleteServiceDialByIndex -[onStop] : " + opResCode);
        // A stop code of 0 returns here, so success is handled only in onProgress.
        if (opResCode == 0) {
            return;
        }
        ToastUtils.showDebug("删除表盘" + dialName + "失败");
        UpdateJLWatchUiActivity a = activity;
        a.loadingDialog.disMissDialog();
        ToastUtils.showDebug("传输表盘后更新表盘");
        ZalteViaApplication.instance.uiHandler.postDelayed(new UpdateJLWatchUiRefreshTask(a), 500L);
    }

    @Override
    public final void onProgress(float progress) {
        Logger.t("UpdateJLWatchUiActivity").e("杰理文件系统 deleteServiceDialByIndex -[onProgress] : " + progress);
        // Only an exact 100.0 counts; every other progress value is only logged.
        if (progress != 100.0F) {
            return;
        }
        ToastUtils.showDebug("删除表盘" + dialName + "成功");
        UpdateJLWatchUiActivity a = activity;
        // The follow-up task gets this listener, dialIndex, dialPath and the value 6, and runs
        // after 1 ms on the activity's handler.
        a.handler.postDelayed(new DialDeleteRetryRunnable(this, dialIndex, dialPath, 6), 1L);
    }

    @Override
    public final void onStart(String dialPathArg) {
        Logger.t("UpdateJLWatchUiActivity").e("杰理文件系统 deleteServiceDialByIndex -[onStart] : " + dialPathArg);
    }
}
