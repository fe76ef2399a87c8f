/*
 * Reports progress while one dial file is deleted from the watch's FAT file system, and carries
 * that dial's name, index and path so later steps act on the same dial. Each callback logs under
 * the ServerJLHistoryDialActivity tag. A progress of exactly 100 schedules a follow-up runnable on
 * the activity's handler. A non-zero stop code closes the activity's loading dialog and schedules
 * a list refresh on the application's UI handler.
 */
package com.evmero.zaltevia.activity.connected.setting;

import com.jieli.jl_lansanix.interfaces.OnFatFileProgressListener;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.util.ToastUtils;

import runnables.DialDeleteRetryRunnable;
import app.logging.StringFormatter;

public final class DialDeleteProgressListener2 implements OnFatFileProgressListener {
    public final ServerJLHistoryDialActivity activity;
    public final String dialName;
    /**
     * index and dialPath are only passed on to the follow-up runnable that is posted when the
     * deletion completes.
     */
    public final int index;
    public final String dialPath;

    public DialDeleteProgressListener2(ServerJLHistoryDialActivity serverJLHistoryDialActivity, String dialName, int index, String dialPath) {
        this.activity = serverJLHistoryDialActivity;
        this.dialName = dialName;
        this.index = index;
        this.dialPath = dialPath;
    }

    @Override // com.jieli.jl_lansanix.interfaces.OnFatFileProgressListener
    public final void onProgress(float progress) {
        int flag = ServerJLHistoryDialActivity.DEFAULT_FLAG;
        ServerJLHistoryDialActivity serverJLHistoryDialActivity = this.activity;
        Logger.t("ServerJLHistoryDialActivity").e(StringFormatter.concat("杰理文件系统 deleteServiceDialByIndex -[onProgress] : ", progress));
        // Only an exact 100.0 counts as done, and smaller values are just logged. The 1 ms delay
        // queues the follow-up on the handler, so it runs after this callback returns instead of
        // inside it.
        if (progress == 100.0f) {
            ToastUtils.showDebug("删除表盘" + this.dialName + "成功");
            serverJLHistoryDialActivity.handler.postDelayed(new DialDeleteRetryRunnable(this, this.index, this.dialPath, 5), 1L);
        }
    }

    @Override // com.jieli.jl_lansanix.interfaces.OnFatFileProgressListener
    public final void onStart(String name) {
        int flag = ServerJLHistoryDialActivity.DEFAULT_FLAG;
        Logger.t("ServerJLHistoryDialActivity").e(StringFormatter.concat("杰理文件系统 deleteServiceDialByIndex -[onStart] : ", name));
    }

    @Override // com.jieli.jl_lansanix.interfaces.OnFatFileProgressListener
    public final void onStop(int code) {
        int flag = ServerJLHistoryDialActivity.DEFAULT_FLAG;
        Logger.t("ServerJLHistoryDialActivity").e(app.logging.StringFormatter.concat("杰理文件系统 deleteServiceDialByIndex -[onStop] : ", code));
        // A code of 0 only gets logged. Any other code shows a debug toast, closes the loading
        // dialog and posts DialTransferRefreshRunnable to the UI handler after 500 ms.
        if (code != 0) {
            String name = this.dialName;
            ToastUtils.showDebug("删除表盘" + name + "失败");
            Logger.t("ServerJLHistoryDialActivity").e(app.logging.StringFormatter.concat("删除表盘", name, "失败"));
            ServerJLHistoryDialActivity serverJLHistoryDialActivity = this.activity;
            serverJLHistoryDialActivity.loadingDialog.disMissDialog();
            ToastUtils.showDebug("传输表盘后更新表盘");
            ZalteViaApplication.instance.uiHandler.postDelayed(new DialTransferRefreshRunnable(serverJLHistoryDialActivity), 500L);
        }
    }
}
