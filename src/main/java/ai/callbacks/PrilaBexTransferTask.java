/*
 * Runnable whose mode picks one of three jobs. Mode 0 re-submits the same arguments as mode 1 onto
 * VideoFramesManager's work thread. Mode 1 derives background paths from the source path, saves a
 * scaled PNG, starts BMP conversion on the watch manager, sets the transfer model to idle, shows
 * the shaped bitmap on the dial face preview and prepares the watch face transfer. Mode 2, set by
 * the callback constructor, delivers a file and history bean to a FileResultCallback.
 */
package ai.callbacks;

import android.graphics.Bitmap;

import app.ai.callback.FileResultCallback;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.activity.ai.data.PrilaBexHistoryBean;
import com.evmero.zaltevia.activity.ai.fragment.PrilaBexFragment;
import com.evmero.zaltevia.activity.ai.fragment.DialFaceFragment;
import com.evmero.zaltevia.activity.connected.setting.video_dial.manager.VideoFramesManager;
import com.evmero.zaltevia.activity.connected.setting.video_dial.manager.WatchFaceTransferManager;
import com.evmero.zaltevia.ble.JLWatchFaceManager;
import com.evmero.zaltevia.util.PngToBmpUtil;

import java.io.File;

public final class PrilaBexTransferTask implements Runnable {

    public final int mode;
    /**
     * The four Object fields hold different types per constructor and run casts them by mode, so
     * the mode must match the constructor that filled them or a cast fails.
     */
    public final Object owner; // fragment 或 callback
    public final String path;
    public final String matchText;
    public final Object converter; // PngToBmpUtil 或 File
    public final Object payload; // Bitmap 或 PrilaBexHistoryBean
    public final Object extra; // String 或 File

    // 构造函数：生成并转换表盘背景图（Fragment）
    public PrilaBexTransferTask(PrilaBexFragment fragment, String path, String matchText, PngToBmpUtil converter, Bitmap bitmap, String outputPath, int mode) {
        this.mode = mode;
        this.owner = fragment;
        this.path = path;
        this.matchText = matchText;
        this.converter = converter;
        this.payload = bitmap;
        this.extra = outputPath;
    }

    // 构造函数：用于 FileResultCallback
    public PrilaBexTransferTask(FileResultCallback callback, String callbackType, String tag, File storageDir, File file, PrilaBexHistoryBean bean) {
        // This constructor always sets mode 2, which run handles in its default branch.
        this.mode = 2;
        this.owner = callback;
        this.path = callbackType;
        this.matchText = tag;
        this.extra = storageDir;
        this.converter = file;
        this.payload = bean;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                PrilaBexFragment fragmentCache = (PrilaBexFragment) owner;
                // Building a copy with mode 1 is what moves the conversion work onto the work
                // thread.
                VideoFramesManager.runOnWorkThread(new PrilaBexTransferTask(fragmentCache, path, matchText, (PngToBmpUtil) converter, (Bitmap) payload, (String) extra, 1));
                break;

            case 1:
                PrilaBexFragment fragmentSave = (PrilaBexFragment) owner;
                PngToBmpUtil pngConverter = (PngToBmpUtil) converter;
                Bitmap bal = (Bitmap) payload;
                String bgpName = (String) extra;
                // 由原路径生成背景图路径
                fragmentSave.bgpPath = path.replace(matchText, "bgp_w000");
                fragmentSave.bgpPngPath = fragmentSave.bgpPath + ".png";
                // The PNG is written before startBmpConvert, which receives bgpPngPath among its
                // arguments.
                pngConverter.saveScaleBitmap(ZalteViaApplication.mContext, bal, fragmentSave.watchUIType, true, fragmentSave.bgpPngPath);
                JLWatchFaceManager.getInstance().startBmpConvert(path, bgpName, fragmentSave.bgpPngPath, fragmentSave.bgpPath);
                VideoFramesManager.setTransferModel(VideoFramesManager.TransferModel.IDLE);
                DialFaceFragment dialFaceFragment = fragmentSave.dialFaceFragment;
                Bitmap processed = DialFaceFragment.applyWatchShape(bal, dialFaceFragment.watchUIType);
                if (processed != null) {
                    // The bitmap is set through post so the view is updated on its UI thread; a
                    // null shaped bitmap leaves the preview unchanged.
                    dialFaceFragment.watchFaceView.post(() -> dialFaceFragment.watchFaceView.setImageBitmap(processed));
                }

                WatchFaceTransferManager manager21 = WatchFaceTransferManager.WatchFaceTransferManagerHolder.INSTANCE;
                manager21.prepareTransfer();
                break;

            default:
                FileResultCallback callback = (FileResultCallback) owner;
                File resultFile = (File) converter;
                PrilaBexHistoryBean bean = (PrilaBexHistoryBean) payload;
                // This passes the File held in converter, which is the file constructor
                // argument, together with the bean.
                callback.onFileResult(resultFile, bean);
                break;
        }
    }
}
