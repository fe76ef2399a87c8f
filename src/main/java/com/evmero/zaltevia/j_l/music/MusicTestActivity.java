/*
 * Screen that lists local music for selection. initData sets the header, builds a loader on the
 * content resolver and registers its change observer on the audio URI with a handler on the main
 * looper. It then creates the empty music list and starts LoadMusicTask on the thread pool. The
 * list must exist before the task is queued, because the task's onDo appends to it. onDestroy
 * unregisters the observer before the base cleanup and nulls the field, so a later call skips the
 * unregister.
 */
package com.evmero.zaltevia.j_l.music;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.util.thread.HBThreadPools;

import java.util.ArrayList;

import app.music.LocalMusicLoader;
import app.music.Music;

public class MusicTestActivity extends BaseActivity {

    public ArrayList<Music> musicList = null;

    public MusicAdapter musicAdapter;

    @BindView(R.id.rvMusic)
    RecyclerView rvMusic;
    @BindView(R.id.btnUpdate)
    Button btnUpdate;

    public LocalMusicLoader musicLoader = null;

    private ContentObserver mediaObserver = null;

    @Override
    public void initData() {
        initHeadView("音乐传输");
        ContentResolver contentResolver = getContentResolver();
        LocalMusicLoader loader = new LocalMusicLoader();
        // The loader's listener list is created here, before the observer is made, so changes
        // reported later have a list to work with.
        loader.changeListeners = new ArrayList<>();
        loader.resolver = contentResolver;
        Handler handler = new Handler(Looper.getMainLooper());
        // 在主线程监听音乐数据的变化
        mediaObserver = loader.new MediaChangeObserver(handler);
        // With notifyForDescendants false, changes reported on URIs below audioUri are not
        // delivered to this observer.
        contentResolver.registerContentObserver(LocalMusicLoader.audioUri, false, mediaObserver);
        musicLoader = loader;
        musicList = new ArrayList<>();

        HBThreadPools.getInstance().executeWitSmartCall(new LoadMusicTask(this));

    }

    @Override
    public View initVew() {
        return LayoutInflater.from(this).inflate(R.layout.activity_music_test, null);
    }

    @Override
    public void onDestroy() {
        if (mediaObserver != null) {
            getContentResolver().unregisterContentObserver(mediaObserver);
            mediaObserver = null;
        }
        super.onDestroy();
    }



}
