package app.click;

import android.view.View;

import com.evmero.zaltevia.activity.connected.setting.video_dial.LocalVideoListActivity;

import app.dispatch3.CallbackDispatcher;
import app.video.LocalVideoAdapter;
import app.video2.LocalVideoBean;

/** Kind 1: a tap in the local video grid selects that video alone and hands it to the list screen. */
public final class ToggleClickListener implements View.OnClickListener {
    public final LocalVideoAdapter adapter;
    public final LocalVideoBean video;
    public final int kind;

    public ToggleClickListener(LocalVideoAdapter adapter, LocalVideoBean video, int position, int kind) {
        this.adapter = adapter;
        this.video = video;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind != 1) throw new IllegalStateException("kind " + kind);
        for (LocalVideoBean bean : adapter.dataList) {
            bean.selected = bean == video;
        }
        adapter.notifyDataSetChanged();
        LocalVideoListActivity.onVideoSelected((LocalVideoListActivity) ((CallbackDispatcher) adapter.itemListener).target, video);
    }
}
