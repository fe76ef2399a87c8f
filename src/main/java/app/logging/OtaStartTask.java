package app.logging;

import com.evmero.zaltevia.activity.connected.oad.BluetrumOTAActivity;

/* Starts the OTA update through the activity's OTA engine. */
public final class OtaStartTask implements Runnable {
    public final BluetrumOTAActivity activity;
    public OtaStartTask(BluetrumOTAActivity activity) { this.activity = activity; }
    /**
     * otaEngine is read when the task runs, so it must be set before then.
     */
    @Override public void run() { activity.otaEngine.startOTA(); }
}
