/*
 * Drives the activity's video processing dialog while video frames load, then schedules follow-up
 * task 21 on the main handler.
 */
package app.dial.callback;

import com.evmero.zaltevia.activity.connected.setting.dial.WatchDialSettingActivity;
import com.evmero.zaltevia.activity.connected.setting.video_dial.manager.VideoFramesManager;

import app.task.ActivityTask;

import java.util.ArrayList;

public final class VideoFramesCallback implements VideoFramesManager.FramesCallback {

    public final WatchDialSettingActivity activity;

    public VideoFramesCallback(WatchDialSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadStart() {
    }

    @Override
    public final void onLoadError() {
        // The dialog is dismissed only if showing, and the message shows either way.
        if (activity.videoProcessDialog.isShowing()) {
            activity.videoProcessDialog.dismiss();
        }
        activity.showMsg("视频异常，请选择其他视频");
    }

    @Override
    public final void onLoadProgress(int progress) {
        if (progress == 100) {
            // Loader progress is capped at 99, so 100 appears only once onLoadComplete runs.
            progress = 99;
        }
        activity.videoProcessDialog.setProgress(progress);
    }

    @Override
    public final void onLoadComplete(ArrayList framesList) {
        activity.videoProcessDialog.setProgress(100);
        // Task 21 runs on mainHandler 500 ms after the dialog is set to 100.
        activity.mainHandler.postDelayed(new ActivityTask(21, this), 500L);
    }
}
