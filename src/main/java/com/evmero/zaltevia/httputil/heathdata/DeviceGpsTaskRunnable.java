/*
 * Runs one of two no-argument static calls on a DeviceGpsDataDownloadUploadManager, chosen by the
 * type code given to the constructor.
 */
package com.evmero.zaltevia.httputil.heathdata;

public final class DeviceGpsTaskRunnable implements Runnable {
    public final int type;
    public final DeviceGpsDataDownloadUploadManager manager;

    public DeviceGpsTaskRunnable(DeviceGpsDataDownloadUploadManager deviceGpsDataDownloadUploadManager, int i) {
        this.type = i;
        this.manager = deviceGpsDataDownloadUploadManager;
    }

    @Override
    public final void run() {
        // Only 0 reports that all uploads are complete; every other value, not just 1, starts a
        // download.
        switch (this.type) {
            case 0:
                DeviceGpsDataDownloadUploadManager.callUploadAllComplete(this.manager);
                return;
            default:
                DeviceGpsDataDownloadUploadManager.callDownloadStart(this.manager);
                return;
        }
    }
}
