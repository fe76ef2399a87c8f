/*
 * Carries a received byte packet and its BloodCompositionHandler so run can later pass them to one
 * of the handler's two static dispatch methods, chosen by mode.
 */
package com.evmero.zaltevia.ble.readmanager;

public final class BloodCompositionTask implements Runnable {

    public final int mode;
    public final byte[] data;
    public final BloodCompositionHandler handler;

    public BloodCompositionTask(byte[] data, BloodCompositionHandler handler, int mode) {
        this.mode = mode;
        this.data = data;
        this.handler = handler;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        BloodCompositionHandler handler = this.handler;
        byte[] data = this.data;
        switch (mode) {
            case 0:
                BloodCompositionHandler.dispatchPacket(data, handler);
                break;
            // Every mode other than 0 takes the logged dispatch path.
            default:
                BloodCompositionHandler.dispatchPacketLogged(data, handler);
                break;
        }
    }
}
