/*
 * Runs a failure callback on one of four subscriber classes, chosen by the type code given with
 * the subscriber at construction. The stored subscriber is cast to the class that the code names,
 * so the code and the subscriber must match.
 */
package com.evmero.zaltevia.httputil.heathdata;

import rx.Subscriber;

public final class SubscriberTaskRunnable implements Runnable {
    public final int type;
    public final Subscriber subscriber;

    public SubscriberTaskRunnable(Subscriber subscriber, int i) {
        this.type = i;
        this.subscriber = subscriber;
    }

    @Override
    public final void run() {
        // Codes 0 and 1 call the app GPS download and delete failure callbacks; 2 and any other
        // code call the device GPS ones. A subscriber of a class other than the one the code
        // expects throws ClassCastException in run.
        switch (this.type) {
            case 0:
                AppGpsDataDownloadUploadManager$2.notifyDownloadFailed((AppGpsDataDownloadUploadManager$2) this.subscriber);
                return;
            case 1:
                AppGpsDataDownloadUploadManager$5.notifyDeleteFailed((AppGpsDataDownloadUploadManager$5) this.subscriber);
                return;
            case 2:
                DeviceGpsDataDownloadUploadManager$2.callDownloadFailed((DeviceGpsDataDownloadUploadManager$2) this.subscriber);
                return;
            default:
                DeviceGpsDataDownloadUploadManager$5.callDeleteFailed((DeviceGpsDataDownloadUploadManager$5) this.subscriber);
                return;
        }
    }
}
