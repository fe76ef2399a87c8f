/*
 * Calls one frames callback when run: action 0 calls onFramesStart.
 */
package watchface.transfer;

import com.evmero.zaltevia.activity.connected.setting.video_dial.manager.VideoFramesManager;

public final class VideoFrameRunnable implements Runnable {

    public final int action;
    public final VideoFramesManager.FramesCallback callback;

    public VideoFrameRunnable(VideoFramesManager.FramesCallback callback, int action) {
        this.action = action;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Any non-zero code, such as 1 or -1, calls onFramesStop.
        switch (action) {
            case 0:
                callback.onFramesStart();
                break;
            default:
                callback.onFramesStop();

                break;
        }
    }
}
