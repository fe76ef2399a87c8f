/*
 * Handles a tap on one row, and only when the adapter has an item click listener. It flips the
 * row's selected flag and redraws that row. It then counts selected items across the adapter's
 * list and writes the count over the total into the activity's update button. It reaches the
 * activity through the listener's owning task, so the listener must be an
 * ActivityItemClickListener or the cast throws ClassCastException.
 */
package com.evmero.zaltevia.j_l.music;

import android.view.View;

import app.music.Music;

public final class MusicItemClickListener implements View.OnClickListener {
    public final int position;
    public final Music music;
    public final MusicAdapter adapter;

    public MusicItemClickListener(MusicAdapter adapter, Music music, int position) {
        this.adapter = adapter;
        this.music = music;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        MusicAdapter.OnItemClickListener listener = adapter.itemClickListener;
        if (listener != null) {
            ActivityItemClickListener clickListener = (ActivityItemClickListener) listener;
            // 点击后反转选中状态
            music.selected = !music.selected;
            LoadMusicTask task = clickListener.owner;
            task.activity.musicAdapter.notifyItemChanged(position);
            MusicTestActivity activity = task.activity;
            int selectCount = 0;
            for (Music item : activity.musicAdapter.musicList) {
                if (item.selected) {
                    selectCount++;
                }
            }
            // With 2 of 10 tracks selected the label reads (2/10); the count comes from the
            // adapter's list and the total from the activity's list, which are the same object
            // here.
            activity.btnUpdate.setText("同步音乐至手机(" + selectCount + "/" + activity.musicList.size() + ")");
        }
    }
}
