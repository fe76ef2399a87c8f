// Stand-in for the Opus demo recorder (mic -> libopus via JNI).
// The native encoder is not available, so nothing is recorded and no Opus file is written.
package vip.inode.demo.opusaudiodemo.utils;

import android.util.Log;

public class OpusRecorderTask implements Runnable {
    private final String opusFilePath;

    public OpusRecorderTask(String opusFilePath, String pcmFilePath) {
        this.opusFilePath = opusFilePath;
    }

    @Override
    public void run() {
        Log.w("OpusRecorderTask", "Opus encoder not available, nothing written to " + opusFilePath);
    }

    public void stop() {
    }
}
