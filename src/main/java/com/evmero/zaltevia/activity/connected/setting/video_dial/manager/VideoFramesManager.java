/*
 * Turns a local video into a size-limited list of watch-dial frames, previews them in an
 * ImageView, and builds the byte payload to send. It also handles cloud video dials, whose bytes
 * come from a cached binary file and whose preview is a GIF. processVideoFrameExtraction runs
 * videoFrameExtraction on a pool thread, which samples at most 100 frame indexes and decodes,
 * scales, crops and encodes each one. calculateVideoFrameList then thins that list until its
 * encoded size fits 75% of the device's configured space, and the result becomes
 * qualifiedVideoFrames. All state lives in one shared instance: transfer mode, current local
 * video, qualified frames, play interval and needSendVideoData. startPlayVideoFrame needs isInit
 * to be true, and getFinalSendVideoFrameData returns the cloud bytes in SERVER_VIDEO mode and
 * otherwise packs the local frames.
 */
package com.evmero.zaltevia.activity.connected.setting.video_dial.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.activity.connected.setting.video_dial.data.LocalVideoBean;
import com.evmero.zaltevia.activity.connected.setting.video_dial.data.VideoFrameBean;
import com.evmero.zaltevia.httputil.bean.TVideoWatchFace;
import com.evmero.zaltevia.modle.EWatchUIType;
import com.evmero.zaltevia.modle.VideoDialConfigBean;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.util.BitmapUtils;
import com.evmero.zaltevia.util.ConvertHelper;
import com.evmero.zaltevia.util.ImageUtils;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.log.HBLogger;
import com.evmero.zaltevia.util.thread.HBThreadPools;
import com.evmero.zaltevia.util.thread.ThreadPoolsUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Every caller shares the single instance created by InnerHolder, so a mode switch or a new
 * extraction from one screen changes what the other screens preview and send.
 */
public class VideoFramesManager {

    private static final String TAG = "-VideoFramesManager-";
    /**
     * 视频表盘的请求码
     */
    public static final int LOCAL_VIDEO_REQUEST_CODE = 4399;
    public static final int SERVER_VIDEO_REQUEST_CODE = 9527;
    /**
     * 最大可用占比
     */
    public static final float SCALE_OF_MAX_SPACE = 0.75f;
    /**
     * 保存播放间隔的Key
     */
    public static final String KEY_VIDEO_INTERVAL = "VIDEO_INTERVAL";
    /**
     * The last connected address is appended to this key in setLastDialType and getLastDialType,
     * so each watch keeps its own last dial type.
     */
    public static final String KEY_LAST_DIAL_TYPE = "LAST_DIAL_TYPE";
    /**
     * The last connected address is appended to this key as well; it stores the cloud dial's
     * preview URL for playAssentsGif to reload later.
     */
    public static final String KEY_SERVER_VIDEO_DIAL_GIF_FILE_PATH = "SERVER_VIDEO_DIAL_GIF_FILE_PATH";
    /**
     * Main-looper handler used only by runOnUiThread to post listener calls from pool threads; it
     * adds no message handling of its own.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Milliseconds between preview frames, and the interval written into the packed payload. Zero
     * means unset, and getFinalSendVideoFrameData then replaces it with video duration divided by
     * frame count.
     */
    private int playInterval = 0;
    /**
     * 当前的视频表盘对象,本地视频表盘
     */
    private LocalVideoBean currentLocalVideoBean = null;
    /**
     * 合格的图片列表
     * 包括裁剪
     */
    private final List<VideoFrameBean> qualifiedVideoFrames = new ArrayList<>();


    /**
     * Output of calculateVideoFrameList. It is static and shared, cleared at the start of each
     * call, and read back by processVideoFrameExtraction and afterCalibrationVideoFrame.
     */
    public static List<VideoFrameBean> calibrationVideoFrameList = new ArrayList<>();

    /**
     * Cloud dial chosen through setServerVideoTransferBean. Its previewUrl feeds the GIF preview
     * and its localBinFilePath feeds needSendVideoData.
     */
    private TVideoWatchFace currentServiceVideoDialBean = null;
    /**
     * Bytes for the watch, either read in the background from the cloud dial's file or rebuilt
     * from the local frames by getFinalSendVideoFrameData. The field stays at its previous value
     * until the background read delivers.
     */
    byte[] needSendVideoData = null;
    /**
     * Index of the frame changeFrame shows. It is incremented before use, so the first tick after
     * a reset shows index 1, and the index wraps to 0 at the end of the list.
     */
    private int playVideoFrameIndex = 0;

    private boolean isPlaying = false;
    /**
     * Selects the list changeFrame draws from: the saved history bitmaps when true,
     * qualifiedVideoFrames when false.
     */
    private boolean isPlayHistory = false;
    /**
     * 当前用于播放的ImageView
     */
    private ImageView imageView = null;

    /**
     * 当前的传输模式
     */
    private TransferModel curTransferModel = TransferModel.IDLE;

    /**
     * UI type captured when live playback starts. changeFrame reads its roundedCorner for every
     * live frame, so it is set before the first tick.
     */
    EWatchUIType uiType = null;

    /**
     * Rounded bitmaps decoded from the saved history frames; replaced as a whole in onDo of
     * playHistoryLocalVideoDial.
     */
    private final List<Bitmap> localHistoryVideoDialList = new ArrayList<>();
    /**
     * Root for cached frames: the app's external files directory plus a ZalteVia folder. Frames
     * are stored under root, then the UI type name, then localVideoFrames, then the last connected
     * address.
     */
    public String fileRootDir = null;


    /**
     * Runs once, through InnerHolder, and reads the external files directory from the application
     * instance, so that instance must already exist.
     */
    private VideoFramesManager() {
        fileRootDir = ZalteViaApplication.instance.getExternalFilesDir(null) + File.separator + "ZalteVia";
    }

    /**
     * Holder idiom: class initialisation creates INSTANCE lazily, exactly once, on the first
     * getInstance call, without explicit locking.
     */
    private static class InnerHolder {
        private static final VideoFramesManager INSTANCE = new VideoFramesManager();
    }

    public static VideoFramesManager getInstance() {
        return VideoFramesManager.InnerHolder.INSTANCE;
    }

    /** The same instance, under the name the dial screens use. */
    public static final class Holder {
        public static final VideoFramesManager INSTANCE = getInstance();
    }


    /**
     * 设置播放间隔
     *
     * @param playInterval 播放间隔
     */
    public void setPlayInterval(int playInterval) {
        this.playInterval = playInterval;
        Logger.t(TAG).e("-播放间隔-: 设置播间隔 播放间隔 = " + playInterval);
    }

    /**
     * Any mode other than LOCAL_VIDEO also stops a running preview, which clears its pending ticks
     * and drops the ImageView reference.
     */
    public static void setCurrentTransferModel(TransferModel mode) {
        getInstance().curTransferModel = mode;
        if (mode != TransferModel.LOCAL_VIDEO)
            getInstance().stopPlayVideoFrame();
    }

    /**
     * Alias that goes through the same stop-on-change logic as setCurrentTransferModel.
     */
    public static void setTransferModel(TransferModel mode) {
        setCurrentTransferModel(mode);
    }

    public TransferModel getCurTransferModel() {
        return curTransferModel;
    }

    /**
     * 当前是否是视频传输模式
     *
     * @return true 是，false 不是
     */
    public static boolean isVideoTransferModel() {
        // IDLE is the only mode reported as false.
        return getInstance().curTransferModel == TransferModel.LOCAL_VIDEO || getInstance().curTransferModel == TransferModel.SERVER_VIDEO;
    }

    /**
     * Requires a local video and a non-empty qualified list (isInit); otherwise it logs and
     * returns without touching the view.
     */
    public void startPlayVideoFrame(ImageView imageView) {
        if (!isInit()) {
            Logger.t(TAG).e("-getFinalSendVideoFrameData-: 数据没有初始化");
            return;
        }
        // Read before changeFrame runs, because changeFrame needs uiType.roundedCorner for every
        // live frame.
        uiType = AppSPUtil.getWatchUIType();
        this.isPlayHistory = false;
        this.imageView = imageView;
        // Drops any pending tick from an earlier loop, so the old loop does not keep ticking
        // alongside the new one.
        uiHandler.removeCallbacksAndMessages(null);
        this.playVideoFrameIndex = 0;
        this.isPlaying = true;
        changeFrame();
    }

    /**
     * 停止播放视频帧
     */
    public void stopPlayVideoFrame() {
        // Removing the pending message ends the loop, because changeFrame is only re-entered from
        // that message or from an explicit start.
        uiHandler.removeCallbacksAndMessages(null);
        this.playVideoFrameIndex = 0;
        this.imageView = null;
        this.isPlaying = false;
        isPlayHistory = false;
    }

    /**
     * Only stops the preview; frames, mode, interval and payload are kept.
     */
    public static void release() {
        getInstance().stopPlayVideoFrame();
    }

    /**
     * One tick of the preview loop on the main thread: it picks the next frame, shows it, and
     * schedules the next tick playInterval ms later through uiHandler.
     */
    private void changeFrame() {
        this.isPlaying = true;
        playVideoFrameIndex++;

        // Live frames win unless history mode is on or the live list is empty. Example with 3 live
        // frames: the index shown runs 1, 2, then 3 wraps to 0.
        long currentTimeMillis = System.currentTimeMillis();
        // 控制动画的播放，判断是否为空
        if (!isPlayHistory && qualifiedVideoFrames.size() > 0) {

            if (playVideoFrameIndex >= getQualifiedVideoFrameListSize()) {
                playVideoFrameIndex = 0;
            }
            //对图片做圆角处理
            Bitmap bitmap = qualifiedVideoFrames.get(playVideoFrameIndex).scaledBitmap;
            // The rounded bitmap replaces scaledBitmap in the bean itself. That stored bitmap is
            // what saveCroppedLocalVideoFrames and getFinalSendVideoFrameData read later.
            qualifiedVideoFrames.get(playVideoFrameIndex).scaledBitmap = ImageUtils.getRoundedCornerBitmap(bitmap, uiType.roundedCorner);
            imageView.setImageBitmap(qualifiedVideoFrames.get(playVideoFrameIndex).scaledBitmap);
        } else {
            // With no history frames it returns without scheduling another tick, which ends the
            // loop.
            if (localHistoryVideoDialList.isEmpty()) return;
            if (playVideoFrameIndex >= localHistoryVideoDialList.size()) {
                playVideoFrameIndex = 0;
            }
            imageView.setImageBitmap(localHistoryVideoDialList.get(playVideoFrameIndex));
        }
        playDate = currentTimeMillis;
        // The delay is playInterval; at zero the next tick is queued right away.
        uiHandler.sendEmptyMessageDelayed(RESULT_CODE_SUCCESS, playInterval);
    }

    /**
     * Message code for a preview tick; uiHandler ignores every other code.
     */
    public static final int RESULT_CODE_SUCCESS = 1115;

    /**
     * Drives the preview loop: each RESULT_CODE_SUCCESS message runs changeFrame, which in turn
     * posts the next message.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == RESULT_CODE_SUCCESS) {
                changeFrame();
            }
        }
    };
    long playDate = 0L;


    /**
     * 通过GLIDE加载GIF文件
     *
     * @param imageView imageview
     */
    public void setServerGifDial(ImageView imageView) {
        // Does nothing until setServerVideoTransferBean has stored a cloud dial.
        if (null != currentServiceVideoDialBean) {
            String gifUrl = currentServiceVideoDialBean.previewUrl;
            try {
                // Round watches get a circle crop over the GIF; other watches show it as loaded.
                if (AppSPUtil.getWatchUIType().isCircle)
                    Glide.with(imageView.getContext()).asGif().load(gifUrl).transform(new CircleCrop()).into(imageView);
                else
                    Glide.with(imageView.getContext()).asGif().load(gifUrl).into(imageView);
                Logger.t("GIF").e("加载GIF文件: " + gifUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Keyed by the last connected address, so playAssentsGif(ImageView) can restore this watch's
     * GIF later.
     */
    public void saveServerVideoDialGifFilePath() {
        if (null != currentServiceVideoDialBean) {
            String defaultIpAddr = ZalteViaApplication.getLastConnectAddress();
            SpUtil.saveString(ZalteViaApplication.instance, KEY_SERVER_VIDEO_DIAL_GIF_FILE_PATH + defaultIpAddr, currentServiceVideoDialBean.previewUrl);
        }
    }

    /**
     * Loads a GIF from any path or URL that Glide accepts, circle-cropped on round watches.
     */
    public void playAssentsGif(ImageView imageView, String gifFilePath) {
        if (AppSPUtil.getWatchUIType().isCircle)
            Glide.with(imageView.getContext()).asGif().load(gifFilePath).transform(new CircleCrop()).into(imageView);
        else
            Glide.with(imageView.getContext()).asGif().load(gifFilePath).into(imageView);
    }

    /**
     * Replays the preview URL that saveServerVideoDialGifFilePath saved for the current watch;
     * with nothing saved, the view is left unchanged.
     */
    public void playAssentsGif(ImageView imageView) {
        String defaultIpAddr = ZalteViaApplication.getLastConnectAddress();
        String gifFilePath = SpUtil.getString(ZalteViaApplication.instance, KEY_SERVER_VIDEO_DIAL_GIF_FILE_PATH + defaultIpAddr, "");
        if (!TextUtils.isEmpty(gifFilePath))
            playAssentsGif(imageView, gifFilePath);
    }

    /**
     * 设置服务端的视频表盘对象
     *
     * @param bean 视频表盘对象
     */
    public void setServerVideoTransferBean(TVideoWatchFace bean) {
        // The mode is set first, which also stops any local preview, before the cloud bean is
        // stored and its file is read.
        setCurrentTransferModel(TransferModel.SERVER_VIDEO);
        this.currentServiceVideoDialBean = bean;
        setLocalServerVideoDialData(bean);
    }

    /**
     * 获取本地缓存好的云视频表盘数据，动态表盘，接收到的是一个文件对象
     *
     * @param bean 云端服务视频对象
     */
    public void setLocalServerVideoDialData(TVideoWatchFace bean) {

        // Reads the cloud dial's local binary off the calling thread; needSendVideoData keeps its
        // previous value until onDo stores the result.
        HBThreadPools.getInstance().executeWitSmartCall(new ThreadPoolsUtil.SmartCall<byte[]>() {
            @Override
            public byte[] doBackground() {
                // This local variable shadows the field; the field is assigned only in onDo.
                byte[] needSendVideoData = readBinaryFile(bean.localBinFilePath);
                return needSendVideoData;
            }

            @Override
            public void onDo(byte[] data) {
                Logger.t(TAG).e("本地云素材: " + bean.localBinFilePath + "， 数据长度 = " + (data == null ? "NULL" : data.length));
                // A null result, such as from a missing file, leaves needSendVideoData null, so
                // getFinalSendVideoFrameData falls through to the local-video path.
                needSendVideoData = data;
            }
        });
    }


    /**
     * Sizes the buffer from available() and fills it with a single read; returns null when the
     * asset cannot be opened.
     */
    public byte[] readBinaryFileFromAssets(Context context, String fileName) {
        byte[] bytes = null;
        try {
            // 获取 assets 管理器
            InputStream inputStream = context.getAssets().open(fileName);
            bytes = new byte[inputStream.available()];
            // 读取文件内容到字节数组
            inputStream.read(bytes);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * Returns null when the path is not an existing regular file, when the file is larger than
     * Integer.MAX_VALUE bytes, or when opening fails. A short read is only logged, and the array
     * is still returned.
     */
    public static byte[] readBinaryFile(String path) {
        byte[] data = null;
        File file = new File(path);
        if (file.exists() && file.isFile()) {
            try (FileInputStream fis = new FileInputStream(file)) {
                long fileSize = file.length();
                // 检查文件大小是否超过 ByteArray 的最大容量
                if (fileSize > Integer.MAX_VALUE) {
                    return null;
                }
                data = new byte[(int) fileSize];
                int bytesRead = fis.read(data);
                if (bytesRead != fileSize) {
                    Logger.t(TAG).e(": 文件未完全读取");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return data;
    }

    /**
     * In cloud mode with loaded bytes, it returns them unchanged. Otherwise it requires isInit,
     * packs the live frames, and caches the result in needSendVideoData.
     */
    public byte[] getFinalSendVideoFrameData() {
        //走云视频传输模式
        if (this.curTransferModel == TransferModel.SERVER_VIDEO && needSendVideoData != null) {
            if (ZalteViaApplication.isRecodeDialTransfer)
                HBLogger.dailTransferLog("开始传输视频表盘--> 云视频，数据长度 = " + this.needSendVideoData.length);
            return this.needSendVideoData;
        }
        //  走本地视频传输模式
        if (!isInit()) {
            Logger.t(TAG).e("-getFinalSendVideoFrameData-: 数据没有初始化");
            return null;
        }
        // Example: a 5000 ms video with 50 qualified frames gives 100 ms; integer division drops
        // any remainder.
        if (this.playInterval == 0) {
            // 如果从未设置过播放间隔，需要根据计算结果获取
            this.playInterval = (int) this.currentLocalVideoBean.duration / qualifiedVideoFrames.size();
            Logger.t(TAG).e("-播放间隔-: -getFinalSendVideoFrameData- 播放间隔未设置，设置默认播放间隔 = " + this.playInterval);
        }

        // Uses each bean's current scaledBitmap, which may be a crop set by setCroppedBitmap or
        // the rounded copy stored by changeFrame.
        List<Bitmap> list = new ArrayList<>();
        for (VideoFrameBean videoFrameBean : qualifiedVideoFrames) {
            list.add(videoFrameBean.scaledBitmap);
        }
        // 保存最后的播放间隔，用于播放历史的视频表盘
        SpUtil.saveInt(ZalteViaApplication.mContext, KEY_VIDEO_INTERVAL, this.playInterval);
        Logger.t(TAG).e("-播放间隔-: 保存最后的播放间隔 = " + playInterval);
        // The packed bytes overwrite needSendVideoData and are also returned.
        needSendVideoData = wrapperVideoData(list);
        if (ZalteViaApplication.isRecodeDialTransfer)
            HBLogger.dailTransferLog("开始传输视频表盘--> 本地视频，数据长度 = " + needSendVideoData.length);
        return needSendVideoData;
    }

    /**
     * 将裁切后的视频帧缓存到本地
     */
    public void saveCroppedLocalVideoFrames() {
        // Runs only in LOCAL_VIDEO mode with a local video and at least one frame; the files are
        // written on a pool thread.
        if (!qualifiedVideoFrames.isEmpty() && null != currentLocalVideoBean && curTransferModel == TransferModel.LOCAL_VIDEO) {
            HBThreadPools.getInstance().execute(() -> {
                EWatchUIType uiType = AppSPUtil.getWatchUIType();
                String lastConnectAddress = ZalteViaApplication.getLastConnectAddress();
                String storageDirectory = fileRootDir + File.separator + uiType.name + File.separator + "localVideoFrames" + File.separator + lastConnectAddress + File.separator;
                new File(storageDirectory).mkdirs();
                // Old frames are deleted first, so a shorter new set leaves no leftover files for
                // playHistoryLocalVideoDial to pick up.
                ImageUtils.deleteFilesInFolder(storageDirectory);
                for (int i = 0; i < qualifiedVideoFrames.size(); i++) {
                    Bitmap bitmap = qualifiedVideoFrames.get(i).scaledBitmap;
                    // Three-digit zero padding: frame 7 becomes img_007.png. The history loader
                    // sorts by the parsed number, so indexes of 1000 or more still order
                    // correctly.
                    String fileName = "img_" + String.format(Locale.CHINA, "%03d", i) + ".png";
                    try {
                        ImageUtils.saveImage(ZalteViaApplication.instance, storageDirectory + File.separator + fileName, bitmap);
                    } catch (IOException e) {
                        // An IOException is rethrown unchecked, which ends the loop on the pool
                        // thread and leaves the remaining frames unsaved.
                        throw new RuntimeException(e);
                    }
                }
            });

        } else {
            Logger.t(TAG).e("-saveCroppedLocalVideoFrames-: 合格帧列表为空或传输模式不为本地视频模式，无法保存到本地");
        }
    }

    /**
     * 保存最后一次的表盘类型
     */
    public void setLastDialType() {
        // Maps the transfer mode to the persisted dial type; IDLE is recorded as PICTURE.
        if (curTransferModel == TransferModel.LOCAL_VIDEO) {
            setLastDialType(LastDialType.LOCAL_VIDEO);
        } else if (curTransferModel == TransferModel.SERVER_VIDEO) {
            setLastDialType(LastDialType.SERVER_VIDEO);
        } else {
            setLastDialType(LastDialType.PICTURE);
        }
    }

    public static void setLastDialType(LastDialType lastDialType) {
        String defaultIpAddr = ZalteViaApplication.getLastConnectAddress();
        // Stored by ordinal, so reordering the LastDialType constants would change the meaning of
        // values already saved.
        SpUtil.saveInt(ZalteViaApplication.instance, KEY_LAST_DIAL_TYPE + defaultIpAddr, lastDialType.ordinal());
    }

    public static LastDialType getLastDialType() {
        String defaultIpAddr = ZalteViaApplication.getLastConnectAddress();
        // Falls back to PICTURE when nothing is saved for this watch.
        int dialTypeValue = SpUtil.getInt(ZalteViaApplication.instance, KEY_LAST_DIAL_TYPE + defaultIpAddr, LastDialType.PICTURE.ordinal());
        return LastDialType.getInstance(dialTypeValue);
    }

    /**
     * Replays the frames cached by saveCroppedLocalVideoFrames for the current watch. Files are
     * decoded off the main thread, the first frame is shown as soon as it is ready, and the loop
     * starts once all frames are loaded.
     */
    public void playHistoryLocalVideoDial(ImageView imageView) {
        // Set before the background work starts; onDo compares against it to drop the results if
        // another view has taken over.
        this.imageView = imageView;
        localHistoryVideoDialList.clear();
        EWatchUIType uiType = AppSPUtil.getWatchUIType();

        String lastConnectAddress = ZalteViaApplication.getLastConnectAddress();
        String storageDirectory = fileRootDir + File.separator + uiType.name + File.separator + "localVideoFrames" + File.separator + lastConnectAddress + File.separator;
        File directory = new File(storageDirectory);

        // Accepts only names of the form img_, digits, .png. listFiles returns null when the
        // directory is missing; an empty folder yields no frames, and changeFrame then returns at
        // once.
        File[] files = directory.listFiles((dir, name) -> name.matches("img_\\d+\\.png"));
        if (null == files) {
            Logger.t(TAG).e("-playHistoryLocalVideoDial-: 播放本地视频表盘错误，本地图片为空！");
            return;
        }
        HBThreadPools.getInstance().executeWitSmartCall(new ThreadPoolsUtil.SmartCall<Boolean>() {
            private final List<Bitmap> decodedFrames = new ArrayList<>();

            @Override
            public Boolean doBackground() {
                // 排序
                Arrays.sort(files, new Comparator<File>() {
                    // Sorts numerically, so img_10 comes after img_9 whatever the zero padding.
                    @Override
                    public int compare(File f1, File f2) {
                        int i1 = extractNumber(f1.getName());
                        int i2 = extractNumber(f2.getName());
                        return Integer.compare(i1, i2);
                    }

                    private int extractNumber(String name) {
                        // The file-name filter leaves only digits between the prefix and the
                        // suffix.
                        String numberStr = name.replace("img_", "").replace(".png", "");
                        return Integer.parseInt(numberStr);
                    }
                });
                int fileSize = 0;
                for (File file : files) {
                    if (file.getName().startsWith("img_") && file.getName().endsWith(".png")) {
                        Logger.t(TAG).e("获取本地video 图片路径: " + file.getPath() + " ----- " + file.getAbsolutePath());
                        Bitmap bitmap = BitmapUtils.getBitmapFromFilePath(ZalteViaApplication.instance, file.getAbsolutePath());
                        //对图片做圆角处理
                        Bitmap roundedBitmap = ImageUtils.getRoundedCornerBitmap(bitmap, uiType.roundedCorner);
                        decodedFrames.add(roundedBitmap);
                        fileSize++;
                        // Posts only the first decoded frame, so the view shows something while
                        // the rest are still decoding.
                        if (fileSize == 1) {
                            // 设置第一帧
                            VideoFramesManager.this.uiHandler.post(() -> {
                                imageView.setImageBitmap(roundedBitmap);
                            });
                        }
                    }
                }
                return true;
            }

            @Override
            public void onDo(Boolean aBoolean) {
                // Results are dropped when playback was stopped (imageView cleared) or moved to
                // another view in the meantime.
                if (VideoFramesManager.this.imageView != imageView) return;
                localHistoryVideoDialList.clear();
                localHistoryVideoDialList.addAll(decodedFrames);

                // Uses the interval saved by the last local send, or 100 ms when none was saved.
                playInterval = SpUtil.getInt(ZalteViaApplication.mContext, KEY_VIDEO_INTERVAL, 100);
                Logger.t(TAG).e("-播放间隔-: 播放历史的视频表盘 播放间隔 = " + playInterval);
                Logger.t(TAG).e("获取本地video图片，一共" + localHistoryVideoDialList.size() + "张图片，播完耗时" + (localHistoryVideoDialList.size() * playInterval) + "ms");


                // Resets the state and clears pending ticks before the first changeFrame, which
                // shows index 1 first, or 0 when there is a single frame.
                isPlayHistory = true;
                playVideoFrameIndex = 0;
                isPlaying = true;
                uiHandler.removeCallbacksAndMessages(null);
                changeFrame();
            }
        });

    }


    /**
     * 对视频帧数据进行组装
     *
     * @param bitmaps 待组装成合包的图像数据
     * @return 合包数据
     */
    private byte[] wrapperVideoData(List<Bitmap> bitmaps) {
        // Builds the full payload with VideoDialDataWrapper and returns it unsplit; the MTU-sized
        // split below only feeds the packet-count and first-packet logs.
        EWatchUIType uiType = AppSPUtil.getWatchUIType();

        long currentTimeMillis1 = System.currentTimeMillis();
        Logger.t(TAG).e("-wrapperVideoData- 开始时间: " + ZalteViaApplication.sdf.format(new Date()));

        byte[] videoTotalData = VideoDialDataWrapper.bitmapArray2SendVideoData(uiType, bitmaps, this.playInterval);
        Logger.t(TAG).e("-wrapperVideoData- 组装的总数据: " + (videoTotalData.length / 1024f) + "kb");

        Logger.t(TAG).e("-wrapperVideoData- 结束时间: " + ZalteViaApplication.sdf.format(new Date()));
        long currentTimeMillis2 = System.currentTimeMillis();
        Logger.t(TAG).e("-wrapperVideoData- 总耗时: " + (currentTimeMillis2 - currentTimeMillis1) + " ms");


        int mtu = AppSPUtil.getMTU();
        List<byte[]> packDatas = VideoDialDataWrapper.videoTotalData2ByteArrayList(videoTotalData, mtu);
        Logger.t(TAG).e("-wrapperVideoData- MTU = " + mtu);
        Logger.t(TAG).e("-wrapperVideoData- 总包数 = " + packDatas.size());

        byte[] bytes = packDatas.get(0);
        Logger.t(TAG).e("-wrapperVideoData- 第一包 = " + ConvertHelper.byte2HexForShow(bytes));

        return videoTotalData;
    }

    /**
     * 设置当前的本地视频表盘对象
     *
     * @param currentLocalVideoBean 本地视频对象
     */
    public void setCurrentLocalVideoBean(LocalVideoBean currentLocalVideoBean) {
        this.currentLocalVideoBean = currentLocalVideoBean;
    }

    public static LocalVideoBean getCurrentLocalVideoBean() {
        return getInstance().currentLocalVideoBean;
    }

    /**
     * Returns the live list, not a copy; changes made by callers directly affect playback and
     * sending.
     */
    public static List<VideoFrameBean> getQualifiedVideoFrameList() {
        return getInstance().qualifiedVideoFrames;
    }

    public static int getQualifiedVideoFrameListSize() {
        return getInstance().qualifiedVideoFrames.size();
    }

    /**
     * Replaces one frame with a user crop and re-encodes its parData, so size totals match what
     * will be sent. Positions past the end, a null bitmap, or an uninitialised manager are
     * ignored.
     */
    public static void setCroppedBitmap(EWatchUIType uiType, int position, Bitmap croppedBitmap) {
        if (VideoFramesManager.isInit()) {
            if (position >= getInstance().qualifiedVideoFrames.size()) {
                return;
            }
            if (null == croppedBitmap) return;
            getInstance().qualifiedVideoFrames.get(position).scaledBitmap = croppedBitmap;
            getInstance().qualifiedVideoFrames.get(position).parData = VideoDialDataWrapper.getBitmapDialData(uiType, croppedBitmap, false);
        }
    }

    /**
     * True once a local video is set and at least one qualified frame exists; playback and local
     * sending both check this first.
     */
    public static boolean isInit() {
        return getInstance().currentLocalVideoBean != null && !getInstance().qualifiedVideoFrames.isEmpty();
    }


    /**
     * 平均计算法:
     * 根据计算的最大帧数获取所需要的视频帧数相对于统计视频文件总帧数的偏移量
     *
     * @param videoBean 视频表盘对象
     * @param listener  结果回调
     */
    public void processVideoFrameExtraction(LocalVideoBean videoBean, final OnLocalVideoFrameExtractionListener listener) {
        // Clears the shared frame list at once, so isInit is false and live preview has nothing to
        // show until extraction succeeds.
        this.currentLocalVideoBean = videoBean;
        this.qualifiedVideoFrames.clear();

        if (this.currentLocalVideoBean == null) {
            listener.onQualifiedVideoFrameExtractionFailed();
            return;
        }
        if (listener == null) {
            throw new IllegalArgumentException("OnVideoFrameExtractionListener can not be null");
        }
        // Two stages run on pool threads, raw extraction and then size fitting; every listener
        // call is moved to the main thread through runOnUiThread.
        HBThreadPools.getInstance().execute(() -> {
            videoFrameExtraction(AppSPUtil.getWatchUIType(), currentLocalVideoBean, new OnVideoFrameExtractionListener() {
                @Override
                public void onMaxVideoFrameExtractionProgress(int maxFrameCount, int currentFrameCount, int pct, VideoFrameBean videoFrameBean) {
                    runOnUiThread(() -> {
                        listener.onMaxVideoFrameExtractionProgress(maxFrameCount, currentFrameCount, pct, videoFrameBean);
                    });
                }

                @Override
                public void onMaxVideoFrameExtractionGetSuccess(List<VideoFrameBean> frameBeanList) {
                    // Start is signalled before the empty check, so a listener may receive Start
                    // followed directly by Failed.
                    runOnUiThread(listener::onQualifiedVideoFrameExtractionStart);
                    if (frameBeanList.isEmpty()) {
                        runOnUiThread(listener::onQualifiedVideoFrameExtractionFailed);
                        return;
                    }
                    final EWatchUIType uiType = AppSPUtil.getWatchUIType();

                    //  视频帧提取完毕，如果已提取的帧数据超出最大可用内存，则需要根据规则进行截取
                    HBThreadPools.getInstance().executeWitSmartCall(new ThreadPoolsUtil.SmartCall<List<VideoFrameBean>>() {
                        @Override
                        public List<VideoFrameBean> doBackground() {

                            // The budget is maxAvailableSpaceSize times 0.75; for example,
                            // 2,000,000 bytes gives 1,500,000.
                            VideoDialConfigBean videoDialConfigBean = AppSPUtil.getVideoDialConfigBean();
                            // 计算帧数
                            calculateVideoFrameList(uiType, frameBeanList, (long) (videoDialConfigBean.maxAvailableSpaceSize * getScaleOfMaxSpace()));

                            // For logging only: the sum of the calibrated frames' parData, without
                            // the extra first-frame encoding.
                            long total = 0;
                            for (VideoFrameBean videoFrameBean : calibrationVideoFrameList) {
                                Logger.t(TAG).e("-calculateVideoFrameList-: 计算后的数据 => " + videoFrameBean.toSmartLog());
                                if (null != videoFrameBean.parData) {
                                    total += videoFrameBean.parData.length;
                                }
                            }
                            Logger.t(TAG).e("-calculateVideoFrameList-: 实际总内存 => " + getMSize((int) total));

                            // Returns the shared static list itself.
                            return calibrationVideoFrameList;
                        }

                        @Override
                        public void onDo(List<VideoFrameBean> videoFrameBeans) {

                            // If the watch disconnected in the meantime, the result is dropped
                            // without any listener call.
                            if (!ZalteViaApplication.isConnected()) return;
                            if (videoFrameBeans.isEmpty()) {
                                runOnUiThread(listener::onQualifiedVideoFrameExtractionFailed);
                                return;
                            }

                            // Copies the frames into qualifiedVideoFrames, so a later calibration
                            // run, which clears the static list, does not empty the live frames.
                            qualifiedVideoFrames.clear();
                            qualifiedVideoFrames.addAll(videoFrameBeans);

                            long total = 0;
                            for (VideoFrameBean videoFrameBean : videoFrameBeans) {
                                Logger.t(TAG).e(">>>>最后的实际帧数据: " + videoFrameBean.toSmartLog());
                                if (null != videoFrameBean.parData) {
                                    total += videoFrameBean.parData.length;
                                }
                            }
                            // 再计算一下第一帧的大小
                            byte[] zeroBytes = VideoDialDataWrapper.getScaleDialData(uiType, videoFrameBeans.get(0).scaledBitmap);
                            // Adds the first frame's scaled encoding, matching the size rule used
                            // by calculateVideoFrameList.
                            total += zeroBytes.length;
                            Logger.t(TAG).e(">>>>最后的发送的数据大小: " + getMSize((int) total));

                            runOnUiThread(() -> {
                                // The listener receives the live qualifiedVideoFrames list, not a
                                // copy.
                                listener.onQualifiedVideoFrameExtractionSuccess(currentLocalVideoBean, qualifiedVideoFrames);
                            });
                        }
                    });

                }

                @Override
                public void onVideoError(LocalVideoBean videoBean) {
                    runOnUiThread(listener::onQualifiedVideoFrameExtractionFailed);
                }
            });
        });

    }

    /** Frame extraction as the DIY dial screen follows it. */
    public interface FramesCallback {
        void onLoadStart();

        void onLoadError();

        void onLoadProgress(int progress);

        void onLoadComplete(ArrayList framesList);
    }

    /**
     * Adapts the detailed listener to FramesCallback: it passes on progress percent, a copy of the
     * final list, or an error, and ignores the intermediate stages.
     */
    public void extractFrames(LocalVideoBean videoBean, FramesCallback callback) {
        callback.onLoadStart();
        processVideoFrameExtraction(videoBean, new OnLocalVideoFrameExtractionListener() {
            @Override
            public void onMaxVideoFrameExtractionProgress(int maxFrameCount, int currentFrameCount, int pct, VideoFrameBean videoFrameBean) {
                callback.onLoadProgress(pct);
            }

            @Override
            public void onMaxVideoFrameExtractionGetSuccess(List<VideoFrameBean> frameBeanList) {
            }

            @Override
            public void onQualifiedVideoFrameExtractionStart() {
            }

            @Override
            public void onQualifiedVideoFrameExtractionSuccess(LocalVideoBean currentLocalVideoBean, List<VideoFrameBean> qualifiedVideoFrameList) {
                // The list is a copy, so the caller can change it without touching
                // qualifiedVideoFrames.
                callback.onLoadComplete(new ArrayList<>(qualifiedVideoFrameList));
            }

            @Override
            public void onQualifiedVideoFrameExtractionFailed() {
                callback.onLoadError();
            }
        });
    }

    /**
     * Reads the container's frame-count metadata; returns -1 when the key is absent or any step
     * throws, and the retriever is released either way.
     */
    public static int getVideoTotalFrameRate(String videoFilePath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // 设置数据源
            retriever.setDataSource(videoFilePath);

            // 获取视频的帧数
            String frameRateString = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT);
            if (frameRateString != null) {
                return Integer.parseInt(frameRateString);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    /**
     * Frames per second equals frame count divided by (duration ms / 1000); for example, 300
     * frames over 10000 ms gives 30.0. Returns -1 when either key is absent or reading fails.
     */
    public static float calculateFrameRate(String videoFilePath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // 设置数据源
            retriever.setDataSource(videoFilePath);

            // 获取视频的时长（以毫秒为单位）
            String durationString = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (durationString == null) {
                return -1;
            }
            long durationMs = Long.parseLong(durationString);
            // 获取视频的帧数
            String frameCountString = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT);
            if (frameCountString == null) {
                return -1;
            }
            long frameCount = Long.parseLong(frameCountString);

            // 计算帧率（帧/秒）
            return frameCount / (durationMs / 1000f);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    /**
     * 如果提取的帧数据占用总内存超出最大可用内存时，需要使用该方法进行等比缩放，
     * 结果保存在 calibrationVideoFrameList 中
     *
     * @param list          提取的视频帧列表
     * @param availableSize 设备支持的最大可用内存
     */
    public void calculateVideoFrameList(EWatchUIType uiType, List<VideoFrameBean> list, long availableSize) {

        // The result goes into the static list, cleared here. Callers pass a non-empty list,
        // because list.get(0) needs at least one frame.
        calibrationVideoFrameList.clear();

        int extractLength = list.size();

        // The first frame is encoded once more in scaled form and added on top of every frame's
        // parData, so the budget covers it too.
        byte[] zeroBytes = VideoDialDataWrapper.getScaleDialData(uiType, list.get(0).scaledBitmap);
        long total = 0;
        // Frames without parData are encoded here from their scaledBitmap; frames with neither
        // count as zero bytes.
        for (VideoFrameBean videoFrameBean : list) {
            if (null == videoFrameBean.parData) {
                if (null != videoFrameBean.scaledBitmap) {
                    videoFrameBean.parData = VideoDialDataWrapper.getBitmapDialData(uiType, videoFrameBean.scaledBitmap, false);
                }
            }
            if (videoFrameBean.parData != null) {
                total += videoFrameBean.parData.length;
            }
        }
        total += zeroBytes.length;

        // The list fits, so it is kept whole and in order.
        if (availableSize >= total) {
            Logger.t(TAG).e("-calculateVideoFrameList-: 合格 实际内存 = " + getMSize((int) total) + " 最大支持内存 = " + getMSize(availableSize));
            if (ZalteViaApplication.isRecodeDialTransfer)
                HBLogger.dailTransferLog("-calculateVideoFrameList-: 合格 实际内存 = " + getMSize((int) total) + " 最大支持内存 = " + getMSize(availableSize));

            // totalBytes not exceed
            calibrationVideoFrameList.addAll(list);
            return;
        }


        List<VideoFrameBean> temp = new ArrayList<>();
        // totalBytes exceed, need calculate a list not exceed

        float pct = 1f * availableSize / total;
        Logger.t(TAG).e("-calculateVideoFrameList-: 总内存 = " + getMSize((int) total) + " 最大支持内存 = " + getMSize(availableSize) + " 占比 = " + pct + "%");
        if (ZalteViaApplication.isRecodeDialTransfer)
            HBLogger.dailTransferLog("-calculateVideoFrameList-: 总内存 = " + getMSize((int) total) + " 最大支持内存 = " + getMSize(availableSize) + " 占比 = " + pct + "%");

        // Keeps a share of frames proportional to the budget. Example: 100 frames totalling
        // 3,000,000 bytes against 1,500,000 gives pct 0.5, count 50 and gap 99/49 ≈ 2.02, picking
        // indexes 0, 2, 4 … 99, so the first and last frames survive.
        int count = (int) (extractLength * pct);
        // When not even one frame fits, it returns with the calibration list empty, which
        // processVideoFrameExtraction reports as failure. With count 1 the gap is infinite, 0 ×
        // gap is NaN, and Math.round gives 0, so the first frame is the one kept.
        if (count < 1) return;
        double gap = (double) (extractLength - 1) / (count - 1);
        for (int i = 0; i < count; i++) {
            int index = (int) Math.round(i * gap + 0);
            if (index >= extractLength)
                continue;
            temp.add(list.get(index));
        }
        // The sample is measured again because frame sizes differ. If it still exceeds the budget,
        // the method recurses on the sample, and each round has strictly fewer frames because pct
        // is below 1.
        total = getTotalParDataSize(uiType, temp);
        if (total > availableSize) {
            calculateVideoFrameList(uiType, temp, availableSize);
        } else {
            calibrationVideoFrameList.clear();
            calibrationVideoFrameList.addAll(temp);
            Logger.t(TAG).e("-calculateVideoFrameList-: 处理后总内存 = " + getMSize((int) total) + " 最大支持内存 = " + getMSize(availableSize) + " 占比 = " + pct + "%");
            if (ZalteViaApplication.isRecodeDialTransfer)
                HBLogger.dailTransferLog("-calculateVideoFrameList-: 处理后总内存 = " + getMSize((int) total) + " 最大支持内存 = " + getMSize(availableSize) + " 占比 = " + pct + "%");
        }
    }

    /**
     * Moves the last calibration result into qualifiedVideoFrames; an empty result leaves the
     * current frames in place.
     */
    public void afterCalibrationVideoFrame(){
        List<VideoFrameBean> list = calibrationVideoFrameList;
        if (null == list || list.isEmpty()) return;

        qualifiedVideoFrames.clear();
        qualifiedVideoFrames.addAll(calibrationVideoFrameList);
    }


    /**
     * Same sum as the measuring step of calculateVideoFrameList, but without encoding missing
     * parData; it is applied to samples taken from a list that step has already measured.
     */
    private long getTotalParDataSize(EWatchUIType uiType, List<VideoFrameBean> list) {
        byte[] zeroBytes = VideoDialDataWrapper.getScaleDialData(uiType, list.get(0).scaledBitmap);
        long total = 0;
        for (VideoFrameBean videoFrameBean : list) {
            if (videoFrameBean.parData != null) {
                total += videoFrameBean.parData.length;
            }
        }
        total += zeroBytes.length;
        return total;
    }

    /**
     * 计算抽帧数组
     *
     * @param videoBean 视频表盘对象
     * @return 抽帧数组
     */
    private int[] getVideoFrameExtractionArray(LocalVideoBean videoBean) {
        // A totalFrames of zero or less gives null, which videoFrameExtraction reports as a video
        // error.
        int totalFrames = videoBean.totalFrames;

        //  如果视频总帧数小于100，逐帧抽取
        if (totalFrames > 0) {
            // Below 100 frames every index is used; for example, 60 frames gives 0 to 59.
            if (totalFrames < 100) {
                int[] drawArray = new int[totalFrames];
                for (int i = 0; i < totalFrames; i++) {
                    drawArray[i] = i;
                }
                return drawArray;
            } else {
                return sampleArray(totalFrames);
            }
        }
        return null;
    }

    /**
     * 对视频帧进行均匀采样
     *
     * @param totalFrames 视频总帧数
     * @return 采样的帧位置
     */
    public static int[] sampleArray(int totalFrames) {
        // 对视频帧进行平均
        int[] sampledArray = new int[100];
        // Always returns 100 indexes spread evenly from the first frame to the last. Example: 250
        // frames gives skip 249/99 ≈ 2.515, so the indexes are 0, 3, 5, 8 … 249, all distinct
        // because skip is at least 1.
        int sampleCount = 100;
        // 计算跳过的帧数
        double skip = (double) (totalFrames - 1) / (sampleCount - 1);

        for (int i = 0; i < 100; i++) {
            int index = (int) Math.round(i * skip + 0);
            sampledArray[i] = index;
        }
        return sampledArray;
    }

    /**
     * Fits the first sync frame inside targetWidth × targetHeight, keeping its aspect ratio,
     * through a JPEG round trip; returns null when there is no frame or reading fails.
     */
    public static Bitmap getFirstFrame(String videoPath, int targetWidth, int targetHeight) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // 设置视频文件路径
            retriever.setDataSource(videoPath);

            // 获取第一帧
            Bitmap firstFrame = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);

            if (firstFrame != null) {
                // 获取原始图像的宽度和高度
                int originalWidth = firstFrame.getWidth();
                // Example: 1920×1080 into 454×454 gives scale min(0.236, 0.420) = 0.236, so the
                // result is 454×255.
                int originalHeight = firstFrame.getHeight();

                // 计算缩放比例
                float scale = Math.min((float) targetWidth / originalWidth, (float) targetHeight / originalHeight);

                // 计算缩放后的宽度和高度
                int scaledWidth = Math.round(originalWidth * scale);
                int scaledHeight = Math.round(originalHeight * scale);
                Bitmap scaledBitmap = compressBitmap(firstFrame, scaledWidth, scaledHeight);
                Logger.t(TAG).e("》》》》》:>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
                Logger.t(TAG).e("》》》》》: 第一帧原图大小 = " + printBitmapMemorySizeInKB(firstFrame));
                Logger.t(TAG).e("》》》》》: 压缩后大小 = " + printBitmapMemorySizeInKB(scaledBitmap));

                // 释放多余的资源 只返回缩放后的
                System.gc();
                return scaledBitmap;
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Scales to fit inside the target box, then encodes as JPEG at quality 90 and decodes again,
     * so the result is a new, opaque bitmap carrying JPEG compression loss.
     */
    public static Bitmap compressBitmap(Bitmap bitmap, int targetWidth, int targetHeight) {
        // Calculate the scaling factor
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float scaleFactor = Math.min((float) targetWidth / width, (float) targetHeight / height);

        // Calculate new width and height
        int newWidth = Math.round(width * scaleFactor);
        int newHeight = Math.round(height * scaleFactor);

        // Scale the bitmap
        Bitmap compressedBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);

        // Compress the bitmap using JPEG format to reduce size
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        compressedBitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);

        // Convert the compressed data back to a Bitmap object
        byte[] compressedData = outputStream.toByteArray();
        return BitmapFactory.decodeByteArray(compressedData, 0, compressedData.length);
    }

    /**
     * Crops the centre region; when the source is smaller than the target in one dimension, that
     * dimension keeps its full size. Example: 600×454 cropped to 454×454 gives x = 73, y = 0.
     */
    public static Bitmap cropBitmapCentered(Bitmap bitmap, int outputWidth, int outputHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        int x = (width - outputWidth) / 2;
        int y = (height - outputHeight) / 2;

        // Ensure the crop region is within bounds
        x = Math.max(x, 0);
        y = Math.max(y, 0);
        // Clamps so the crop never runs past the source edge; for example, a source 300 wide with
        // target 454 gives x = 0 and width min(454, 300) − 0 = 300.
        outputWidth = Math.min(outputWidth + x, width) - x;
        outputHeight = Math.min(outputHeight + y, height) - y;

        return Bitmap.createBitmap(bitmap, x, y, outputWidth, outputHeight);
    }

    /**
     * JPEG round trip at the given quality; JPEG has no alpha channel, so the decoded result is
     * opaque even at quality 100.
     */
    public static Bitmap compressBitmap(Bitmap bitmap, int quality) {
        // Compress the bitmap using JPEG format with the specified quality
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);

        // Convert the compressed data back to a Bitmap object
        byte[] compressedData = outputStream.toByteArray();
        return BitmapFactory.decodeByteArray(compressedData, 0, compressedData.length);
    }

    public static String printBitmapMemorySizeInKB(Bitmap bitmap) {
        if (bitmap != null) {
            // getByteCount is width × height × bytes per pixel; for example, 454×454 in ARGB_8888
            // is about 805 KB.
            int byteCount = bitmap.getByteCount();
            float sizeInKB = byteCount / 1024f;
            return sizeInKB + " KB";
        } else {
            return "0 KB";
        }
    }

    /**
     * Assumes 30 fps: frame 45 maps to 1,500,000 µs, which is clamped to the duration, and then
     * the sync frame closest to that time is returned.
     */
    private static Bitmap extractFrame(String videoPath, int frameIndex) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // 设置视频文件路径
            retriever.setDataSource(videoPath);

            // 获取视频时长
            String durationString = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // A missing duration makes parseLong throw, and the catch turns that into a null
            // return.
            long durationMs = Long.parseLong(durationString);
            long durationUs = durationMs * 1000;

            // 计算帧的时间戳
            long frameTimeUs = (long) ((frameIndex / 30.0) * 1_000_000); // 假设帧率为30 FPS

            // 确保时间戳在有效范围内
            if (frameTimeUs > durationUs) {
                frameTimeUs = durationUs;
            }

            // 提取帧
            Bitmap frame = retriever.getFrameAtTime(frameTimeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);

            return frame;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Like the static version, but timed with the video's own frameRate and read through its
     * content URI. On API 27 and later, OPTION_CLOSEST decodes the exact frame instead of a nearby
     * sync frame.
     */
    public Bitmap extractFrame(LocalVideoBean videoBean, int frameIndex) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // 设置视频文件路径
            Logger.t(TAG).e("-extractFrame-: | 第" + frameIndex + "帧 path = " + videoBean.path);
            retriever.setDataSource(ZalteViaApplication.mContext, videoBean.uri);

            // 获取视频时长
            String durationString = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            long durationMs = Long.parseLong(durationString);
            long durationUs = durationMs * 1000;

            // 根据视频帧率计算帧的时间戳
            long frameTimeUs = (long) ((frameIndex / videoBean.frameRate) * 1_000_000);

            // 确保时间戳在有效范围内
            if (frameTimeUs > durationUs) {
                frameTimeUs = durationUs;
            }
            //提高帧图片的质量
            Bitmap frame;
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O_MR1) {
                frame = retriever.getFrameAtTime(frameTimeUs, MediaMetadataRetriever.OPTION_CLOSEST);
            } else {
                frame = retriever.getFrameAtTime(frameTimeUs);
            }
            return frame;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 视频帧提取
     *
     * @param uiType   手表的UI类型
     * @param videoBean 视频资源
     * @param listener  进度回调
     * @return 提取到的帧数据
     */
    public List<VideoFrameBean> videoFrameExtraction(EWatchUIType uiType, LocalVideoBean videoBean, OnVideoFrameExtractionListener listener) {

        // A null video is reported through onVideoError(null), and no success callback follows.
        if (null == videoBean) {
            listener.onVideoError(null);
            return null;
        }

        // 获取抽帧数据
        int[] videoFrameExtractionArray = getVideoFrameExtractionArray(videoBean);

        Logger.t(TAG).e("-videoFrameExtraction-: videoBean " + videoBean.toString());
        Logger.t(TAG).e("-videoFrameExtraction-: 抽取的帧位置 = " + Arrays.toString(videoFrameExtractionArray));
        Logger.t(TAG).e("-videoFrameExtraction-: videoBean.path = " + videoBean.path);
        // Null means totalFrames was unknown; it is reported as an error, and extraction never
        // starts.
        if (null == videoFrameExtractionArray) {
            // 视频资源为空
            listener.onVideoError(videoBean);
            return null;
        }

        List<VideoFrameBean> videoFrameBeans = new ArrayList<>();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // From here on, the finally block always calls onMaxVideoFrameExtractionGetSuccess
            // with the frames collected so far, even after an exception or a disconnect, so a
            // failure midway yields a partial list.
            Logger.t(TAG).e("-videoFrameExtraction-: 开始获取 = " + videoBean.uri.getPath());
            // 通过uri设置数据源
            retriever.setDataSource(ZalteViaApplication.mContext, videoBean.uri);

            // 获取视频的持续时间（以微秒为单位）
            long duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) * 1000; // 转换为微秒

            // 遍历每个位置，提取帧
            for (int i = 0; i < videoFrameExtractionArray.length; i++) {
                // A lost watch connection stops the loop and the method returns null, but the
                // finally block still delivers the frames gathered so far.
                if (!ZalteViaApplication.isConnected()) return null;
                // Example: index 45 at 30 fps gives 1,500,000 µs; times past the end of the video
                // are clamped to its duration.
                int frame = videoFrameExtractionArray[i];
                //通过FPS计算出当前视频播放的时间点
                long timeUs = (long) (((double) frame / videoBean.frameRate) * 1_000_000);
                // 确保时间点不会超过视频长度
                if (timeUs > duration) {
                    timeUs = duration;
                }

                Logger.t(TAG).e("抽取第" + frame + "帧，时间点 = " + timeUs);
                Bitmap originalBitmap;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                    originalBitmap = retriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST);
                } else {
                    originalBitmap = retriever.getFrameAtTime(timeUs);
                }
                // Frames that fail to decode are skipped, so the result can hold fewer frames than
                // requested and progress can jump.
                if (null == originalBitmap) {
                    Logger.t(TAG).e("抽取第" + frame + "帧异常，跳过此帧    -> originalBitmap == null");
                    HBLogger.dailTransferLog("【抽帧】抽取第" + frame + "帧异常，跳过此帧    -> originalBitmap == null");
                    System.gc();
                    continue;
                }

                // 降低颜色深度后按手表尺寸等比缩放
                Bitmap scaledBitmap = scaleBitmap(compressByColorDepth(originalBitmap, Bitmap.Config.RGB_565), uiType.width, uiType.height);
                // RGB_565 stores 2 bytes per pixel before scaling. scaleBitmap covers the watch
                // size, and the next step crops the result to exactly width × height.
                if (null == scaledBitmap) {
                    Logger.t(TAG).e("抽取第" + frame + "帧异常，跳过此帧    -> scaledBitmap == null");
                    HBLogger.dailTransferLog("【抽帧】抽取第" + frame + "帧异常，跳过此帧    -> scaledBitmap == null");
                    System.gc();
                    continue;
                }
                // 居中裁剪
                Bitmap centerBitmap = cropBitmapCentered(scaledBitmap, uiType.width, uiType.height);
                // 如果是圆形手表，裁剪成圆形
                if (uiType.isCircle) {
                    // On round watches, the area outside the inscribed circle is cleared before
                    // the JPEG round trip.
                    centerBitmap = getCircularBitmap(centerBitmap);
                }
                // 获取最终显示的图片
                centerBitmap = compressBitmap(centerBitmap, 100);
                // The frame has just been re-encoded at quality 100; null here means the JPEG
                // could not be decoded.
                if (null == centerBitmap) {
                    Logger.t(TAG).e("抽取第" + frame + "帧异常，跳过此帧  ->centerBitmap == null");
                    HBLogger.dailTransferLog("【抽帧】抽取第" + frame + "帧异常，跳过此帧    -> centerBitmap == null");
                    System.gc();
                    continue;
                }
                // parData is computed now, so calculateVideoFrameList can total the sizes without
                // encoding again.
                VideoFrameBean videoFrameBean = new VideoFrameBean(frame, videoBean.path, videoBean.videoName, centerBitmap);
                // 显示的图片同时生成发送所需的数据
                videoFrameBean.parData = VideoDialDataWrapper.getBitmapDialData(uiType, centerBitmap, false);
                videoFrameBeans.add(videoFrameBean);
                if (listener != null) {
                    // Progress uses the loop index before the current frame is counted; with 100
                    // indexes, the last frame reports 99%.
                    int pct = (int) ((i * 100f) / videoFrameExtractionArray.length);
                    listener.onMaxVideoFrameExtractionProgress(videoFrameExtractionArray.length, i, pct, videoFrameBean);
                }

                // 手动触发垃圾回收
                System.gc();
            }
        } catch (Exception e) {
            // 发生异常
            e.printStackTrace();
            HBLogger.dailTransferLog("==============================发生了错误========================");
            HBLogger.dailTransferLog(e.getMessage());
            Logger.t(TAG).e("-发生了错误-: | " + e.getMessage());
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Reached in every outcome of the try block, including exceptions and the disconnect
            // return.
            if (listener != null) {
                listener.onMaxVideoFrameExtractionGetSuccess(videoFrameBeans);
            }
        }
        // Returns the collected list, which can be shorter than the index array or empty.
        return videoFrameBeans;
    }


    /**
     * Decodes with MediaCodec from the sync frame before timeUs up to the first output at or after
     * timeUs, then converts that buffer with convertYuvToBitmap. Returns null when there is no
     * video track, when the stream ends first, or on any exception.
     */
    public Bitmap extractExactFrame(String videoPath, long timeUs) {
        MediaExtractor extractor = null;
        MediaCodec decoder = null;
        try {
            extractor = new MediaExtractor();
            extractor.setDataSource(videoPath);
            int trackIndex = -1;
            // Selects the first track whose MIME type starts with video/.
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime.startsWith("video/")) {
                    trackIndex = i;
                    break;
                }
            }
            if (trackIndex == -1) {
                return null;
            }
            extractor.selectTrack(trackIndex);
            MediaFormat format = extractor.getTrackFormat(trackIndex);
            String mime = format.getString(MediaFormat.KEY_MIME);
            decoder = MediaCodec.createDecoderByType(mime);
            decoder.configure(format, null, null, 0);
            decoder.start();
            // Seeking to the previous sync frame gives the decoder a key frame to start from; the
            // frames after it are decoded but discarded until the presentation time reaches
            // timeUs.
            extractor.seekTo(timeUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            ByteBuffer[] inputBuffers = decoder.getInputBuffers();
            ByteBuffer[] outputBuffers = decoder.getOutputBuffers();
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            boolean isOutputDone = false;
            Bitmap bitmap = null;
            while (!isOutputDone) {
                // 10 ms timeouts keep the loop polling both input and output instead of blocking
                // on either one.
                int inputIndex = decoder.dequeueInputBuffer(10000);
                if (inputIndex >= 0) {
                    ByteBuffer inputBuffer = inputBuffers[inputIndex];
                    int sampleSize = extractor.readSampleData(inputBuffer, 0);
                    // When no samples remain, an empty buffer flagged end-of-stream tells the
                    // decoder to flush.
                    if (sampleSize < 0) {
                        decoder.queueInputBuffer(
                                inputIndex,
                                0,
                                0,
                                0,
                                MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                    } else {
                        decoder.queueInputBuffer(
                                inputIndex,
                                0,
                                sampleSize,
                                extractor.getSampleTime(),
                                0);
                        extractor.advance();
                    }
                }

                int outputIndex = decoder.dequeueOutputBuffer(info, 10000);
                if (outputIndex >= 0) {
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        break;
                    } else {
                        // Example: for timeUs 2.4 s the seek lands at 2.0 s; outputs from 2.0 s up
                        // to just before 2.4 s are released without use, and the first output at
                        // or after 2.4 s is converted.
                        if (info.presentationTimeUs >= timeUs) {
                            ByteBuffer outputBuffer = outputBuffers[outputIndex];
                            outputBuffer.position(info.offset);
                            outputBuffer.limit(info.offset + info.size);
                            bitmap = convertYuvToBitmap(outputBuffer, format);
                            isOutputDone = true;
                        }
                    }
                    // Every dequeued output buffer goes back to the codec, including the one just
                    // converted.
                    decoder.releaseOutputBuffer(outputIndex, false);
                }
            }
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // The codec and the extractor are released in every outcome.
            if (decoder != null) {
                decoder.stop();
                decoder.release();
            }
            if (extractor != null) {
                extractor.release();
            }
        }
    }

    private Bitmap convertYuvToBitmap(ByteBuffer buffer, MediaFormat format) {
        int width = format.getInteger(MediaFormat.KEY_WIDTH);
        int height = format.getInteger(MediaFormat.KEY_HEIGHT);
        // Width, height and color format come from the track format and are passed to YuvImage,
        // which is then compressed to a quality-100 JPEG and decoded into a Bitmap.
        int colorFormat = format.getInteger(MediaFormat.KEY_COLOR_FORMAT);

        // Convert YUV frame to Bitmap via JPEG
        YuvImage yuvImage = new YuvImage(buffer.array(), colorFormat, width, height, null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        yuvImage.compressToJpeg(new Rect(0, 0, width, height), 100, out);
        byte[] jpegData = out.toByteArray();
        return BitmapFactory.decodeByteArray(jpegData, 0, jpegData.length);
    }


    /**
     * 按比例缩放Bitmap
     *
     * @param bitmap          正在加载的bitmap
     * @param requiredWidth   要求的宽
     * @param requiredHeight  要求的高
     * @return bitmap
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, float requiredWidth, float requiredHeight) {
        // Scales by the larger ratio, so the result covers the required box. Example: 1920×1080 to
        // 454×454 gives max(0.236, 0.420) = 0.420, about 807×454, which cropBitmapCentered then
        // trims.
        if (null == bitmap) return null;
        float imgWidth = bitmap.getWidth();
        float imgHeight = bitmap.getHeight();

        float scaleWidth = requiredWidth / imgWidth;
        float scaleHeight = requiredHeight / imgHeight;
        // 只需要符合最大值得需求
        float scale = Math.max(scaleWidth, scaleHeight);
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);


        int width = (int) imgWidth;
        int height = (int) imgHeight;

        // filter is false, so the scaling samples without bilinear filtering.
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
        return resizedBitmap;
    }

    /**
     * Draws the bitmap through a circular clip onto a transparent ARGB_8888 bitmap of the same
     * size; the circle is centred, with a radius of half the shorter side.
     */
    public static Bitmap getCircularBitmap(Bitmap bitmap) {
        // 最后返回的Bitmap是裁剪为圆形的
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        paint.setAntiAlias(true);

        Path path = new Path();
        // Centre and radius use integer division before the float cast; for example, width 455
        // gives a centre x of 227.
        path.addCircle((float) (bitmap.getWidth() / 2), (float) (bitmap.getHeight() / 2), (float) (Math.min(bitmap.getWidth(), bitmap.getHeight()) / 2), Path.Direction.CCW);

        canvas.clipPath(path);

        canvas.drawBitmap(bitmap, 0, 0, paint);

        return output;
    }

    /**
     * 通过降低颜色深度来压缩图片
     *
     * @param bitmap 需要压缩的图片
     * @param config 需要使用的图片格式
     * @return 压缩后的图片
     */
    public static Bitmap compressByColorDepth(Bitmap bitmap, Bitmap.Config config) {
        // Redraws the source into a new bitmap of the given config and the same size; the source
        // is not modified.
        Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), config);
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawBitmap(bitmap, 0f, 0f, null);
        return newBitmap;
    }


    /**
     * Splits bytes into whole MB, KB and the byte remainder. Example: 1,500,000 gives 1464 KB with
     * 864 B left over, printed as 1MB 440KB 864B.
     */
    public static String getMSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        int kb = (int) (size / 1024);
        int b = (int) (size % 1024);
        if (kb < 1024) {
            return kb + "KB " + b + "B";
        } else {
            int mb = kb / 1024;
            kb = kb % 1024;
            return mb + "MB " + kb + "KB " + b + "B";
        }
    }

    /**
     * Runs the task inline when already on the main thread; otherwise it posts it to the main
     * looper, where it runs after the caller has moved on.
     */
    public static void runOnUiThread(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            HANDLER.post(r);
        }
    }

    public float getScaleOfMaxSpace() {
        return SCALE_OF_MAX_SPACE;
    }


    /**
     * IDLE means neither video mode; LOCAL_VIDEO is the only mode that leaves a running preview
     * going when it is set.
     */
    public enum TransferModel {
        /**
         * 空闲
         */
        IDLE,
        /**
         * 本地视频模式
         */
        LOCAL_VIDEO,
        /**
         * 云视频模式
         */
        SERVER_VIDEO,
    }


    public enum LastDialType {
        /**
         * 图片表盘
         */
        PICTURE,
        /**
         * 本地视频
         */
        LOCAL_VIDEO,
        /**
         * 云视频
         */
        SERVER_VIDEO;

        /**
         * An index outside 0 to 2 throws ArrayIndexOutOfBoundsException; getLastDialType passes
         * stored ordinals straight in.
         */
        public static LastDialType getInstance(int index) {
            return values()[index];
        }
    }

    /**
     * 视频帧提取的监听器
     */
    public interface OnVideoFrameExtractionListener {
        /**
         * 帧提取进度
         *
         * @param maxFrameCount   最大提取帧数
         * @param currentFrameCount 当前提取到的帧数
         * @param pct             进度
         * @param videoFrameBean  当前获取到的视频对象
         */
        void onMaxVideoFrameExtractionProgress(int maxFrameCount, int currentFrameCount, int pct, VideoFrameBean videoFrameBean);

        /**
         * 最大帧提取结束
         *
         * @param frameBeanList 获取后的帧列表
         */
        void onMaxVideoFrameExtractionGetSuccess(List<VideoFrameBean> frameBeanList);

        /**
         * 视频错误
         *
         * @param currentLocalVideoBean 当前的本地视频表盘
         */
        void onVideoError(LocalVideoBean currentLocalVideoBean);
    }

    /**
     * 本地视频表盘序列帧初始化完毕后的结果监听
     */
    public interface OnLocalVideoFrameExtractionListener {
        /**
         * 帧提取进度
         *
         * @param maxFrameCount   最大提取帧数
         * @param currentFrameCount 当前提取到的帧数
         * @param pct             进度
         * @param videoFrameBean  当前获取到的视频对象
         */
        void onMaxVideoFrameExtractionProgress(int maxFrameCount, int currentFrameCount, int pct, VideoFrameBean videoFrameBean);

        /**
         * 最大帧提取结束,在这里进行一些Loading Dialog的处理等操作
         *
         * @param frameBeanList 获取后的帧列表
         */
        void onMaxVideoFrameExtractionGetSuccess(List<VideoFrameBean> frameBeanList);

        /**
         * 合格帧的提取开始
         */
        void onQualifiedVideoFrameExtractionStart();

        /**
         * 合格帧提取成功
         *
         * @param currentLocalVideoBean   当前的本地视频资源
         * @param qualifiedVideoFrameList 合格帧的列表
         */
        void onQualifiedVideoFrameExtractionSuccess(LocalVideoBean currentLocalVideoBean, List<VideoFrameBean> qualifiedVideoFrameList);

        /**
         * 合格帧的提取失败
         */
        void onQualifiedVideoFrameExtractionFailed();
    }
}
