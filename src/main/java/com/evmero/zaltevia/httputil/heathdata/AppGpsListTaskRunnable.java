/*
 * Runs one of three list-taking static calls on an AppGpsDataDownloadUploadManager as a Runnable,
 * so the call can be handed to another thread. The constructor fixes the manager, the list and the
 * type code, and run picks the target call from the code.
 */
package com.evmero.zaltevia.httputil.heathdata;

import java.util.List;

public final class AppGpsListTaskRunnable implements Runnable {
    public final int type;
    public final AppGpsDataDownloadUploadManager manager;
    public final List list;

    public AppGpsListTaskRunnable(AppGpsDataDownloadUploadManager appGpsDataDownloadUploadManager, List list, int i) {
        this.type = i;
        this.manager = appGpsDataDownloadUploadManager;
        this.list = list;
    }

    @Override
    public final void run() {
        // Code 0 saves downloaded travels and 1 starts a test upload; any other value, such as 2
        // or -1, goes to notifyUploadStart.
        switch (this.type) {
            case 0:
                AppGpsDataDownloadUploadManager.saveDownloadedTravels(this.manager, this.list);
                return;
            case 1:
                AppGpsDataDownloadUploadManager.notifyTestUploadStart(this.manager, this.list);
                return;
            default:
                AppGpsDataDownloadUploadManager.notifyUploadStart(this.manager, this.list);
                return;
        }
    }
}
