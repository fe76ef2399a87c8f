/*
 * Reports video frame extraction on the fragment's frame progress dialog: progress is shown as it
 * arrives, completion sets it to 100 and posts a follow-up runnable after 500 ms, and an error
 * closes the dialog if it is showing and shows a toast.
 */
package ai.callbacks;

import app.dispatch2.DispatchRunnable;
import com.evmero.zaltevia.activity.ai.fragment.PrilaBexFragment;
import com.evmero.zaltevia.activity.connected.setting.video_dial.manager.VideoFramesManager;

import java.util.ArrayList;

public final class PrilaBexProgressListener implements VideoFramesManager.FramesCallback {

    public final PrilaBexFragment fragment;

    public PrilaBexProgressListener(PrilaBexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFramesReady(ArrayList frames) {
        fragment.frameProgressDialog.setProgress(100);
        fragment.handler.postDelayed(new DispatchRunnable(25, this), 500);
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError() {
        if (fragment.frameProgressDialog.isShowing()) {
            fragment.frameProgressDialog.dismiss();
        }
        fragment.showToast("视频异常，请选择其他视频");
    }

    @Override
    public void onProgress(int progress) {
        // 100 is capped to 99 so that only onFramesReady shows full completion; for example
        // progress 100 displays as 99.
        if (progress == 100) {
            progress = 99;
        }
        fragment.frameProgressDialog.setProgress(progress);
    }
}
