/*
 * Wraps one of three list-taking static calls on a DeviceGpsDataDownloadUploadManager in a
 * Runnable. The constructor fixes the type code and the list, and run reads the code once when it
 * executes.
 */
package com.evmero.zaltevia.httputil.heathdata;

import java.util.List;

public final class DeviceGpsListTaskRunnable implements Runnable {
    public final int type;
    public final DeviceGpsDataDownloadUploadManager manager;
    public final List list;

    public DeviceGpsListTaskRunnable(DeviceGpsDataDownloadUploadManager deviceGpsDataDownloadUploadManager, List list, int i) {
        this.type = i;
        this.manager = deviceGpsDataDownloadUploadManager;
        this.list = list;
    }

    @Override
    public final void run() {
        // Code 0 starts an upload with the list and 1 saves the list as device GPS records; any
        // other code reports a saved download page. The list object the constructor received is
        // passed on unchanged.
        switch (this.type) {
            case 0:
                DeviceGpsDataDownloadUploadManager.callUploadStart(this.manager, this.list);
                return;
            case 1:
                DeviceGpsDataDownloadUploadManager.saveDeviceGpsDataRecords(this.manager, this.list);
                return;
            default:
                DeviceGpsDataDownloadUploadManager.callDownloadPageSaved(this.manager, this.list);
                return;
        }
    }
}
