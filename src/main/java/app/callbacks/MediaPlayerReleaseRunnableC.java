/*
 * Stops and then releases the given player when run; once released, the MediaPlayer can't be
 * reused.
 */
package app.callbacks;

import android.media.MediaPlayer;

public final class MediaPlayerReleaseRunnableC implements Runnable {

    public final MediaPlayer player;

    public MediaPlayerReleaseRunnableC(MediaPlayer player) {
        this.player = player;
    }

    @Override
    public final void run() {
        player.stop();
        player.release();
    }
}
