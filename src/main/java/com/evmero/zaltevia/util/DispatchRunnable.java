/*
 * Wraps one of four callbacks as a Runnable. The constructor stores a selector and a target. run()
 * casts the target to the class that the selector expects and calls that class's static handler
 * with it.
 */
package com.evmero.zaltevia.util;

public final class DispatchRunnable implements Runnable {
    // selects which callback run() forwards to
    public final int type;
    public final Object target;

    @Override
    public final void run() {
        int i = this.type;
        Object obj = this.target;
        // Any selector other than 0, 1 or 2 goes to the weather handler. The target must match its
        // selector, or the cast throws ClassCastException.
        switch (i) {
            case 0:
                EcgViewUpdateUIManager$1.runUpdateTask((EcgViewUpdateUIManager$1) obj);
                return;
            case 1:
                LocationUtils.notifyLocationFailed((LocationUtils) obj);
                return;
            case 2:
                LocationUtils.notifyAMapSuccess((LocationUtils) obj);
                return;
            default:
                WeatherUtilSDK.postLocationCheckMessage((WeatherUtilSDK) obj);
                return;
        }
    }

    public DispatchRunnable(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }
}
