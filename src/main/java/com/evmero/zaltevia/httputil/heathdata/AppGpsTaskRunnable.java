/*
 * Wraps one of three no-argument static calls on an AppGpsDataDownloadUploadManager in a Runnable.
 * The call is chosen by the integer type fixed at construction, so it runs on whatever thread the
 * Runnable is posted to.
 */
package com.evmero.zaltevia.httputil.heathdata;

public final class AppGpsTaskRunnable implements Runnable {
    public final int type;
    public final AppGpsDataDownloadUploadManager manager;

    public AppGpsTaskRunnable(AppGpsDataDownloadUploadManager appGpsDataDownloadUploadManager, int i) {
        this.type = i;
        this.manager = appGpsDataDownloadUploadManager;
    }

    @Override
    public final void run() {
        // Code 0 starts a download and 1 completes a test upload; every other code completes all
        // uploads.
        switch (this.type) {
            case 0:
                AppGpsDataDownloadUploadManager.notifyDownloadStart(this.manager);
                return;
            case 1:
                AppGpsDataDownloadUploadManager.notifyTestUploadComplete(this.manager);
                return;
            default:
                AppGpsDataDownloadUploadManager.notifyAllUploadComplete(this.manager);
                return;
        }
    }
}
