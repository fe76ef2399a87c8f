/*
 * Carries one downloaded/total byte snapshot from the AGPS download into the activity's transfer
 * dialog as a whole percentage. When the snapshot covers the whole file, it also moves the dialog
 * on to the transfer stage.
 */
package com.evmero.zaltevia.activity.connected.setting;

import com.evmero.zaltevia.util.BigDecimalUtil;
import com.evmero.zaltevia.view.AGPSTransferDialog;

// 下载进度更新
public final class AGPSDownloadProgressRunnable implements Runnable {
    public final long downloaded;
    public final long total;
    public final AGPSSettingActivity.DownloadProgressCallback holder;
    
    public AGPSDownloadProgressRunnable(AGPSSettingActivity.DownloadProgressCallback holder, long j, long j2) {
        this.holder = holder;
        this.downloaded = j;
        this.total = j2;
    }
    
    @Override
    public final void run() {
        BigDecimalUtil.getDownDouble("" + this.downloaded / 1024.0 / 1024.0, 2);
        BigDecimalUtil.getDownDouble("" + this.total / 1024.0 / 1024.0, 2);
        long percent = 100L * this.downloaded / this.total;
        // The ratio is taken in float so it is not truncated before scaling: 512 of 1024 bytes
        // gives 0.5 × 100 = 50, which is then cast to int.
        int f = (int) (((((float) this.downloaded) * 1.0f) / ((float) this.total)) * 100.0f);
        AGPSTransferDialog transferDialog = holder.outer.transferDialog;
        // With no dialog nothing is updated, so a snapshot that arrives after the dialog is gone
        // has no effect.
        if (transferDialog != null) {
            transferDialog.updateDownloadProgress(f);
            // Equal counts mean the download finished, so the dialog starts the transfer stage
            // with 0.
            if (this.downloaded == this.total) {
                holder.outer.transferDialog.startTransfer(0);
            }
        }
    }
}
