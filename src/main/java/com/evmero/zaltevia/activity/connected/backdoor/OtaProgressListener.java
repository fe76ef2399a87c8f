/*
 * Reports firmware download progress by logging the downloaded and total counts and posting them
 * to JLOTATestActivity's UI thread as text such as 2048/10240.
 */
package com.evmero.zaltevia.activity.connected.backdoor;

import download.DownloadProgressCallback;

import com.orhanobut.logger.Logger;

import tasks.DeferredTask;

public final class OtaProgressListener implements DownloadProgressCallback {
    public final JLOTATestActivity activity;

    public OtaProgressListener(JLOTATestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgress(long downloaded, long total) {
        Logger.t("JLOTATestActivity-杰理-").i("下载更新：" + downloaded + '/' + total);
        String str = "下载文件 ：" + downloaded + '/' + total;
        this.activity.runOnUiThread(new DeferredTask(25, activity, str));
    }
}
