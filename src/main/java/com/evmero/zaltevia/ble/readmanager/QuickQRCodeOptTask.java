/*
 * Defers one of two QuickQRCodeHandler notifications to a listener with a single int: mode 0 calls
 * notifyNoQRCodeBean and any other mode calls notifySameCrc.
 */
package com.evmero.zaltevia.ble.readmanager;

public final class QuickQRCodeOptTask implements Runnable {

    public final int mode;
    public final QuickQRCodeHandler.OnQuickQRCodeBeanOptListener listener;

    /**
     * Passed unchanged as the notification's only value besides the listener.
     */
    public final int value;

    public QuickQRCodeOptTask(QuickQRCodeHandler.OnQuickQRCodeBeanOptListener listener, int value, int mode) {
        this.mode = mode;
        this.listener = listener;
        this.value = value;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        int value = this.value;
        QuickQRCodeHandler.OnQuickQRCodeBeanOptListener listener = this.listener;
        switch (mode) {
            case 0:
                QuickQRCodeHandler.notifyNoQRCodeBean(listener,value);
                break;
            default:
                QuickQRCodeHandler.notifySameCrc(listener,value);
                break;
        }
    }
}
