/*
 * Runs one of two static ZalteViaApplication hooks on the stored application, chosen by mode. Mode
 * 0 calls callOnConfigurationChanged, and any other value calls callInitTimeZoneData.
 */
package com.evmero.zaltevia;

public final class ZalteViaAppTask implements Runnable {
    public final int mode;
    public final ZalteViaApplication application;

    public ZalteViaAppTask(ZalteViaApplication app, int mode) {
        this.mode = mode;
        this.application = app;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        ZalteViaApplication application = this.application;
        switch (mode) {
            case 0:
                ZalteViaApplication.callOnConfigurationChanged(application);
                return;
            // Any mode other than 0, negative values included, falls through to the time zone
            // initialisation.
            default:
                ZalteViaApplication.callInitTimeZoneData(application);
        }
    }
}
