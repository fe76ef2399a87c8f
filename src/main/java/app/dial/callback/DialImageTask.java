/*
 * Saves a picked dial image and hands it to the watch face converter, in one of two steps chosen
 * by mode. The constructor with converter and bitmap first sets mode 0, which writes the bitmap to
 * the activity's newJLPicPath and to sourcePath on the calling thread, then hands a mode 1 copy of
 * itself to runOnUiThread. Mode 1 derives label paths on the activity, saves a scaled copy, starts
 * the BMP conversion, resets transfer data and refreshes the fragment's preview. Both steps share
 * the activity's pendingLabel fields, which mode 1 writes.
 */
package app.dial.callback;

import android.graphics.Bitmap;

import com.evmero.zaltevia.activity.connected.setting.dial.WatchDialSettingActivity;
import com.evmero.zaltevia.activity.connected.setting.dial.WatchFaceFragment;
import com.evmero.zaltevia.activity.connected.setting.video_dial.manager.VideoFramesManager;
import com.evmero.zaltevia.activity.connected.setting.video_dial.manager.WatchFaceTransferManager;
import com.evmero.zaltevia.ble.JLWatchFaceManager;
import com.evmero.zaltevia.util.PngToBmpUtil;

public final class DialImageTask implements Runnable {

    // 0: 保存图片后切到UI线程，1: 转换图片并开始传输
    public final int mode;
    public final WatchDialSettingActivity activity;

    public final PngToBmpUtil converter;
    public final Bitmap bitmap;
    public final String sourcePath;
    public final String originalName;
    public final String targetName;

    public DialImageTask(WatchDialSettingActivity activity,
                  PngToBmpUtil converter,
                  Bitmap bitmap,
                  String sourcePath,
                  String originalName,
                  String targetName) {
        // Only the parameter order tells the two constructors apart; this order fixes mode 0, and
        // the order with the paths first fixes mode 1.
        this.mode = 0;
        this.activity = activity;
        this.converter = converter;
        this.bitmap = bitmap;
        this.sourcePath = sourcePath;
        this.originalName = originalName;
        this.targetName = targetName;
    }

    public DialImageTask(WatchDialSettingActivity activity,
                  String sourcePath,
                  String originalName,
                  PngToBmpUtil converter,
                  Bitmap bitmap,
                  String targetName) {
        this.mode = 1;
        this.activity = activity;
        this.sourcePath = sourcePath;
        this.originalName = originalName;
        this.converter = converter;
        this.bitmap = bitmap;
        this.targetName = targetName;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 1:
                activity.pendingLabel2 = sourcePath.replace(originalName, "bgp_w000");
                activity.pendingLabel = activity.pendingLabel2 + ".png";
                // The scaled copy is written to pendingLabel before startBmpConvert on the next
                // line receives that path.
                converter.saveScaleBitmap(activity.selfActivity, bitmap, activity.watchUIType, true, activity.pendingLabel);
                JLWatchFaceManager.getInstance().startBmpConvert(sourcePath, targetName, activity.pendingLabel, activity.pendingLabel2);
                VideoFramesManager.setTransferModel(VideoFramesManager.TransferModel.IDLE);

                WatchFaceFragment fragment = activity.watchFaceFragment;
                Bitmap watchFaceBitmap = WatchFaceFragment.toWatchFaceBitmap(bitmap, fragment.watchUIType);
                // toWatchFaceBitmap can return null, in which case the preview keeps its previous
                // image.
                if (watchFaceBitmap != null) {
                    fragment.watchFaceImage.setImageBitmap(watchFaceBitmap);
                }
                WatchFaceTransferManager.getInstance().resetData();
                return;
            case 0:
                // Both files are written before the follow-up task is handed on, so mode 1 never
                // runs ahead of these writes.
                converter.saveBitmap2File(activity.newJLPicPath, bitmap);
                converter.saveBitmap2File(sourcePath, bitmap);
                // Mode 1 sets an ImageView's bitmap, so it goes through runOnUiThread, which runs
                // it at once if already on the UI thread and posts it otherwise.
                activity.runOnUiThread(new DialImageTask(activity,
                        sourcePath,
                        originalName,
                        converter,
                        bitmap,
                        targetName));
        }
    }
}
