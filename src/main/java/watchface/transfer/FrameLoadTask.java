/*
 * Loads numbered PNG frame files into the manager's frame list on a background thread, then starts
 * playback. doBackground reorders and decodes the frames, and it posts a UI task once the first
 * frame is ready. onDo then reads the saved playback interval, resets the frame index, clears
 * pending handler work and calls startPlayback. The caller's file array is reordered in place.
 */
package watchface.transfer;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.activity.connected.setting.UiTaskRunnable;
import com.evmero.zaltevia.activity.connected.setting.video_dial.manager.VideoFramesManager;
import com.evmero.zaltevia.modle.EWatchUIType;
import com.evmero.zaltevia.util.BitmapUtils;
import com.evmero.zaltevia.util.ImageUtils;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.thread.ThreadPoolsUtil;
import com.evmero.zaltevia.view.RoundedImageView;

import java.io.File;
import java.util.Arrays;

public final class FrameLoadTask implements ThreadPoolsUtil.SmartCall {

    public final File[] files;
    public final EWatchUIType uiType;
    public final ImageView imageView;
    public final VideoFramesManager manager;

    public FrameLoadTask(VideoFramesManager videoFramesManager, File[] file, EWatchUIType type, RoundedImageView v) {
        this.manager = videoFramesManager;
        this.files = file;
        this.uiType = type;
        this.imageView = v;
    }

    @Override
    public Object doBackground() {
        // Moves img_<number>.png names to the front of the caller's array and sorts them in place;
        // other files stay unsorted after them.
        int count = 0;
        // Each match is swapped into slot count. For example, [a.txt, img_2.png, img_1.png]
        // becomes [img_2.png, a.txt, img_1.png] and then [img_2.png, img_1.png, a.txt], with count
        // 2.
        for (int i = 0; i < files.length; i++) {
            if (files[i].getName().matches("img_\\d+\\.png")) {
                File t = files[count];
                files[count] = files[i];
                files[i] = t;
                count++;
            }
        }
        // Sorting only the first count entries by number gives [img_1.png, img_2.png, a.txt] and
        // puts img_2 before img_10, which a plain name sort would not.
        Arrays.sort(files, 0, count, new ImageNumberComparator());
        int num = 0;
        for (File ff : files) {
                // This looser check also accepts names such as img_x.png that the regex left in
                // the unsorted tail, so they are decoded after the sorted frames.
                if (ff.getName().startsWith("img_") && ff.getName().endsWith(".png")) {
                    Logger.t("-VideoFramesManager-").e("获取本地video 图片路径: " + ff.getPath() + " ----- " + ff.getAbsolutePath());
                    Bitmap bmp = BitmapUtils.getBitmapFromFilePath(ZalteViaApplication.instance, ff.getAbsolutePath());
                    bmp = ImageUtils.getRoundedCornerBitmap(bmp, uiType.roundedCorner);
                    manager.frames.add(bmp);
                    num++;
                    // Posts a UiTaskRunnable with code 5, this task and the image view to the
                    // manager's handler once, after the first decoded frame rather than after each
                    // one.
                    if (num == 1) {
                        manager.handler.post(new UiTaskRunnable(5, this, imageView));
                    }
                }
        }
        return true;
    }

    @Override
    public void onDo(Object data) {
        Boolean res = (Boolean) data;
        // Falls back to 100 when no VIDEO_INTERVAL is stored; the log below treats interval times
        // frame count as total milliseconds.
        int interval = SpUtil.getInt(ZalteViaApplication.mContext, "VIDEO_INTERVAL", 100);
        manager.playInterval = interval;
        Logger.t("-VideoFramesManager-").e("-播放间隔-: 播放历史的视频表盘 播放间隔 = " + manager.playInterval);
        Logger.t("-VideoFramesManager-").e("获取本地video图片，一共" + manager.frames.size() + "张图片，播完耗时" + manager.playInterval * manager.frames.size() + "ms");
        manager.framesReady = true;
        manager.frameIndex = 0;
        // Clears every pending callback and message on the handler, so playback starts at frame 0
        // without earlier queued posts still running.
        manager.handler.removeCallbacksAndMessages(null);
        manager.startPlayback();
    }
}
