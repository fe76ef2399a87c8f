/*
 * Defers a detection outcome for an ECGMultiLeadDetectHandler: mode 0 reports failure and every
 * other mode reports success, so an unexpected mode counts as success.
 */
package com.evmero.zaltevia.ble.readmanager.multi_lead;

public final class ECGMultiLeadDetectTask implements Runnable {

    public final int mode;
    public final ECGMultiLeadDetectHandler handler;

    public ECGMultiLeadDetectTask(ECGMultiLeadDetectHandler handler, int mode) {
        this.mode = mode;
        this.handler = handler;
    }

    @Override
    public final void run() {
        // No data comes with the outcome; only the handler is passed on.
        int mode = this.mode;
        ECGMultiLeadDetectHandler h = this.handler;
        switch (mode) {
            case 0:
                ECGMultiLeadDetectHandler.notifyDetectFail(h);
                break;
            default:
                ECGMultiLeadDetectHandler.notifyDetectSuccess(h);
                break;
        }
    }
}
