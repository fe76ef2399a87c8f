/*
 * Wraps one of two static AGPSManager callbacks in a Runnable so it can run later on another
 * thread or handler; the mode fixed at construction picks the callback.
 */
package com.evmero.zaltevia.ble.readmanager;

public final class AGPSManagerTask implements Runnable {

    public final int mode;
    public final AGPSManager manager;

    public AGPSManagerTask(AGPSManager manager, int mode) {
        this.mode = mode;
        this.manager = manager;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        AGPSManager manager = this.manager;
        switch (mode) {
            case 0:
                AGPSManager.reportProgressAndContinue(manager);
                break;
            // Every mode except 0 ends up here.
            default:
                AGPSManager.notifyAGPSInfoRead(manager);
                break;
        }
    }
}
