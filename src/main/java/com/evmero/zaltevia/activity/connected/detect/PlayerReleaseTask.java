/*
 * Stops and releases a MediaPlayer when run, so a delayed post can free the player after playback.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.media.MediaPlayer;

public final class PlayerReleaseTask implements Runnable {
    public final MediaPlayer player;

    public PlayerReleaseTask(MediaPlayer player) {
        this.player = player;
    }

    @Override
    public final void run() {
        player.stop();
        this.player.release();
    }
}
