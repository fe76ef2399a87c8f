/*
 * Defers one of six static KDeviceBTHandler calls for the stored handler, picked by mode; modes 0
 * to 4 each map to a single call.
 */
package com.evmero.zaltevia.ble.readmanager;

public final class KDeviceBTTask implements Runnable {

    public final int mode;
    public final KDeviceBTHandler handler;

    public KDeviceBTTask(KDeviceBTHandler handler, int mode) {
        this.mode = mode;
        this.handler = handler;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        KDeviceBTHandler h = this.handler;
        switch (mode) {
            case 0:
                KDeviceBTHandler.sendConnectTimeOutMessage(h);
                break;
            case 1:
                KDeviceBTHandler.notifyFunctionNotSupported(h);
                break;
            case 2:
                KDeviceBTHandler.notifySettingFailed(h);
                break;
            case 3:
                KDeviceBTHandler.notifyReadFailed(h);
                break;
            case 4:
                KDeviceBTHandler.handleManualConnect(h);
                break;
            // Mode 5 and any value outside 0 to 4, negatives included, send the connect message,
            // so an unexpected mode still ends up sending it.
            default:
                KDeviceBTHandler.sendConnectBTMessage(h);
                break;
        }
    }
}
