/*
 * Defers a delete result for a quick QR code listener: mode 0 reports through the app-side
 * notifier and every other mode through the device-side notifier, and both receive the listener, a
 * flag and two ints.
 */
package com.evmero.zaltevia.ble.readmanager;

public final class QuickQRCodeIntTask implements Runnable {

    public final int mode;
    public final QuickQRCodeHandler.OnQuickQRCodeBeanOptListener listener;
    public final boolean flag;
    /**
     * Both ints are forwarded in constructor order, firstValue before secondValue.
     */
    public final int firstValue;
    public final int secondValue;

    public QuickQRCodeIntTask(QuickQRCodeHandler.OnQuickQRCodeBeanOptListener listener, boolean flag, int firstValue, int secondValue, int mode) {
        this.mode = mode;
        this.listener = listener;
        this.flag = flag;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        boolean flag = this.flag;
        QuickQRCodeHandler.OnQuickQRCodeBeanOptListener listener = this.listener;
        int secondValue = this.secondValue;
        int firstValue = this.firstValue;
        // Any nonzero mode, not just 1, selects the device path.
        switch (mode) {
            case 0:
                QuickQRCodeHandler.notifyAppDeleteResult(listener,flag,firstValue,secondValue);
                break;
            default:
                QuickQRCodeHandler.notifyDeviceDeleteResult(listener,flag,firstValue,secondValue);
                break;
        }
    }
}
