/*
 * When run, stops the given MediaPlayer and then releases it; the player must not be used after
 * this task executes.
 */
package app.callbacks;

import android.media.MediaPlayer;

/**
 * 停止并释放 MediaPlayer 的 Runnable。
 */
public final class MediaPlayerReleaser implements Runnable {
    private final MediaPlayer player;

    public MediaPlayerReleaser(MediaPlayer player) {
        this.player = player;
    }

    @Override
    public final void run() {
        player.stop();
        player.release();
    }
}
