/*
 * Timer task that passes the same byte array to SendMessageActivity.sendBytes each time it runs,
 * on the Timer's thread rather than the UI thread.
 */
package com.evmero.zaltevia.activity.connected.backdoor;

import java.util.TimerTask;

public final class SendMessageTask extends TimerTask {
    public final SendMessageActivity activity;
    public final byte[] data;

    public SendMessageTask(SendMessageActivity activity, byte[] data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public final void run() {
        activity.sendBytes(data);
    }
}
