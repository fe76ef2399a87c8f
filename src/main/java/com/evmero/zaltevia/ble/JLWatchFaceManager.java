/*
 * Converts cropped images into the watch background format, uploads them to the watch through the
 * JL SDK, and keeps the watch's dial files sorted into system, server and photo dials. One
 * singleton instance holds all shared state: the listing results, the converted file paths and
 * three listener fields. Init runs checkJLSDKAndInit, then listWatchList, then getAllWatchInfo,
 * then one getWatchMessage query per dial path, and ends in initListener.onSuccess. A photo dial
 * needs initData or startBmpConvert to convert the big image and then the thumbnail before
 * transferPicDial is called. transferPicDial switches to the photo dial, sends the thumbnail and
 * then the big image, and enables each one. Most failures notify a listener and then call release,
 * which clears the lists, the listeners and the init flag.
 */
package com.evmero.zaltevia.ble;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.jieli.bmp_convert.BmpConvert;
import com.jieli.bmp_convert.ConvertResult;
import com.jieli.bmp_convert.OnConvertListener;
import com.jieli.jl_lansanix.interfaces.OnFatFileProgressListener;
import com.jieli.jl_lansanix.model.FatFile;
import com.jieli.jl_lansanix.utils.FatUtil;
import com.jieli.jl_rcsp.interfaces.watch.OnWatchCallback;
import com.jieli.jl_rcsp.interfaces.watch.OnWatchOpCallback;
import com.jieli.jl_rcsp.model.base.BaseError;
import com.jieli.jl_rcsp.model.response.TargetInfoResponse;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.ai.data.AICropWatchFaceBitmap;
import com.evmero.zaltevia.j_l.dial.WatchManager;
import com.evmero.zaltevia.util.FileUtilQ;
import com.evmero.zaltevia.util.ToastUtils;
import com.evmero.zaltevia.util.log.HBLogger;

import auth.RcspAuthHandler;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Only one instance exists, created on first use through Holder; static helpers such as
 * switch2PicDial reach it through getInstance as well.
 */
public class JLWatchFaceManager {

    /**
     * Java runs instance field initializers before the constructor body, whatever their position
     * in the file, so broadcastReceiver is already non-null here. The constructor is private and
     * runs only from Holder, so this registration happens once.
     */
    private JLWatchFaceManager() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_AUTH_FAILED");
        filter.addAction("_ACTION_AUTH_SUCCESS");
        LocalBroadcastManager.getInstance(ZalteViaApplication.instance).registerReceiver(broadcastReceiver, filter);
    }

    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The two actions are tested independently. Each is forwarded to whichever
            // initListener is set when the broadcast arrives and is dropped when none is set. An
            // auth failure uses code -100, which keeps it apart from the -1 used for a system init
            // failure.
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) return;
            if (action.equals("_ACTION_AUTH_SUCCESS")) {
                if (null != initListener) {
                    initListener.onAuthPass();
                }
            }
            if (action.equals("ACTION_AUTH_FAILED")) {
                if (null != initListener) {
                    initListener.onFailed(new BaseError(-100, "Device authentication failed"));
                }
            }
        }
    };

    /**
     * File names for converted images. convertCropFile2JLBGPFile routes a finished conversion by
     * whether its output path contains one of these names. deleteAllTempFile matches the two
     * custom names as path suffixes.
     */
    public static final String AI_PREVIEW_DIAL_FACE_FILE = "bgp_w_ai";
    public static final String CUSTOM_DIAL_FACE_FILE = "bgp_w001";
    public static final String CUSTOM_PREVIEW_DIAL_FACE_FILE = "bgp_w000";

    public final static String TAG = "JLWatchFaceManager-杰理-";
    /**
     * The input and output paths of the big image and the thumbnail, set by initData or
     * startBmpConvert. The small pair is read only when the big conversion finishes, to start the
     * thumbnail conversion.
     */
    private String bigBgInPath;
    private String bigBgOutPath;
    private String smallBgInPath;
    private String smallBgOutPath;
    /**
     * Receives transfer progress, completion and errors. release sets it to null, so it must be
     * set again after any failure path that releases.
     */
    private JLTransferPicDialListener listener;
    /**
     * Static and volatile because the SDK init callback writes it and checkJLSDKAndInit reads it.
     * It is true only after onWatchSystemInit reports 0, and release resets it to false.
     */
    public static volatile boolean isJLFileSystemInit = false;
    /**
     * Set by getWatchDialInfo and given the sorted lists when a listing pass completes.
     */
    public OnWatchDialInfoGetListener dialInfoGetListener;
    public OnJLWatchFileSystemInitListener initListener;

    /**
     * Each of these is searched for as a substring of the string that getWatchMessage returns, to
     * sort one dial into a group.
     */
    public static final String SYSTEM_DIAL = "00000000-0000-0000-0000-000000000000";
    public static final String SERVICE_DIAL = "22222222-2222-2222-2222-222222222222";
    public static final String PIC_DIAL = "11111111-1111-1111-1111-111111111111";

    /**
     * Filled by getWatchInfoByFatFile and cleared at the start of each listing and by release.
     * Getters and listener calls hand out these same list objects, so holders of them see later
     * clears.
     */
    List<FatFile> serverFatFiles = new ArrayList<>();
    List<FatFile> systemFatFiles = new ArrayList<>();
    FatFile picFatFile;
    public FatFile currentFatFile = null;

    /**
     * Set only by a successful conversion; release does not clear them. transferPicDial needs both
     * the big path and the scale path to be non-empty.
     */
    String jlBGPFilePath = null;
    String jlBGPFileScalePath = null;
    // AI预览图
    String jlBGPFileAIPreviewPath = null;

    /**
     * Called once every queued dial path has been queried, or at once when the listing holds no
     * watch path, with the live lists.
     */
    public interface OnWatchDialInfoGetListener {
        void onWatchDialInfoGetSuccess(List<FatFile> systemFatFiles, List<FatFile> serverFatFiles, FatFile picFatFile);
    }

    /**
     * onAuthPass and the auth-failure onFailed come from the broadcast receiver. onSuccess comes
     * from a finished listing. Every other onFailed comes from a failed system init or a failed
     * listing.
     */
    public interface OnJLWatchFileSystemInitListener {
        void onSuccess();

        void onAuthPass();

        void onFailed(BaseError error);
    }

    /**
     * 表盘数据传输相关监听
     */
    public interface JLTransferPicDialListener {

        /**
         * 低电量
         */
        void onLowPower();

        /**
         * 开始传输
         */
        void onTransferStart();

        /**
         * 传输进度
         */
        void onTransferProgress(int progress);

        /**
         * 缩略图传输完成，接着传输大图
         */
        void onScaleBGPFileTransferComplete();

        /**
         * 大图传输完成
         */
        void onBigBGPFileTransferComplete();

        /**
         * 传输完成
         */
        void onTransferComplete();

        /**
         * 传输失败
         */
        void onTransferError(int error, String err);

        /**
         * AI预览图 传输完成
         */
        void onAIPreviewTransferComplete();
    }

    public static final class Holder {
        /**
         * The JVM initializes this nested class only when getInstance2 first touches it. Creation
         * is therefore lazy and happens once, even when the first callers run at the same time.
         */
        private static final JLWatchFaceManager INSTANCE = new JLWatchFaceManager();

        public static JLWatchFaceManager getInstance2() {
            return Holder.INSTANCE;
        }
    }

    public static JLWatchFaceManager getInstance() {
        return Holder.getInstance2();
    }

    /**
     * 文件系统已初始化且认证通过时直接获取表盘，否则重新初始化杰理SDK
     */
    public void checkJLSDKAndInit(OnJLWatchFileSystemInitListener initListener) {
        // Replaces any earlier initListener. When the file system flag and the auth handler are
        // both set, it only lists the dials again. Otherwise it releases WatchManager and starts
        // over through initWatchManger.
        this.initListener = initListener;
        RcspAuthHandler authHandler = RcspAuthHandler.Holder.instance;
        Logger.t(TAG).d("杰理---- isJLFileSystemInit = " + isJLFileSystemInit + " isJLAuthPass = " + authHandler.authenticated);
        if (isJLFileSystemInit && authHandler.authenticated) {
            initWatchServiceDials();
        } else {
            WatchManager.getInstance().release();
            initWatchManger();
        }
    }

    private void initWatchManger() {
        // The callback is registered before the broadcast below is sent. A result of 0 sets the
        // static flag and goes on to list the dials. Any other result reports code -1 to
        // initListener.
        WatchManager.getInstance().registerOnWatchCallback(new OnWatchCallback() {

            @Override
            public void onWatchSystemInit(int initResult) {
                super.onWatchSystemInit(initResult);
                JLWatchFaceManager.isJLFileSystemInit = (initResult == 0);
                if (JLWatchFaceManager.isJLFileSystemInit) {
                    Logger.t(TAG).d("JL-SDK 系统初始化成功");
                    initWatchServiceDials();
                } else {
                    if (null != initListener) {
                        initListener.onFailed(new BaseError(-1, "系统初始化失败"));
                    }
                    Logger.t(TAG).d("JL-SDK 系统初始化失败");
                }
            }
        });
        // The flow continues in onWatchSystemInit above once the SDK reports an init result.
        Intent intent = new Intent("ACTION_JL_WATCH_INIT");
        LocalBroadcastManager.getInstance(ZalteViaApplication.mContext).sendBroadcast(intent);
    }

    public void initWatchServiceDials() {
        // When the device is disconnected this only shows a toast and returns, so a waiting
        // initListener gets no callback at all.
        if (ZalteViaApplication.isDisconnected()) {
            ToastUtils.show(R.string.fgm_home_disconnct);
            return;// 设备断开连接
        }
        Logger.t(TAG).e("initWatchServiceDials=====================> listWatchList");
        WatchManager.getInstance().listWatchList(new OnWatchOpCallback<ArrayList<FatFile>>() {
            @Override
            public void onFailed(BaseError e) {
                ToastUtils.showDebug("JL-SDK 获取表盘列表失败 111:" + e);
                Logger.t(TAG).e("获取表盘列表失败：" + e.toString());
                // initListener is notified before release because release sets it to null; in the
                // reverse order the failure callback would be lost.
                if (null != initListener) {
                    initListener.onFailed(e);
                }
                getInstance().release();
            }

            @Override
            public void onSuccess(ArrayList<FatFile> fatFiles) {
                Logger.t(TAG).e("获取杰理文件系统成功");
                // On success the flow goes on to getAllWatchInfo, which queries the dials one
                // after another.
                getAllWatchInfo(fatFiles);
            }
        });
    }

    public boolean isJLFatFileSystemInitSuccess() {
        // Both checks are true once the last listing found at least one system dial. They turn
        // false after release or after a pass that found none.
        return systemFatFiles != null && systemFatFiles.size() > 0;
    }

    public boolean isSystemDailGetSuccess() {
        return systemFatFiles.size() > 0;
    }

    /**
     * 传输AI预览图
     */
    public void startTransferAIPreview(AICropWatchFaceBitmap bitmap) {
        // Example: filePath "/d/crop.png" with fileName "crop.png" gives "/d/bgp_w_ai". That
        // conversion triggers its own upload and does not touch the photo dial paths.
        String bigBgOutPath = bitmap.filePath.replace(bitmap.fileName, AI_PREVIEW_DIAL_FACE_FILE); // 替换同名图片名字
        convertCropFile2JLBGPFile(bitmap.filePath, bigBgOutPath);
    }

    public void initData(String bigBgInPath, String smallBgInPath) {
        // A null or empty path is only logged; no listener is told.
        if (!checkNotNull(bigBgInPath, smallBgInPath)) {
            Logger.t(TAG).e("|---> error 错误 参数不能为空");
            return;
        }
        // Example: "/a/b/face.png" gives the outputs "/a/b/bgp_w001" and "/a/b/bgp_w000". Only the
        // big conversion starts here; its completion starts the thumbnail conversion.
        String name = new File(bigBgInPath).getName();
        // 输出文件与大图放在同一目录下
        String bigOutPath = bigBgInPath.replace(name, CUSTOM_DIAL_FACE_FILE);
        String scaleOutPath = bigBgInPath.replace(name, CUSTOM_PREVIEW_DIAL_FACE_FILE);
        this.bigBgInPath = bigBgInPath;
        this.bigBgOutPath = bigOutPath;
        this.smallBgInPath = smallBgInPath;
        this.smallBgOutPath = scaleOutPath;
        Logger.t(TAG).d("开始转换图片为杰理表盘格式：\n【 bigBgInPath = " + this.bigBgInPath + " , bigBgOutPath = " + this.bigBgOutPath + " 】\n" +
                " 【 smallBgInPath = " + this.smallBgInPath + " , smallBgOutPath = " + this.smallBgOutPath + " 】");
        convertCropFile2JLBGPFile(this.bigBgInPath, this.bigBgOutPath);
    }

    /**
     * Works like initData, but the caller picks all four paths. For the chain to continue, the big
     * output path must contain bgp_w001 and the scale output path must contain bgp_w000; otherwise
     * routing stops after the first conversion.
     */
    public void startBmpConvert(String bigInPath, String bigOutPath, String scaleInPath, String scaleOutPath) {
        if (!checkNotNull(bigInPath, bigOutPath, scaleInPath, scaleOutPath)) {
            Logger.t(TAG).e("|---> error 错误 参数不能为空");
            return;
        }
        bigBgInPath = bigInPath;
        this.bigBgOutPath = bigOutPath;
        this.smallBgInPath = scaleInPath;
        this.smallBgOutPath = scaleOutPath;
        Logger.t(TAG).d("-startBmpConvert- 开始转换图片为杰理表盘格式：\n【 bigBgInPath = " + bigBgInPath + " , bigBgOutPath = " + bigBgOutPath + " 】\n" +
                " 【 smallBgInPath = " + smallBgInPath + " , smallBgOutPath = " + smallBgOutPath + " 】");
        convertCropFile2JLBGPFile(bigBgInPath, this.bigBgOutPath);
    }

    /**
     * 1.传输缩略图
     * 2.传输大图
     * 3.设置当前表盘是照片表盘
     */
    public void transferPicDial() {
        // Meant to run after both conversions have succeeded, since it only checks that both paths
        // are non-empty and that the last listing found a photo dial. Only the missing-path case
        // resets isUpdatingUI.
        if (ZalteViaApplication.isDisconnected()) {
            ToastUtils.show(R.string.fgm_home_disconnct);
            return;
        }
        if (TextUtils.isEmpty(jlBGPFilePath) || TextUtils.isEmpty(jlBGPFileScalePath)) {
            Logger.t(TAG).e("缩略图地址和大图地址不能为空");
            ZalteViaApplication.isUpdatingUI = false;
            return;
        }
        if (picFatFile == null) {
            Logger.t(TAG).e("杰理表盘获取照片表盘【FatFile】失败");
            return;
        }
        // 传输表盘缩略图
        transferScaleBGPFile();
    }

    /**
     * 传输缩略图
     */
    private void transferScaleBGPFile() {
        if (ZalteViaApplication.isDisconnected()) {
            ToastUtils.show(R.string.fgm_home_disconnct);
            return;
        }
        Logger.t(TAG)
                .e("-transferScaleBGPFile- jlBGPFileScalePath  = " + jlBGPFileScalePath + " , picFatFile = " + picFatFile);
        // A missing path or photo dial starts a new listing instead of reporting a transfer error;
        // the upload itself does not restart afterwards.
        if (null == jlBGPFileScalePath || null == picFatFile) {
            Logger.t(TAG).e("-transferScaleBGPFile- 杰理照片表盘sdk获取照片文件初始化失败  重新开始 ");
            initWatchServiceDials();
            return;
        }

        // 切换到照片表盘
        WatchManager.getInstance().setCurrentWatchInfo(picFatFile.getPath(), new OnWatchOpCallback<FatFile>() {
            @Override
            public void onFailed(BaseError e) {
                Logger.t(TAG).e("切换到照片表盘 ---》设置失败 ---》 fatFile = " + (null == picFatFile ? " is null" : picFatFile.toString()));
                if (listener != null) {
                    listener.onTransferError(-1, "切换到照片表盘失败：" + e.getMessage());
                }
                getInstance().release();
            }

            @Override
            public void onSuccess(FatFile fatFile) {
                // The thumbnail upload begins only after the watch confirms the switch to the
                // photo dial. A failed switch reports -1 and releases.
                Logger.t(TAG).e("-createWatchFile- 切换到照片表盘 ---》设置成功 ---》 fatFile = " + fatFile.toString());
                Logger.t(TAG).e("-createWatchFile- 切换到照片表盘 ---》设置成功 ---》 jlBGPFileScalePath = " + jlBGPFileScalePath);
                HBLogger.dailTransferLog("【杰理表盘】 ---> 准备传输表盘缩略图");
                WatchManager.getInstance().createWatchFile(jlBGPFileScalePath, true, new OnFatFileProgressListener() {
                    @Override
                    public void onProgress(float v) {
                        Logger.t(TAG).e("-createWatchFile- 表盘缩略图  onProgress v = " + v);
                        HBLogger.dailTransferLog("【杰理表盘】 ---> 表盘缩略图传输中... " + v + "%");
                        // The thumbnail fills the first half of the progress bar: v=40 gives 20,
                        // and v=100 gives 50.
                        float progress = v * 0.5f;
                        if (listener != null) {
                            listener.onTransferProgress((int) progress);
                        }
                    }

                    @Override
                    public void onStart(String s) {
                        Logger.t(TAG).e("-createWatchFile- 表盘缩略图  onStart s = " + s);
                        HBLogger.dailTransferLog("【杰理表盘】 ---> 开始传输表盘缩略图：" + s);
                        if (listener != null) {
                            listener.onTransferStart();
                        }
                    }

                    @Override
                    public void onStop(final int i) {
                        Logger.t(TAG).e("-createWatchFile- 缩略图   onStop i = " + i);
                        String ts = String.format(Locale.US, "----插入%s结束----\n结果：", "自定义背景");
                        // Stop code 0 means success: the thumbnail is enabled by its FAT path, and
                        // the big image upload starts without waiting for the enable result. Code
                        // 20 and every other non-zero code report to the listener and then
                        // release; other codes take their text from FatUtil.
                        if (i == 0) {
                            String fatFilePath = FatUtil.getFatFilePath(jlBGPFileScalePath);
                            HBLogger.dailTransferLog("【杰理表盘】 ---> 表盘缩略图传输完成。");
                            enableFatFile(fatFilePath);
                            HBLogger.dailTransferLog("【杰理表盘】 ---> 使能表盘缩略图: FatFile = " + fatFilePath);
                            transferBigBGPFile();
                        } else if (i == 20) {
                            // 空间不足
                            ts = ts + "失败，" + " 空间不足";
                            if (listener != null) {
                                listener.onTransferError(i, ts);
                            }
                            HBLogger.dailTransferLog("【杰理表盘】 ---> 表盘缩略图传输失败，空间不足。");
                            getInstance().release();
                        } else {
                            ts += "失败， " + i + " " + FatUtil.getLansaNixErrorCodeMsg(i);
                            HBLogger.dailTransferLog("【杰理表盘】 ---> 表盘缩略图传输失败， " + i + " " + FatUtil.getLansaNixErrorCodeMsg(i));
                            if (listener != null) {
                                listener.onTransferError(i, ts);
                            }
                            getInstance().release();
                        }
                    }
                });
            }
        });
    }

    private void transferBigBGPFile() {
        if (ZalteViaApplication.isDisconnected()) {
            ToastUtils.show(R.string.fgm_home_disconnct);
            return;
        }
        if (null == jlBGPFilePath || null == picFatFile) return;
        Logger.t(TAG).e("切换到照片表盘 ---》 fatFile = " + picFatFile.toString());
        HBLogger.dailTransferLog("【杰理表盘】 ---> 准备传输表盘大图");
        WatchManager.getInstance().createWatchFile(jlBGPFilePath, true, new OnFatFileProgressListener() {
            @Override
            public void onProgress(float v) {
                Logger.t(TAG).e("-createWatchFile- 大图  onProgress v = " + v);
                HBLogger.dailTransferLog("【杰理表盘】 ---> 表盘大图传输中... " + v + "%");
                // The big image fills the second half of the bar: v=40 gives 70, and v=100 gives
                // 100.
                float progress = v * 0.5f + 50;
                if (listener != null) {
                    listener.onTransferProgress((int) progress);
                }
            }

            @Override
            public void onStart(String s) {
                Logger.t(TAG).e("-createWatchFile- 大图  onStart s = " + s);
                HBLogger.dailTransferLog("【杰理表盘】 ---> 开始传输表盘缩略图：" + s);
            }

            @Override
            public void onStop(final int i) {
                Logger.t(TAG).e("-createWatchFile- 大图  onStop i = " + i);
                String ts = String.format(Locale.US, "----插入%s结束----\n结果：", "自定义背景");
                if (i == 0) {
                    Logger.t(TAG).e("-传输完成- 大图  onStop i = " + i);
                    String fatFilePath = FatUtil.getFatFilePath(jlBGPFilePath);
                    HBLogger.dailTransferLog("【杰理表盘】 ---> 表盘大图传输完成。");
                    // After success the order is: enable, delete the temporary images, then
                    // onTransferComplete and switch2PicDial. The last two run only when a listener
                    // is set.
                    enableFatFile(fatFilePath);
                    HBLogger.dailTransferLog("【杰理表盘】 ---> 使能表盘大图: FatFile = " + fatFilePath);
                    deleteAllTempFile();
                    if (listener != null) {
                        listener.onTransferComplete();
                        switch2PicDial();
                    }
                } else if (i == 20) {
                    // 空间不足
                    ts = ts + "失败，" + " 空间不足";
                    if (listener != null) {
                        listener.onTransferError(i, ts);
                    }
                    HBLogger.dailTransferLog("【杰理表盘】 ---> 表盘大图传输失败， 空间不足");
                    getInstance().release();
                } else {
                    ts += "失败， " + i + " " + FatUtil.getLansaNixErrorCodeMsg(i);
                    if (listener != null) {
                        listener.onTransferError(i, ts);
                    }
                    HBLogger.dailTransferLog("【杰理表盘】 ---> 表盘大图传输失败， " + i + " " + FatUtil.getLansaNixErrorCodeMsg(i));
                    getInstance().release();
                }
            }
        });
    }


    /**
     * 删除所有缓存图片
     */
    private void deleteAllTempFile() {
        FileUtilQ fileUtil = new FileUtilQ(ZalteViaApplication.mContext);
        // Works on the image folder given by FileUtilQ and returns quietly when that folder does
        // not exist.
        File file = new File(fileUtil.get_pack_files_zaltevia_ui_select());
        if (!file.exists() || !file.isDirectory()) {
            return;
        }

        File[] tempFiles = file.listFiles();

        for (File tempFile : tempFiles) {
            String absolutePath = tempFile.getAbsolutePath();

            // Matching uses suffixes of the lowercased full path. ".../bgp_w000" and
            // ".../face.png.bmp" are deleted, while ".../face.png" and ".../bgp_w_ai" are kept.
            if (absolutePath.toLowerCase().endsWith(CUSTOM_DIAL_FACE_FILE)
                    || absolutePath.toLowerCase().endsWith(CUSTOM_PREVIEW_DIAL_FACE_FILE)
                    || absolutePath.toLowerCase().endsWith(".png.bmp")) {
                tempFile.delete();
            }
        }

    }

    /**
     * 传输AI预览图
     */
    private void transferAIPreviewBGPFile() {
        if (ZalteViaApplication.isDisconnected()) {
            ToastUtils.show(R.string.fgm_home_disconnct);
            return;
        }
        // Set only by a finished AI conversion, which calls this method right away.
        if (null == jlBGPFileAIPreviewPath) {
            return;
        }
        Logger.t(TAG).e("传输AI预览图 ---》 jlBGPFileAIPreviewPath = " + jlBGPFileAIPreviewPath);
        HBLogger.dailTransferLog("【杰理表盘】 ---> 准备传输AI预览图。");
        WatchManager.getInstance().createWatchFile(jlBGPFileAIPreviewPath, true, new OnFatFileProgressListener() {
            @Override
            public void onProgress(float v) {
                Logger.t(TAG).e("-createWatchFile- AI预览图  onProgress v = " + v);
                HBLogger.dailTransferLog("【杰理表盘】 ---> AI预览图传输中... " + v + "%");
                if (listener != null) {
                    // Progress is passed on unscaled, from 0 to 100. At exactly 100
                    // onAIPreviewTransferComplete fires here, and a later stop code 0 also calls
                    // onTransferComplete, so one successful upload can raise both.
                    listener.onTransferProgress((int) v);
                    if (v == 100) {
                        listener.onAIPreviewTransferComplete();
                    }
                }
            }

            @Override
            public void onStart(String s) {
                HBLogger.dailTransferLog("【杰理表盘】 ---> 开始传输AI预览图：" + s);
                Logger.t(TAG).e("-createWatchFile- AI预览图  onStart s = " + s);
            }

            @Override
            public void onStop(final int i) {
                Logger.t(TAG).e("-createWatchFile- AI预览图  onStop i = " + i);
                String ts = String.format(Locale.US, "----插入%s结束----\n结果：", "自定义背景");
                if (i == 0) {
                    HBLogger.dailTransferLog("【杰理表盘】 ---> AI预览图传输完成。");
                    Logger.t(TAG).e("-传输完成- AI预览图  onStop i = " + i);
                    if (listener != null) {
                        listener.onTransferComplete();
                    }
                } else if (i == 20) {
                    // 空间不足
                    ts = ts + "失败，" + " 空间不足";
                    if (listener != null) {
                        listener.onTransferError(i, ts);
                    }
                    HBLogger.dailTransferLog("【杰理表盘】 ---> AI预览图传输失败， 空间不足");
                    getInstance().release();
                } else {
                    ts += "失败， " + i + " " + FatUtil.getLansaNixErrorCodeMsg(i);
                    if (listener != null) {
                        listener.onTransferError(i, ts);
                    }
                    HBLogger.dailTransferLog("【杰理表盘】 ---> AI预览图传输失败， " + i + " " + FatUtil.getLansaNixErrorCodeMsg(i));
                    getInstance().release();
                }
            }
        });
    }

    /**
     * 设置照片表盘
     */
    public static void switch2PicDial() {
        // getPicDialName returns null when there is no photo dial. The name gets a leading "/" to
        // form the path given to setDial.
        String picDialName = getInstance().getPicDialName();
        if (!TextUtils.isEmpty(picDialName)) {
            ToastUtils.showDebug("切换到照片表盘：" + picDialName);
            getInstance().setDial("/" + picDialName);
        } else {
            ToastUtils.showDebug("不存在照片表盘");
        }

    }

    /**
     * 设置服务器表盘
     */
    public static void switch2ServerDial() {
        // Uses the first server dial found. With none it gets "", which isEmpty treats the same as
        // null.
        String currentServerDialName = getInstance().getCurrentServerDialName();
        if (!TextUtils.isEmpty(currentServerDialName)) {
            ToastUtils.showDebug("切换到市场表盘：" + currentServerDialName);
            getInstance().setDial("/" + currentServerDialName);
        } else {
            ToastUtils.showDebug("不存在服务器表盘");
        }
    }

    /**
     * 设置默认表盘
     */
    public static void switch2SystemDial() {
        // Unlike the other two switches, this passes the dial path unchanged. It needs at least
        // one system dial from the last listing, because get(0) is called without a size check.
        String dialName = getInstance().getSystemFatFiles().get(0).getPath();//获取表盘
        ToastUtils.showDebug("切换到系统表盘：" + dialName);
        getInstance().setDial(dialName);
    }

    public void getWatchDialInfo(OnWatchDialInfoGetListener callback) {
        if (ZalteViaApplication.isDisconnected()) {
            ToastUtils.showDebug("设备已断开");
            return;// 设备断开连接
        }
        ToastUtils.showDebug("开始更新表盘系统");
        Logger.t(TAG).e("------开始更新表盘系统------");
        Logger.t(TAG).e("getWatchDialInfo=====================> listWatchList");
        // Runs the same listing as initWatchServiceDials but keeps callback to receive the sorted
        // lists. A listing failure is still reported to initListener, not to callback.
        dialInfoGetListener = callback;
        WatchManager.getInstance().listWatchList(new OnWatchOpCallback<ArrayList<FatFile>>() {
            @Override
            public void onFailed(BaseError e) {
                ToastUtils.showDebug("JL-SDK 获取表盘列表失败 222:" + e);
                Logger.t(TAG).e("获取表盘列表失败：" + e.toString());
                if (null != initListener) {
                    initListener.onFailed(e);
                }
                getInstance().release();
            }

            @Override
            public void onSuccess(ArrayList<FatFile> fatFiles) {
                Logger.t(TAG).e("【getWatchDialInfo】-获取杰理文件系统成功");
                getAllWatchInfo(fatFiles);
            }
        });
    }

    /**
     * 获取所有的手表详细数据
     */
    private void getAllWatchInfo(ArrayList<FatFile> fatFiles) {
        Logger.t(TAG).e("******************开始获取所有表盘信息******************");
        // Each pass starts from empty results, so entries from an earlier pass are dropped. The
        // filter ignores case: "/WATCH1" becomes "/watch1" and matches.
        systemFatFiles.clear();
        serverFatFiles.clear();
        picFatFile = null;
        allFatFile.clear();
        for (FatFile fatFile : fatFiles) {
            Logger.t(TAG).e("获取杰理文件系统成功 fatFile = " + fatFile.toString());
            if (fatFile.getPath().toLowerCase().contains("/watch")) {
                allFatFile.add(fatFile);
            }
        }
        // With no entry whose path contains "/watch", the empty results are reported at once.
        // The rest of the list is consumed one by one in getWatchInfoByFatFile.
        if (allFatFile.isEmpty()) {
            printFatFiles();
            if (initListener != null) {
                initListener.onSuccess();
            }
            if (dialInfoGetListener != null) {
                dialInfoGetListener.onWatchDialInfoGetSuccess(systemFatFiles, serverFatFiles, picFatFile);
            }
            return;
        }
        // Only the head entry is queried here. Each successful reply removes its entry and queries
        // the next one.
        getWatchInfoByFatFile(allFatFile.get(0));
    }

    public List<FatFile> getServerFatFiles() {
        return serverFatFiles;
    }

    public List<FatFile> getSystemFatFiles() {
        return systemFatFiles;
    }

    public String getPicDialName() {
        return picFatFile != null ? picFatFile.getName() : null;
    }

    public String getCurrentServerDialName() {
        // Returns "" when there are no server dials, while getPicDialName returns null for a
        // missing photo dial.
        if (serverFatFiles.isEmpty()) return "";
        return serverFatFiles.get(0).getName();
    }

    public int getSystemFatFileSize() {
        return systemFatFiles.size();
    }

    /**
     * Stores the name in the public field that printFatFiles logs. getCurrentServerDialName reads
     * serverFatFiles instead, and each successful query overwrites this field with the name of the
     * first server dial.
     */
    public void setCurrentServerDialName(String currentServerDialName) {
        this.currentServerDialName = currentServerDialName;
    }

    public String currentServerDialName = null;
    /**
     * The work queue of one listing pass: only paths containing "/watch", consumed from the head.
     */
    private List<FatFile> allFatFile = new ArrayList<>();

    /**
     * 通过路径获取表盘详细信息 分别存储起来
     * 按表盘信息中的 UUID 区分系统表盘、服务器表盘和照片表盘，逐个查询直到全部完成
     */
    private void getWatchInfoByFatFile(FatFile fatFile) {
        // One uid can contain several markers, so one dial can land in more than one group, and a
        // later photo match replaces picFatFile. The contains checks keep a dial from being added
        // twice to the same list.
        String filePath = fatFile.getPath();
        WatchManager.getInstance().getWatchMessage(filePath, new OnWatchOpCallback<String>() {
            @Override
            public void onSuccess(String uid) {
                Logger.t(TAG).e("获取杰理文件系统成功-[getWatchMessage] = " + uid);
                if (uid != null) {
                    if (uid.contains(PIC_DIAL)) {
                        picFatFile = fatFile;
                        Logger.t(TAG).e("获取杰理文件系统成功-[照片表盘信息] = " + picFatFile.toString());
                    }
                    if (uid.contains(SERVICE_DIAL)) {
                        if (!serverFatFiles.contains(fatFile)) {
                            serverFatFiles.add(fatFile);
                            Logger.t(TAG).e("获取杰理文件系统成功-[服务器表盘信息] = " + fatFile.toString());
                        }
                    }
                    if (serverFatFiles.size() > 0) {
                        currentServerDialName = serverFatFiles.get(0).getName();
                    }
                    if (uid.contains(SYSTEM_DIAL)) {
                        if (!systemFatFiles.contains(fatFile)) {
                            systemFatFiles.add(fatFile);
                            Logger.t(TAG).e("获取杰理文件系统成功-[系统表盘信息] = " + fatFile.toString());
                        }
                    }
                }
                // The entry is removed even when uid is null, so every successful reply shrinks
                // the queue by one. The last reply calls both listeners.
                allFatFile.remove(fatFile);

                if (allFatFile.isEmpty()) {
                    printFatFiles();
                    if (initListener != null) {
                        initListener.onSuccess();
                    }
                    if (dialInfoGetListener != null) {
                        dialInfoGetListener.onWatchDialInfoGetSuccess(systemFatFiles, serverFatFiles, picFatFile);
                    }
                } else {
                    getWatchInfoByFatFile(allFatFile.get(0));
                }
            }

            @Override
            public void onFailed(BaseError e) {
                // One failed query ends the whole pass: the remaining entries are not queried,
                // initListener is told, and release drops the partial results. dialInfoGetListener
                // gets no callback, because release sets it to null.
                ToastUtils.showDebug("-initWatchServiceDials-JL-SDK 获取单个表盘信息失败 err:" + e + " ,filePath = " + fatFile.getPath());
                Logger.t(TAG).e("-initWatchServiceDials-JL-SDK 获取单个表盘信息失败 err:" + e + " ,filePath = " + fatFile.getPath());
                if (initListener != null) {
                    initListener.onFailed(e);
                }
                getInstance().release();
            }
        });
    }

    private void printFatFiles() {
        Logger.t(TAG).e("杰理表盘系统更新=============================Start");
        // Logs the sorted result and shows a debug toast. It runs once per finished pass, before
        // the listeners are called.
        Logger.t(TAG).e("[照片表盘] picFatFile = " + (picFatFile == null ? "NULL" : picFatFile.getPath()));
        for (FatFile serverFatFile : serverFatFiles) {
            Logger.t(TAG).e("[服务器表盘] serverFatFile = " + (serverFatFile == null ? "NULL" : serverFatFile.getPath()));
        }
        for (FatFile systemFatFile : systemFatFiles) {
            Logger.t(TAG).e("[系统表盘] systemFatFile = " + (systemFatFile == null ? "NULL" : systemFatFile.getPath()));
        }
        Logger.t(TAG).e("[当前的服务器表盘]=============================current = " + currentServerDialName);
        Logger.t(TAG).e("杰理表盘系统更新=============================End");
        ToastUtils.showDebug("获取表盘成功");
    }

    private void convertCropFile2JLBGPFile(final String inPath, final String outPath) {
        Logger.t(TAG).e("转换为JL的图片文件格式：inPath = " + inPath + " , outPath = " + outPath);
        WatchManager manager = WatchManager.getInstance();
        BluetoothDevice device = WatchManager.getInstance().connectedDevice;
        TargetInfoResponse infoResponse = manager.getDeviceInfo(device);
        // Defaults to 1 when no device info is available. A reported SDK type of 9 maps to 1, and
        // any other type maps to 0; the value becomes the first argument of bitmapConvert.
        int sdkType = 1;
        if (null != infoResponse) {
            int type = infoResponse.getSdkType();
            sdkType = type == 9 ? 1 : 0;
        }
        mBmpConvert.bitmapConvert(sdkType, inPath, outPath, new OnConvertListener() {

            @Override
            public void onStart(String path) {
                Logger.t(TAG).e("-bitmapConvert- 开始转换 图片 path = " + path);
            }

            @Override
            public void onStop(boolean state, String path) {

            }

            @Override
            public void onStop(ConvertResult result, String output) {
                // The scale and big branches store this call's outPath, while the AI branch stores
                // the output path that the converter reports.
                Logger.t(TAG).e("-bitmapConvert-  转换完成 result = " + result + ", output = " + output);
                if (result.isConvertSuccess()) {
                    // Routing depends on the output file name. The big image (bgp_w001) chains
                    // straight into the thumbnail conversion, the thumbnail only records its path,
                    // and the AI image starts its transfer at once. A failed conversion is reported
                    // to the listener as code -1, and the paths stay as they were.
                    if (output.toLowerCase().contains(JLWatchFaceManager.CUSTOM_PREVIEW_DIAL_FACE_FILE)) {
                        //小图
                        jlBGPFileScalePath = outPath;//正好输出是小图路径
                    } else if (output.toLowerCase().contains(JLWatchFaceManager.CUSTOM_DIAL_FACE_FILE)) {
                        jlBGPFilePath = outPath;//正好输出是大图路径
                        //接着转换缩略图
                        convertCropFile2JLBGPFile(smallBgInPath, smallBgOutPath);
                    } else if (output.toLowerCase().contains(JLWatchFaceManager.AI_PREVIEW_DIAL_FACE_FILE)) {
                        jlBGPFileAIPreviewPath = output;//AI预览图
                        transferAIPreviewBGPFile();
                    }
                } else if (listener != null) {
                    listener.onTransferError(-1, "图片转换失败：" + output);
                }
            }

        });
    }

    /**
     * A single converter is reused for every conversion. The thumbnail conversion starts from
     * inside the completion callback of the big one.
     */
    private final BmpConvert mBmpConvert = new BmpConvert();

    public void setDial(String fatFilePath) {
        // The outcome is only logged; callers of setDial get no signal of success or failure.
        WatchManager.getInstance().setCurrentWatchInfo(fatFilePath, new OnWatchOpCallback<FatFile>() {
            @Override
            public void onSuccess(FatFile fatFile) {
                if (fatFile != null) {
                    Logger.t(TAG).e("-setDial- 使能表盘成功   FatFile = " + fatFile.toString());
                } else {
                    Logger.t(TAG).e("-setDial- 使能表盘成功   FatFile = null ");
                }

            }

            @Override
            public void onFailed(BaseError baseError) {
                Logger.t(TAG).e("-setDial- onFailed   baseError " + baseError.toString());
            }
        });

    }

    public void setPicDial() {
        // No callback is passed, so whether the switch works is not observed here.
        if (picFatFile != null) {
            //使能表盘
            WatchManager.getInstance().setCurrentWatchInfo(picFatFile.getPath(), null);
        } else {
            ToastUtils.showDebug("Get picture dial failed!");
        }
    }

    public void setServiceDial() {

        // Switches to the first server dial, the same one that getCurrentServerDialName names.
        if (!serverFatFiles.isEmpty()) {
            //使能表盘

            WatchManager.getInstance().setCurrentWatchInfo(serverFatFiles.get(0).getPath(), null);

        } else {
            ToastUtils.showDebug("Get service dial failed!");
        }
    }

    public void enableFatFile(String fatFilePath) {
        Logger.t(TAG).e("-enableFatFile- 使能表盘成功   fatFilePath = " + fatFilePath);
        WatchManager manager = WatchManager.getInstance();
        // The enable result arrives later. A failure reports -1 through the transfer listener and
        // calls release, even though the calling step has already moved on.
        OnWatchOpCallback<FatFile> callback = new OnWatchOpCallback<FatFile>() {
            @Override
            public void onSuccess(FatFile fatFile) {
                if (fatFile != null) {
                    Logger.t(TAG).e("-enableFatFile- 使能表盘成功   FatFile = " + fatFile.toString());
                } else {
                    Logger.t(TAG).e("-enableFatFile- 使能表盘成功   FatFile = null ");
                }
            }

            @Override
            public void onFailed(BaseError baseError) {
                Logger.t(TAG).e("-enableFatFile- onFailed   baseError " + baseError.toString());
                String ts = String.format(Locale.US, "----激活自定义表盘----\n结果: 失败，发送异常，%s",
                        baseError.getMessage());
                if (listener != null) {
                    listener.onTransferError(-1, ts);
                }
                getInstance().release();
            }
        };
        manager.enableCustomWatchBg(fatFilePath, callback);
    }

    /**
     * Fails on any null or empty entry; called with no arguments it returns true.
     */
    private boolean checkNotNull(String... paths) {
        for (String path : paths) {
            if (TextUtils.isEmpty(path)) return false;
        }
        return true;
    }

    public void setInitListenerNull() {
        // Stops init and listing results from reaching the previous caller without the full reset
        // that release does.
        this.initListener = null;
    }

    /**
     * 释放内存 清空设备信息
     */
    public void release() {
        // Resetting the static flag makes the next checkJLSDKAndInit do a full reinit. The
        // converted image paths and the allFatFile queue stay as they are. Exceptions are caught
        // and printed, so callers inside SDK callbacks keep running.
        try {
            // 清空表盘数据
            systemFatFiles.clear();
            serverFatFiles.clear();
            picFatFile = null;
            currentFatFile = null;
            currentServerDialName = "";

            listener = null;
            dialInfoGetListener = null;
            initListener = null;

            isJLFileSystemInit = false;

            // 释放回调
            WatchManager.getInstance().release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must be set before transferPicDial or startTransferAIPreview for progress to be seen, and
     * set again after any release.
     */
    public void setJLTransferPicDialListener(JLTransferPicDialListener listener) {
        this.listener = listener;
    }
}
