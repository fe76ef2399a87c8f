/*
 * Defers showing a toast. run() passes the stored text to ToastUtils, using the default toast for
 * selector 0, the main-thread variant for 1, and the debug variant for any other value.
 */
package com.evmero.zaltevia.util;

public final class ToastRunnable implements Runnable {
    // selects which toast method shows the text
    public final int type;
    public final String text;

    public ToastRunnable(String str, int i) {
        this.type = i;
        this.text = str;
    }

    @Override
    public final void run() {
        int i = this.type;
        String str = this.text;
        switch (i) {
            case 0:
                ToastUtils.showDefaultToast(str);
                return;
            case 1:
                ToastUtils.showOnMainThread(str);
                return;
            default:
                ToastUtils.showDebugToast(str);
                return;
        }
    }
}
