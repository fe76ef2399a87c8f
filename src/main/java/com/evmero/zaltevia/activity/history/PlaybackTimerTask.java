/*
 * On each Timer tick, posts one PlaybackFrameTask to the activity's UI thread, so every frame's
 * view update runs there.
 */
package com.evmero.zaltevia.activity.history;

import java.util.TimerTask;

public final class PlaybackTimerTask extends TimerTask {

    public final EcgDetailG01DiagnosisActivity activity;

    public PlaybackTimerTask(EcgDetailG01DiagnosisActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.runOnUiThread(new PlaybackFrameTask(this));
    }
}
