/*
 * Posts the empty message 1116 to the activity's timeoutHandler when run, which leaves what
 * follows to that handler.
 */
package app.logging;

import com.evmero.zaltevia.activity.connected.oad.BluetrumOTAActivity;

/* Sends message 1116 to the activity's handler. */
public final class OtaMessageTask implements Runnable {
    public final BluetrumOTAActivity activity;
    public OtaMessageTask(BluetrumOTAActivity activity) { this.activity = activity; }
    @Override public void run() { activity.timeoutHandler.sendEmptyMessage(1116); }
}
