/*
 * Packs one int with a mode so that run later passes it to one of two AIFunctionHandler
 * notifications or shows it as a main-thread toast.
 */
package com.evmero.zaltevia.ble.readmanager;

import com.evmero.zaltevia.util.ToastUtils;

public final class AIFunctionToastTask implements Runnable {

    public final int mode;
    public final int value;

    public AIFunctionToastTask(int value, int mode) {
        this.mode = mode;
        this.value = value;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        int res = this.value;
        switch (mode) {
            case 0:
                AIFunctionHandler.notifyPrilaBexPreviewLengthGetACK(res);
                break;
            case 1:
                AIFunctionHandler.notifyPrilaBexContinueGetPreviewDataREQ(res);
                break;
            // Any mode besides 0 and 1 passes value to the toast helper instead of the AI handler.
            default:
                ToastUtils.showOnMainThreadRes(res);
                break;
        }
    }
}
