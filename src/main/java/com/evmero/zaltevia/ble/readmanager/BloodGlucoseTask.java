/*
 * Defers a failure notice for a BloodGlucoseHandler: mode 0 reports a failed setting and every
 * other mode reports a failed read.
 */
package com.evmero.zaltevia.ble.readmanager;

public final class BloodGlucoseTask implements Runnable {

    public final int mode;
    /**
     * No data comes with the failure; only the handler is forwarded.
     */
    public final BloodGlucoseHandler handler;

    public BloodGlucoseTask(BloodGlucoseHandler handler, int mode) {
        this.mode = mode;
        this.handler = handler;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        BloodGlucoseHandler h = this.handler;
        switch (mode) {
            case 0:
                BloodGlucoseHandler.dispatchSettingFailed(h);
                break;
            default:
                BloodGlucoseHandler.dispatchReadFailed(h);
                break;
        }
    }
}
