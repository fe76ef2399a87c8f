/*
 * Stops TTSTestActivity's recording when the MediaPlayer it is attached to reaches the end of its
 * playback.
 */
package com.evmero.zaltevia.activity.connected.backdoor;

import android.media.MediaPlayer;

public final class RecordingCompletionListener implements MediaPlayer.OnCompletionListener {

    public final TTSTestActivity activity;

    public RecordingCompletionListener(TTSTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.stopRecording();
    }
}
