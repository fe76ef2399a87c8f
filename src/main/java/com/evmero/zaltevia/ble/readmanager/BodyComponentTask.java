/*
 * Holds a BodyComponentHandler and a raw byte array so run can later post the bytes as detect data
 * for mode 0 or as read data for any other mode.
 */
package com.evmero.zaltevia.ble.readmanager;

public final class BodyComponentTask implements Runnable {

    public final int mode;
    public final BodyComponentHandler handler;
    public final byte[] data;

    public BodyComponentTask(BodyComponentHandler handler, byte[] data, int mode) {
        this.mode = mode;
        this.handler = handler;
        // The array reference is stored as given, without a copy.
        this.data = data;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        byte[] data = this.data;
        BodyComponentHandler handler = this.handler;
        switch (mode) {
            case 0:
                BodyComponentHandler.postDetectData(handler, data);
                break;
            default:
                BodyComponentHandler.postReadData(handler, data);
                break;
        }
    }
}
