/*
 * Fetches the music list from the activity's loader in doBackground, then in onDo appends the
 * result to the activity's list, logs it, and builds a MusicAdapter in select mode on the
 * activity's RecyclerView. The adapter is given the activity's own list object, not a copy, so
 * selection flags flipped on rows are seen by both the adapter and the activity. The item click
 * listener is attached last, after the adapter is set and notified.
 */
package com.evmero.zaltevia.j_l.music;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.util.thread.ThreadPoolsUtil;

import java.util.List;

import app.music.Music;

public final class LoadMusicTask implements ThreadPoolsUtil.SmartCall {
    public final MusicTestActivity activity;

    public LoadMusicTask(MusicTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object doBackground() {
        return activity.musicLoader.getMusicList();
    }

    @Override
    public void onDo(Object o) {
        // The cast assumes the background result is a list of Music.
        List<Music> musicList = (List<Music>) o;

        // Appends to the list made in initData, so any entries already there stay and a repeated
        // run would add the same tracks again.
        activity.musicList.addAll(musicList);

        for (Music music : activity.musicList) {
            Logger.t("MusicTestActivity").i("-加载音乐-" + music.toString());
        }
        Logger.t("MusicTestActivity").i("-加载音乐- ~~~~~~~~~~~~ " + activity.musicList);

        activity.musicAdapter = new MusicAdapter();
        activity.musicAdapter.selectMode = true;
        activity.musicAdapter.context = activity;
        activity.musicAdapter.musicList = activity.musicList;
        activity.rvMusic.setLayoutManager(new LinearLayoutManager(activity));
        activity.rvMusic.setAdapter(activity.musicAdapter);
        activity.musicAdapter.notifyDataSetChanged();

        activity.musicAdapter.itemClickListener = new ActivityItemClickListener(this);
    }
}
