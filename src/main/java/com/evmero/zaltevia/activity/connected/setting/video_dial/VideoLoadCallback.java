/*
 * Receives frame-loading events for the local video list. Progress is shown in the activity's
 * progress dialog, capped at 99 until the frames arrive. On success the pending list is replaced,
 * the list is refreshed, progress is set to 100, and the adjust screen opens 500 ms later. On
 * error the dialog is closed and a message is shown.
 */
package com.evmero.zaltevia.activity.connected.setting.video_dial;

import com.evmero.zaltevia.activity.connected.setting.video_dial.manager.VideoFramesManager;

import java.util.ArrayList;

import app.video2.VideoFrameBean;

/**
 * 回调接口实现：监听加载过程/结果。
 */
public final class VideoLoadCallback implements VideoFramesManager.FramesCallback {

  public final LocalVideoListActivity activity;

  public VideoLoadCallback(LocalVideoListActivity activity) {
    this.activity = activity;
  }

  @Override public void onLoadStart() {
  }

  @Override public void onFramesLoaded(ArrayList<VideoFrameBean> frames) {

    // The list is cleared before adding, so frames from an earlier load are replaced, not
    // appended.
    activity.pendingList.clear();
    activity.pendingList.addAll(frames);
    activity.adapter.notifyDataSetChanged();
    activity.processDialog.setProgress(100);

    //延时一下，提升体验
    int delay = 500;
    activity.uiHandler.postDelayed(new OpenAdjustRunnable(this), delay);
  }

  @Override public void onLoadProgress(int progress) {
    // A reported 100 is held at 99, so the dialog reaches 100 only in `onFramesLoaded`, just
    // before the adjust screen opens.
    if (progress == 100) {
      progress = 99;
    }
    activity.processDialog.setProgress(progress);
  }

  @Override public void onLoadError() {
    if (activity.processDialog.isShowing()) {
      activity.processDialog.dismiss();
    }
    activity.showMsg("视频异常，请选择其他视频");
  }

}
