/*
 * Lets a row click reach the loading task through owner, and from that task its activity.
 */
package com.evmero.zaltevia.j_l.music;

public final class ActivityItemClickListener implements MusicAdapter.OnItemClickListener {
    public final LoadMusicTask owner;

    public ActivityItemClickListener(LoadMusicTask owner) {
        this.owner = owner;
    }
}
