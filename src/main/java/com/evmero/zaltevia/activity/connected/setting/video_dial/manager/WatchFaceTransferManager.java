/*
 * Uploads a custom dial image, a video dial or a photo-album picture from the phone to the watch
 * over BLE as a chain of steps, each one started by the device's reply to the previous one. A
 * start method stores the bytes, computes their CRC16 and package count, then reads the battery.
 * If the battery is not low, it sends a setting frame, and notifications passed into
 * handlerCharacteristicChanged move the flow through entering UI-upgrade mode, the start command,
 * flash erase, chunked data, the completion command and the CRC check. Each chunk goes out as a
 * local broadcast. A confirmed write, seen in handleCharacteristicWrite, schedules the next chunk
 * on the main looper, unless the device has paused the flow with 0x06 (it resumes it with 0x07). A
 * 60-second timer reports RESPONSE_TIMEOUT when no chunk moves on, and all state lives in mutable
 * fields of one singleton plus the global ZalteViaApplication.isUpdatingUI flag. The JieLi path
 * hands off to JLWatchFaceManager after the same battery read.
 */
package com.evmero.zaltevia.activity.connected.setting.video_dial.manager;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bluetrum.abpartool.ParTool;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.activity.ai.data.AICropWatchFaceBitmap;
import com.evmero.zaltevia.ble.BleChipPlatform;
import com.evmero.zaltevia.ble.BleProfile;
import com.evmero.zaltevia.ble.BleProfileUtil;
import com.evmero.zaltevia.ble.JLWatchFaceManager;
import com.evmero.zaltevia.ble.readmanager.BatteryReadManager;
import com.evmero.zaltevia.ble.readmanager.BigDataHandler;
import com.evmero.zaltevia.modle.EWatchUIType;
import com.evmero.zaltevia.modle.PhotoAlbumConfigBean;
import com.evmero.zaltevia.modle.UIDataCustom;
import com.evmero.zaltevia.modle.UIGravity;
import com.evmero.zaltevia.modle.UIType;
import com.evmero.zaltevia.modle.VideoDialConfigBean;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.util.ConvertHelper;
import com.evmero.zaltevia.util.CrcUtil;
import com.evmero.zaltevia.util.ImageUtils;
import com.evmero.zaltevia.util.PngToBmpUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.ToastUtils;
import com.evmero.zaltevia.util.log.HBLogger;
import com.evmero.zaltevia.util.thread.HBThreadPools;
import com.evmero.zaltevia.util.thread.ThreadPoolsUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 自定义表盘大数据传输协议管理
 */
public class WatchFaceTransferManager {

    /**
     * Tag for the general Logger output; TAG_LOG prefixes the separate HBLogger lines, which are
     * only written while ZalteViaApplication.isRecodeDialTransfer is true.
     */
    private static final String TAG = "-自定义表盘- =大数据传输=";
    private static final String TAG_LOG = "【WFTM】- >";
    /**
     * Used as Message.what for timerHandler, so startTimeoutCheck and cancelTimeoutCheck add and
     * remove exactly these messages and no others.
     */
    public static final int DATA_SEND_TIMEOUT = 0xc1;

    /**
     * Chooses which step-two setting frame the battery callback builds: PICTURE_DIAL uses
     * getCustomInfoCmd, VIDEO_DIAL uses getVideoInfoCmd and PHOTO_ALBUM uses getPhotoAlbumCmd with
     * the stored album count and index.
     */
    public enum TransferType {
        PICTURE_DIAL,   //图片表盘
        VIDEO_DIAL,    //视频表盘
        PHOTO_ALBUM,   //相册
    }
    
    /**
     * Failure reasons passed to onWatchFaceTransferFailed; value is the numeric code and des a
     * readable description.
     */
    public enum TransferErrorCode {
        
        CRC_CHECK_ERROR(0,"crc校验未通过"),
        SEND_3_TIMES_FAILED(1,"数据连续三次发送失败"),
        RESPONSE_TIMEOUT(2,"回复超时，发送中断"),
        ;
        
        public int value;
        public String des ;

          /**
           * Each constant's value and des come from this constructor, but they remain public and
           * writable afterwards.
           */
          TransferErrorCode(int value, String des) {
            this.value = value;
            this.des = des;
        }

        public int getValue() {
            return value;
        }

        /**
         * Enum constants are shared process-wide, so changing value here changes it for every
         * later user of that constant.
         */
        public void setValue(int value) {
            this.value = value;
        }

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
        }

        @Override
        public String toString() {
            // Used only for logging; prints both fields in one line.
            return "TransferErrorCode{" +
                    "value=" + value +
                    ", des='" + des + '\'' +
                    '}';
        }
    }
    
    
    /**
     * 单包长度
     */
    private int onePackageLength = 20;
    /**
     * Posts listener callbacks and the send-next step onto the main thread, so listeners mostly
     * run on the UI thread even when BLE events arrive elsewhere.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * One shared Runnable instance so removeCallbacks(sendNextRunnable) can drop a pending send
     * before a new one is posted.
     */
    private final Runnable sendNextRunnable = this::sendNext;
    // 本次要发送的表盘的byte数组
    private byte[] watchFaceData = null;
    // 单次要发送的byte数组
    private byte[] currentSendData = null;
    //校验码
    private int crc = -1;

    /**
     * Parses the 0x03 transfer-result frames that arrive on the big-data protocol action.
     */
    BigDataHandler mBigDataHandler;

    //************************管理工具************************
    private WatchFaceTransferManager() {
        // Package size starts as the stored MTU; initCustomWatchFaceData reads it again before
        // every transfer so the split follows the current value.
        onePackageLength = AppSPUtil.getMTU();
        mBigDataHandler = new BigDataHandler(ZalteViaApplication.mContext);
    }

    /**
     * Lazy singleton: ClassHolder is only initialised on first call, and class initialisation in
     * the JVM runs once, so every caller gets the same instance.
     */
    public static WatchFaceTransferManager getInstance() {
        return ClassHolder.INSTANCE;
    }

    /**
     * Holds the only instance; creating it runs the private constructor, which needs
     * ZalteViaApplication.mContext to be set already.
     */
    private static final class ClassHolder {
        private static final WatchFaceTransferManager INSTANCE = new WatchFaceTransferManager();
    }

    /** The same instance, under the name the dial screens use. */
    public static final class Holder {
        /**
         * Points at the same object as getInstance, so state set through one name is seen through
         * the other.
         */
        public static final WatchFaceTransferManager INSTANCE = getInstance();
    }

    /** The transfer listener as the DIY dial screen's callbacks name it. */
    public interface TransferCallback {
        /**
         * Called when the battery check passes, because listenerOf maps onBatteryEnough to this
         * method.
         */
        void onTransferPrepare();

        void onStart();

        /**
         * index and totalCount are package counts; progress is a whole percentage from 0 to 100.
         */
        void onProgress(int index, int totalCount, int progress);

        /**
         * Receives the locally computed CRC16 after the device has reported the same value.
         */
        void onTransferComplete(int crc);

        /**
         * errorCount is the retry count reported by handlerDataSendResult for the package that
         * failed.
         */
        void onTransferFailed(int errorCount);

        void onTransferError(TransferErrorCode errorCode);

        void onLowBattery();

        void onTransferCancelled();
    }

    /**
     * Wraps the callback in a listener and starts the byte-array path with the given transfer
     * type.
     */
    public void transferData(byte[] data, TransferType transferType, TransferCallback callback) {
        startUpdateWatchFace(data, transferType, listenerOf(callback));
    }

    /**
     * Wraps the callback and starts the bitmap path, which turns the image into bytes on a
     * background task before the transfer begins.
     */
    public void transferPicture(Bitmap bitmap, EWatchUIType watchUIType, TransferCallback callback) {
        startUpdateWatchFace(bitmap, watchUIType, listenerOf(callback));
    }

    /**
     * Adapts TransferCallback to OnWatchFaceTransferListener one method at a time; callback must
     * not be null, because every forwarding method calls it directly.
     */
    private static OnWatchFaceTransferListener listenerOf(TransferCallback callback) {
        return new OnWatchFaceTransferListener() {
            @Override
            public void onProgress(int currentPackage, int totalPackage, int progress) {
                callback.onProgress(currentPackage, totalPackage, progress);
            }

            @Override
            public void onDataSendFailed(byte[] data, int times) {
                // Only the retry count is forwarded; the failed bytes are dropped.
                callback.onTransferFailed(times);
            }

            @Override
            public void onUIWipeStart() {
            }

            @Override
            public void onWatchFaceTransferFailed(TransferErrorCode code) {
                callback.onTransferError(code);
            }

            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onWatchFaceTransferComplete(int crc) {
                callback.onTransferComplete(crc);
            }

            @Override
            public void onLowBattery() {
                callback.onLowBattery();
            }

            @Override
            public void onBatteryEnough() {
                // The battery-enough event is what the DIY screen receives as the prepare signal.
                callback.onTransferPrepare();
            }
        };
    }

    /**
     * 发送自定义表盘的配置信息到设备端
     */
    public void setConfig(boolean isBold, UIGravity uiGravity, UIType topUIType, UIType bottomUIType, int textColor) {
        // Builds a 20-byte frame with font, gravity, top and bottom elements and text colour.
        byte[] configData = getConfig(isBold, uiGravity, topUIType, bottomUIType, textColor);
        if (ZalteViaApplication.isRecodeDialTransfer) {
            HBLogger.dailTransferLog(TAG_LOG+"发送【表盘元素】配置:" + ConvertHelper.byte2HexForShow(configData));
        }
        // Goes over the protocol broadcast, not the UI channel, so it does not touch package
        // counters or progress.
        sendProtocolCmd(configData, "发送【表盘元素】配置");
    }

    /**
     * Sixty seconds without a cancel triggers the timeout branch in timerHandler.
     */
    private void startTimeoutCheck() {
        timerHandler.sendEmptyMessageDelayed(DATA_SEND_TIMEOUT, 60000);
    }

    /**
     * Removes any pending timeout message so only one can be queued at a time.
     */
    private void cancelTimeoutCheck() {
        timerHandler.removeMessages(DATA_SEND_TIMEOUT);
    }

    /**
     * Runs on the main looper; a timeout is only reported when a listener is set, and it clears
     * the transfer flags but leaves isUpdatingUI as it is.
     */
    private final Handler timerHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case DATA_SEND_TIMEOUT:

                    // With no listener the timeout is silently dropped and the flags stay set.
                    if (listener != null) {
                        isBatteryGet = false;
                        isStartCustomWatchFaceUpdating = false;
                        if (ZalteViaApplication.isRecodeDialTransfer) {
                            HBLogger.dailTransferLog(TAG_LOG+"========================> 数据传输失败：RESPONSE_TIMEOUT<========================");
                        }
                        listener.onWatchFaceTransferFailed(TransferErrorCode.RESPONSE_TIMEOUT);
                    }
                    break;
            }
        }
    };

    /**
     * 自定义表盘传输监听接口
     */
    public interface OnWatchFaceTransferListener {
        /**
         * 回调传输过程中的进度和数据
         *
         * @param currentPackage 当前包
         * @param totalPackage   所有包
         * @param progress       完成百分比
         */
        void onProgress(int currentPackage, int totalPackage, int progress);

        /**
         * 切割后的数据发送失败时调用
         *
         * @param data  所发送的切割后的数据
         * @param times 所发送的次数
         */
        void onDataSendFailed(byte[] data, int times);

        /**
         * Fired, through uiHandler, when the device reports erase status 0x01 0x01.
         */
        void onUIWipeStart();

        // 传输失败
        void onWatchFaceTransferFailed(TransferErrorCode code);

        // 开始
        void onStart();

        //CRC校验成功
        void onWatchFaceTransferComplete(int crc);

        //电量过低

        void onLowBattery();

        //电量充足
        void onBatteryEnough();
    }

    /**
     * Replaced by every start method and cleared by resetData; most callbacks check it for null
     * before calling.
     */
    OnWatchFaceTransferListener listener;

    /**
     * 外部调用停止传输的监听
     */
    public boolean isTransmittingCanceled = false;
    /**
     * Gate for handlerCharacteristicChanged: while false, all UI-channel notifications and mode
     * replies after the first result check are ignored.
     */
    public boolean isStartCustomWatchFaceUpdating = false;
    /**
     * 数据长度
     */
    private int watchFaceDataLength = 0;
    /**
     * 当前包序
     */
    private int currentPackage = 0;
    /**
     * 总包数
     */
    private int totalPackage = 0;
    /**
     * 当前进度
     */
    private int currentProgress = -1;
    /**
     * 累计已发送的数据长度
     */
    private int sendCount = 0;
    /**
     * 所发送的dataReceiveAddress
     */
    private int dataReceiveAddress = 0;

    //图片是否是bin文件
    private boolean isBinFile = false;
    //图片是否需要翻转
    private boolean isNeedFlip = false;

    /**
     * Reset at every start and on every failure path in this class.
     */
    private boolean isBatteryGet = false;

    /**
     * Read by the battery callback to pick the step-two frame; resetData returns it to
     * PICTURE_DIAL.
     */
    private TransferType transferType = TransferType.PICTURE_DIAL;

    private UIDataCustom uiDataCustom = null;

    /**
     * Written by startTransferPhotoAlbum and copied into bytes 13 and 14 of the album setting
     * frame, keeping only their low 8 bits.
     */
    private int photoAlbumCount = 0;
    private int photoAlbumIndex = 0;

    /**
     * Listener and flags are set before the data is loaded so that the battery callback, which may
     * arrive later, reads the new transfer type and listener. If the data is null or shorter than
     * 20 bytes, initCustomWatchFaceData only logs and leaves the earlier buffer, CRC and counts in
     * place, while the battery read still runs.
     */
    public void startUpdateWatchFace(byte[] watchFaceData, TransferType transferType, OnWatchFaceTransferListener listener) {
        this.transferType = transferType;
        this.listener = listener;
        isStartCustomWatchFaceUpdating = true;
        isUITransferNeedWait = false;
        isBatteryGet = false;
        // The global flag stays true for the whole transfer, and the failure, completion and send
        // paths below set it back to false.
        ZalteViaApplication.isUpdatingUI = true;
        initCustomWatchFaceData(watchFaceData);

        // Cleared so a low-battery result goes to listener rather than to a JL listener left from
        // an earlier JL transfer.
        isTransferJLDialFace = false;

        step1ReadDeviceBattery();
    }
    /**
     * Same sequence as the byte-array start, but it fixes the type to PHOTO_ALBUM and stores the
     * album count and index for the step-two frame.
     */
    public void startTransferPhotoAlbum(byte[] watchFaceData,int photoIndex,int albumCount, OnWatchFaceTransferListener listener) {
        this.transferType = TransferType.PHOTO_ALBUM;
        this.photoAlbumCount = albumCount;
        this.photoAlbumIndex = photoIndex;
        this.listener = listener;
        isStartCustomWatchFaceUpdating = true;
        isUITransferNeedWait = false;
        isBatteryGet = false;
        ZalteViaApplication.isUpdatingUI = true;
        initCustomWatchFaceData(watchFaceData);
        isTransferJLDialFace = false;
        step1ReadDeviceBattery();
    }

    /**
     * 标识当前是否是JL表盘传输
     */
    private boolean isTransferJLDialFace = false;
    /**
     * Kept in a field so the battery callback can report low power to the JL caller.
     */
    private JLWatchFaceManager.JLTransferPicDialListener jlTransferPicDialListener;

    /**
     * Stores a copy of the background named after the last connected device address, with each
     * colon replaced by an underscore, then lets JLWatchFaceManager do the actual transfer after
     * the battery check.
     */
    public void startUpdateJLWatchFace(AICropWatchFaceBitmap bgBitmapAICrop, AICropWatchFaceBitmap previewBitmapAICrop,
                                       JLWatchFaceManager.JLTransferPicDialListener listener) {
        //以最后连接的设备地址命名背景图文件
        String address = SpUtil.getString(ZalteViaApplication.mContext, "ble_last_connect_address", "").replace(":", "_");
        // String.replace swaps every occurrence of the file name inside the path, so the copy
        // lands in the same folder under the new name.
        final String newJLPicPath = bgBitmapAICrop.filePath.replace(bgBitmapAICrop.fileName, address + "_jl_pic_dail.png");
        PngToBmpUtil pngToBmpUtil = new PngToBmpUtil();
        pngToBmpUtil.saveBitmap2File(newJLPicPath, bgBitmapAICrop.bitmap);

        isStartCustomWatchFaceUpdating = true;

        // JLWatchFaceManager gets the original crop files; the renamed copy is only recorded as
        // the dial picture on success.
        JLWatchFaceManager.getInstance().initData(bgBitmapAICrop.filePath, previewBitmapAICrop.filePath);
        // Forwards each JL event to the caller and clears the local flags on the events that end a
        // transfer.
        JLWatchFaceManager.getInstance().setJLTransferPicDialListener(jlTransferPicDialListener = new JLWatchFaceManager.JLTransferPicDialListener() {
            @Override
            public void onLowPower() {
                listener.onLowPower();
                isStartCustomWatchFaceUpdating = false;
            }

            @Override
            public void onTransferStart() {
                listener.onTransferStart();
            }

            @Override
            public void onTransferProgress(int progress) {
                listener.onTransferProgress(progress);
            }

            @Override
            public void onScaleBGPFileTransferComplete() {
                listener.onScaleBGPFileTransferComplete();
            }

            @Override
            public void onBigBGPFileTransferComplete() {
                listener.onBigBGPFileTransferComplete();
            }

            @Override
            public void onAIPreviewTransferComplete() {
                listener.onAIPreviewTransferComplete();
                // Finishing the preview also ends the updating flag, even though
                // onTransferComplete clears it again.
                isStartCustomWatchFaceUpdating = false;
            }

            @Override
            public void onTransferComplete() {
                listener.onTransferComplete();
                isStartCustomWatchFaceUpdating = false;
                isTransferJLDialFace = false;
                // Only the full completion clears the JL flag and the global updating flag
                // together.
                ZalteViaApplication.isUpdatingUI = false;

                //传输成功时保存背景图
                if (newJLPicPath != null) {
                    //仅保存背景图
                    SpUtil.saveString(ZalteViaApplication.mContext, "PIC_DIAL_PATH", newJLPicPath);
                    // The saved path is written under PIC_DIAL_PATH before this log, and only on
                    // successful completion.
                    Logger.t(TAG).e("-传输完成- 保存本地照片地址 newJLPicPath = " + newJLPicPath);
                }
            }

            @Override
            public void onTransferError(int error, String errorstr) {
                listener.onTransferError(error, errorstr);
                ZalteViaApplication.isUpdatingUI = false;
                isStartCustomWatchFaceUpdating = false;
                // Shows the error text only as a debug toast.
                ToastUtils.showDebug(errorstr);
            }
        });
        // Set after the listener is registered and before the battery read, so the low-battery
        // branch can route to jlTransferPicDialListener.
        isTransferJLDialFace = true;
        // The battery callback starts the JL transfer when BleChipPlatform.isJieLi() is true; it
        // checks the chip platform, not isTransferJLDialFace.
        step1ReadDeviceBattery();
    }

    /**
     * Returns at once for JieLi dial types without telling the listener; for other types it builds
     * the bytes off the caller's thread and then starts a PICTURE_DIAL transfer.
     */
    public void startUpdateWatchFace(final Bitmap watchFaceBitmap, final EWatchUIType watchUIType, OnWatchFaceTransferListener listener) {
        if (watchUIType.isJieLiWatchFace()) {
            Logger.t(TAG).e("-startUpdateWatchFace-: 杰理表盘使用他们自己的表盘升级库");
            return;
        }

        // doBackground produces the byte array and onDo receives it, so the image work stays off
        // the code that called this method.
        HBThreadPools.getInstance().executeWitSmartCall(new ThreadPoolsUtil.SmartCall<byte[]>() {
            @Override
            public byte[] doBackground() {

                byte[] watchFaceData;
                // Video-dial support takes priority over the chip type; a bitmap is wrapped into a
                // one-element list and encoded with index 0.
                if (AppSPUtil.isHaveVideoDial() && watchFaceBitmap != null) {
                    List<Bitmap> bitmaps = new ArrayList<>();
                    bitmaps.add(watchFaceBitmap);
                    watchFaceData = VideoDialDataWrapper.bitmapArray2SendVideoData(watchUIType, bitmaps, 0);
                    Logger.t(TAG).e("-bitmap2SendByteWithBluetrum-: | 当前支持视频表盘 - 走新协议");
                } else if (watchUIType.isBluetrumWatchFace()) {
                    Bitmap bigBitmap = watchFaceBitmap;
                    // Bluetrum dials send a full-size image plus a scaled copy made for the same
                    // UI type.
                    Bitmap smallBitmap = PngToBmpUtil.getZKScaleWatchFace(ZalteViaApplication.mContext, watchUIType, bigBitmap);
                    watchFaceData = getWatchFaceData(bigBitmap, smallBitmap, watchUIType.isNeedFlip);
                    int crc16Data = CrcUtil.getCrc16Data(watchFaceData);
                    // The CRC16 of the Bluetrum payload is stored under _LAST_ZK_PIC_CRC,
                    // separately from the transfer's own crc field.
                    SpUtil.saveInt(ZalteViaApplication.mContext, "_LAST_ZK_PIC_CRC", crc16Data);
                } else {
                    // Other chips use the single-image conversion, with the flip setting taken
                    // from the UI type.
                    watchFaceData = PngToBmpUtil.bitmap2SendByte(ZalteViaApplication.mContext, watchFaceBitmap, watchUIType, watchUIType.isNeedFlip);
                }

                return watchFaceData;
            }

            @Override
            public void onDo(byte[] watchFaceData) {
                // Payloads of 50 bytes or fewer, or null, start nothing and no listener callback
                // is made.
                if (watchFaceData != null && watchFaceData.length > 50) {
                    startUpdateWatchFace(watchFaceData, TransferType.PICTURE_DIAL, listener);
                }
            }
        });
    }



    /**
     * 对外的停止传送
     * 发送crc校验码
     */
    public void stopTransmitting() {
        // sendNext checks this flag and stops before the next package; startBigDataTransfer clears
        // it again.
        isTransmittingCanceled = true;
        // -1 marks a CRC that has not been computed yet; initCustomWatchFaceData normally sets it
        // already.
        if (crc == -1) {
            crc = CrcUtil.getCrc16Data(watchFaceData);
        }
        byte[] crcData = getCheckCrcCmd(crc);
        if (ZalteViaApplication.isRecodeDialTransfer) {
            HBLogger.dailTransferLog(TAG_LOG+"-stopTransmitting-: 取消发送数据");
        }
        // Cancelling is signalled by sending the CRC command early on the config channel, before
        // the device has received all the data.
        sendData2UIChannel(crcData, "CUSTOM_WATCH_UI_CONFIG", "取消发送数据");

        ZalteViaApplication.isUpdatingUI = false;
    }

    /**
     * 初始化表盘数据
     */
    public void initCustomWatchFaceData(byte[] watchFaceData) {
        // Frames shorter than 20 bytes are rejected, and every field keeps the value it had
        // before.
        if (watchFaceData == null || watchFaceData.length < 20) {
            Logger.t(TAG).e("-initCustomWatchFaceData-: "
                    + "表盘数据异常 >>> " + (watchFaceData == null ? "数据为null" : "数据长度:" + watchFaceData.length));
            return;
        }
        // The MTU is read again here, so packages follow the value stored when this transfer
        // starts, not the one from construction.
        onePackageLength = AppSPUtil.getMTU();
        this.watchFaceData = watchFaceData;
        this.watchFaceDataLength = watchFaceData.length;
        // CRC16 of the whole payload, compared later against the device's reply to step seven.
        this.crc = CrcUtil.getCrc16Data(watchFaceData);

        if (ZalteViaApplication.isRecodeDialTransfer) {
            HBLogger.dailTransferLog(TAG_LOG+"-initCustomWatchFaceData-: 本次数据发送的长度 = "
                    + watchFaceDataLength + " , 本地计算的crc = " + crc);
        }

        currentPackage = 0;
        sendCount = 0;
        // Ceiling division: with 1000 bytes and a package length of 244 this gives 4 and the
        // remainder check below makes it 5. onePackageLength must be positive, or the division
        // throws.
        totalPackage = watchFaceDataLength / onePackageLength;

        if (watchFaceDataLength % onePackageLength != 0) {
            totalPackage = totalPackage + 1;
        }

        Logger.t(TAG).e("自定义表盘 总数据crc: " + this.crc);
        Logger.t(TAG).e("自定义表盘 总数据长度: " + watchFaceData.length);
        Logger.t(TAG).e("自定义表盘 总包数: " + totalPackage + " , 单包长度: " + onePackageLength);
    }

    /**
     * Clears buffers, counters, listener, flags and the pending timeout; crc, currentProgress,
     * isTransmittingCanceled and the global updating flag are left unchanged.
     */
    public void resetData() {

        this.currentPackage = 0;

        this.totalPackage = 0;
        this.sendCount = 0;
        this.listener = null;
        this.currentSendData = null;
        this.watchFaceData = null;
        this.watchFaceDataLength = 0;

        isStartCustomWatchFaceUpdating = false;
        isBatteryGet = false;
        transferType = TransferType.PICTURE_DIAL;
        cancelTimeoutCheck();
    }

    /**
     * 开始发送数据
     */
    private void startBigDataTransfer() {
        // Step five body: resets the cancel and flow-control flags, slices package 0 and arms the
        // timeout before sending it.
        Logger.t(TAG).e("-startBigDataTransfer-: ============> 开始传输表盘大数据 <============");
        isTransmittingCanceled = false;
        isUITransferNeedWait = false;
        currentPackage = 0;
        // getCmd also adds the slice length to sendCount, which initCustomWatchFaceData set to 0.
        currentSendData = getCmd(watchFaceData, currentPackage, onePackageLength);

        // Cancelling first keeps exactly one timeout message queued.
        cancelTimeoutCheck();
        startTimeoutCheck();

        if (listener != null) {
            // onStart is posted, so it runs on the main thread after this method returns.
            uiHandler.post(() -> listener.onStart());
        }

        // Sent with currentPackage 0, so sendData2UIChannel reports progress 0 and sets
        // isUpdatingUI back to false once it has broadcast.
        sendData2UIChannel(currentSendData, "CUSTOM_WATCH_DIAL_TRANSFER", "发送自定义表盘数据 startBigDataTransfer" + " 第" + currentPackage + "包， [" + sendCount + "/" + watchFaceDataLength + "]");
    }

    /**
     * 发送下一包数据
     */
    private void sendNext() {
        // Every call stops the timer first; it is only started again when another package is
        // actually sent.
        cancelTimeoutCheck();
        // A cancelled transfer stops here with no listener callback and no timer left running.
        if (isTransmittingCanceled) {
            ZalteViaApplication.isUpdatingUI = false;
            if (ZalteViaApplication.isRecodeDialTransfer) {
                HBLogger.dailTransferLog(TAG_LOG+"-sendNext-: 传输被手动取消");
            }
            return;
        }

        // 如果当前数据已经发送完
        if (++currentPackage == totalPackage || sendCount == watchFaceDataLength) {
            Logger.t(TAG).e("-sendNext-: 数据发送完成！！！");
            if (listener != null) {
                // Called directly, because sendNext only runs from sendNextRunnable posted on
                // uiHandler, which is already the main thread.
                listener.onProgress(currentPackage, totalPackage, 100);
            }
            if (ZalteViaApplication.isRecodeDialTransfer) {
                HBLogger.dailTransferLog(TAG_LOG+"-sendNext-: 数据发送完成！！！！！！！！");
            }
            // The device answers the completion command with 0x02 on the UI read characteristic,
            // which triggers step seven.
            step6SendDataSendCompleteCmd();
            ZalteViaApplication.isUpdatingUI = false;
            return;
        }

        // Started again for each package so the 60-second limit covers one package at a time, not
        // the whole transfer.
        startTimeoutCheck();
        currentSendData = getCmd(watchFaceData, currentPackage, onePackageLength);
        sendData2UIChannel(currentSendData, "CUSTOM_WATCH_DIAL_TRANSFER", "发送自定义表盘数据 sendNext" + " 第" + currentPackage + "包， [" + sendCount + "/" + watchFaceDataLength + "]");
    }

    /**
     * 根据当前所在包，获取截断后的数据
     */
    private byte[] getCmd(byte[] watchFaceData, int currentPackage, int onePackageLength) {
        // Returns bytes [start, end) for one package: with 1000 bytes, a length of 244 and package
        // 4, start is 976, end is clipped to 1000 and 24 bytes come back. A start past the end
        // gives null; a start equal to the length gives an empty array.
        int dataLength = watchFaceData.length;
        int start = currentPackage * onePackageLength;
        int end = start + onePackageLength <= dataLength ? start + onePackageLength : dataLength;
        int length = end - start;
        if (length < 0) {
            return null;
        }
        byte[] res = new byte[length];
        // Side effect: every slice adds to the running byte total used by the completion test in
        // sendNext.
        sendCount += length;
        if (length >= 0) System.arraycopy(watchFaceData, start, res, 0, length);
        return res;
    }

    /**
     * 第一步，读取电量信息
     */
    private void step1ReadDeviceBattery() {
        // Step one: every start path begins here; nothing goes to the UI channel until the battery
        // result arrives.
        Logger.t(TAG).e("-readDeviceBattery-: 第一步>>>读取设备电量");
        if (ZalteViaApplication.isRecodeDialTransfer) {
            HBLogger.dailTransferLog(TAG_LOG+"-readDeviceBattery-: 第一步>>>读取设备电量");
        }

        // The result comes back through this listener; callbacks to the UI are posted through
        // uiHandler from here on.
        BatteryReadManager.Companion.getInstance().readBattery(new BatteryReadManager.OnBatteryReadListener() {
            @Override
            public void onBatteryLevelRead(BatteryReadManager.BatteryBean batteryBean) {
                // A low reading ends the transfer locally and notifies either the JL listener or
                // the normal listener, depending on isTransferJLDialFace.
                if (batteryBean.isLowPower()) {
                    Logger.t(TAG).e("-handlerCharacteristicChanged-: 获取到电量>>>电量低，无法进行表盘传输，请先充电！");
                    isBatteryGet = false;
                    isStartCustomWatchFaceUpdating = false;
                    ZalteViaApplication.isUpdatingUI = false;
                    if (isTransferJLDialFace && jlTransferPicDialListener != null) {
                        uiHandler.post(() -> jlTransferPicDialListener.onLowPower());
                    } else if (listener != null) {
                        if (ZalteViaApplication.isRecodeDialTransfer) {
                            HBLogger.dailTransferLog(TAG_LOG+"========================> 电量低，无法进行表盘传输，请先充电<========================");
                        }
                        uiHandler.post(() -> listener.onLowBattery());
                    }
                } else {
                    Logger.t(TAG).e("-handlerCharacteristicChanged-: 获取到电量>>>可以升级，进行下一步");
                    // The JL branch is chosen by the connected chip platform; otherwise
                    // transferType picks the step-two frame.
                    if (BleChipPlatform.isJieLi()) {
                        //传输表盘
                        JLWatchFaceManager.getInstance().transferPicDial();
                    } else {
                        switch (transferType) {
                            case PICTURE_DIAL:
                                step2SettingBigDataTransferInfoCustom();
                                break;
                            case VIDEO_DIAL:
                                step2SettingBigDataTransferInfoVideo();
                                break;
                            case PHOTO_ALBUM:
                                step2SettingBigDataTransferInfoPhotoAlbum(photoAlbumCount,photoAlbumIndex);
                                break;
                        }
                    }
                    // Posted whenever a listener is set, including in the JieLi branch, where
                    // listener holds whatever the last non-JL start stored.
                    if (listener != null) {
                        uiHandler.post(() -> listener.onBatteryEnough());
                    }
                }
            }
        });
    }

    /**
     * 第二步，设置此次传输的base信息
     */
    private void step2SettingBigDataTransferInfoCustom() {
        // The base info is read from the ui_coustom_baseinfo preference as JSON each time; that
        // preference must hold a valid object, or getCustom returns null and the next line fails.
        uiDataCustom = getCustom();
        // The bean's file length is overwritten with the current payload size before the frame is
        // built from it.
        uiDataCustom.setFileLength(watchFaceDataLength);

        byte[] transferInfo = getCustomInfoCmd(uiDataCustom);

        Logger.t(TAG).e("-step2SettingBigDataTransferInfoCustom-: 第二步>>>设置需要发送的自定义表盘表盘大数据相关信息 : " + uiDataCustom.toString() + ConvertHelper.byte2HexForShow(transferInfo));
        if (ZalteViaApplication.isRecodeDialTransfer) {
            HBLogger.dailTransferLog(TAG_LOG+"-step2SettingBigDataTransferInfoCustom-: 第二步>>>设置需要发送的自定义表盘表盘大数据相关信息: " + uiDataCustom.toString() + ConvertHelper.byte2HexForShow(transferInfo));
        }

        // The device replies on the battery characteristic with the big-data action; a status byte
        // of 0x01 there leads to step three.
        sendProtocolCmd(transferInfo, "设置需要发送的自定义表盘表盘信息");
    }

    /**
     * The video frame has the same layout as the custom one: receive address plus payload length,
     * with the length taken from the argument rather than the bean.
     */
    private void step2SettingBigDataTransferInfoVideo() {
        uiDataCustom = getCustom();
        uiDataCustom.setFileLength(watchFaceDataLength);

        // The config bean is read and logged; getVideoInfoCmd fills only the address and length
        // bytes.
        VideoDialConfigBean configBean = AppSPUtil.getVideoDialConfigBean();
        byte[] transferInfo = getVideoInfoCmd(uiDataCustom,configBean,watchFaceDataLength);

        Logger.t(TAG).e("-step2SettingBigDataTransferInfoVideo-: 第二步>>>设置需要发送的视频表盘表盘大数据相关信息 : " + configBean + ConvertHelper.byte2HexForShow(transferInfo));
        if (ZalteViaApplication.isRecodeDialTransfer) {
            HBLogger.dailTransferLog(TAG_LOG+"-step2SettingBigDataTransferInfoVideo-: 第二步>>>设置需要发送的视频表盘表盘大数据相关信息 : " + configBean + ConvertHelper.byte2HexForShow(transferInfo));
        }
        sendProtocolCmd(transferInfo, "设置需要发送的视频表盘表盘信息");
    }

    /**
     * Like the custom frame, but with kind byte 0x05 and the album count and index appended.
     */
    private void step2SettingBigDataTransferInfoPhotoAlbum(int photoAlbumCount,int photoAlbumIndex) {
        uiDataCustom = getCustom();
        uiDataCustom.setFileLength(watchFaceDataLength);

        PhotoAlbumConfigBean photoAlbumConfigBean = AppSPUtil.getPhotoAlbumConfigBean();
        byte[] transferInfo = getPhotoAlbumCmd(uiDataCustom,photoAlbumConfigBean,watchFaceDataLength,photoAlbumCount,photoAlbumIndex);

        Logger.t(TAG).e("-step2SettingBigDataTransferInfoPhotoAlbum-: 第二步>>>设置需要发送的相册大数据相关信息 : " + photoAlbumConfigBean + ConvertHelper.byte2HexForShow(transferInfo));
        if (ZalteViaApplication.isRecodeDialTransfer) {
            HBLogger.dailTransferLog(TAG_LOG+"-step2SettingBigDataTransferInfoPhotoAlbum-: 第二步>>>设置需要发送的相册大数据相关信息 : " + photoAlbumConfigBean + ConvertHelper.byte2HexForShow(transferInfo));
        }
        sendProtocolCmd(transferInfo, "设置需要发送的相册信息");
    }

    /**
     * 第三步，通过命令通知设备进入UI升级模式
     */
    private void step3NotifyDevice2StartUIUpgrade() {
        // Step three, reached only after the device accepts UI-upgrade mode on the battery
        // characteristic.
        Logger.t(TAG).e("-step3NotifyDevice2StartUIUpgrade-: 第三步>>>通知设备开始进行UI升级");
        if (ZalteViaApplication.isRecodeDialTransfer) {
            HBLogger.dailTransferLog(TAG_LOG+"-step3NotifyDevice2StartUIUpgrade-: 第三步>>>通知设备开始进行UI升级");
        }
        byte[] cmd = getStartUITransferCmd();
        // The device answers with a frame starting 0x05 on UI_READ_UUID, which runs step four.
        sendData2UIChannel(cmd, "CUSTOM_WATCH_UI_CONFIG", "通知设备开始进行UI升级");
    }

    /**
     * Six-byte control frame: the four ASCII header bytes shared by every UI-channel command,
     * opcode 5, then a zero byte.
     */
    private byte[] getStartUITransferCmd() {
        byte[] cmd = new byte[6];
        cmd[0] = 'D';
        cmd[1] = 'O';
        cmd[2] = 'O';
        cmd[3] = 'G';
        cmd[4] = 5;
        cmd[5] = 0;
        return cmd;
    }

    /**
     * 第四步，设备收到指令后，回调，发送清空flash的命令
     */
    private void step4SendClearFlashCmd() {
        Logger.t(TAG).e("-step4SendClearFlashCmd-: 第四步>>>开始擦除flash");
        if (ZalteViaApplication.isRecodeDialTransfer) {
            HBLogger.dailTransferLog(TAG_LOG+"-step4SendClearFlashCmd-: 第四步>>>开始擦除flash");
        }
        // The receive address is read from preferences again rather than reused from step two, so
        // both steps see the same stored value.
        uiDataCustom = getCustom();
        // The erase covers the stored receive address and the current payload length.
        byte[] clearFlashCmd = getClearFlashData(uiDataCustom.getDataReceiveAddress(), watchFaceDataLength);
        sendData2UIChannel(clearFlashCmd, "CUSTOM_WATCH_UI_CONFIG", "开始擦除flash");
    }

    /**
     * 第五步，设备擦除完flash后，向设备发送真正的表盘大数据
     */
    private void step5StartSendWatchFaceData() {
        // Runs when the device reports erase status 0x01 0x03.
        Logger.t(TAG).e("-step5StartSendWatchFaceData-: 第五步>>>开始发送表盘大数据");
        if (ZalteViaApplication.isRecodeDialTransfer) {
            HBLogger.dailTransferLog(TAG_LOG+"-step5StartSendWatchFaceData-: 第五步>>>开始发送表盘大数据");
        }
        startBigDataTransfer();
    }

    /**
     * 第六步，通知数据发送完成
     */
    private void step6SendDataSendCompleteCmd() {
        // Step six, called from sendNext once the last package has been confirmed.
        Logger.t(TAG).e("-step6SendDataSendCompleteCmd-: 第六步>>>发送数据发送完成指令");
        if (ZalteViaApplication.isRecodeDialTransfer) {
            HBLogger.dailTransferLog(TAG_LOG+"-step6SendDataSendCompleteCmd-: 第六步>>>发送数据发送完成指令");
        }
        // Opcode 2 with the rest of the 20 bytes left at zero.
        byte[] cmd = getUIDataSendCompleteCmd();
        sendData2UIChannel(cmd, "CUSTOM_WATCH_UI_CONFIG", "发送数据发送完成指令");
    }

    /**
     * 第七步，通知开始crc校验
     */
    private void step7SendCheckCrcCmd() {
        // Runs on the device's 0x02 reply; the crc is computed here only if it is still -1.
        Logger.t(TAG).e("-step7SendCheckCrcCmd-: 第七步>>>UI数据发送完成开始crc校验");
        if (crc == -1) {
            crc = CrcUtil.getCrc16Data(watchFaceData);
        }
        byte[] crcCmd = getCheckCrcCmd(crc);
        if (ZalteViaApplication.isRecodeDialTransfer) {
            HBLogger.dailTransferLog(TAG_LOG+"-step7SendCheckCrcCmd-: 第七步>>>UI数据发送完成开始crc校验 crc = " + crc);
        }
        // The device answers with 0x03 followed by its own CRC, low byte first.
        sendData2UIChannel(crcCmd, "CUSTOM_WATCH_UI_CONFIG", "开始校验CRC");
    }

    /**
     * Single entry point for notifications during a transfer. It routes result frames,
     * flow-control bytes, erase status and CRC replies to the matching step, ignoring everything
     * except the first result check while isStartCustomWatchFaceUpdating is false.
     */
    public void handlerCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        UUID characterId = characteristic.getUuid();
        byte[] value = characteristic.getValue();
        // The action string is worked out from the characteristic UUID and payload, and the first
        // check below applies to any characteristic.
        String action = BleProfileUtil.getAction(characterId, value);

        if (action.equals("battery_big_data_tarn")) {
            Logger.t(TAG).i("-handlerCharacteristicChanged-: 收到大数据相关协议指令:" + ConvertHelper.byte2HexForShow(value));
            // A result frame ends the transfer flags before the updating gate is checked, so the
            // BATTERY_READ_UUID result branch further down is not reached for the same frame.
            if (value[1] == 0x03) {             // 传输结果的回调
                isStartCustomWatchFaceUpdating = false;
                ZalteViaApplication.isUpdatingUI = false;
                mBigDataHandler.handleBigTranBaseInfo(value);
                // Little-endian 16-bit value from bytes 17 and 18; the masks undo sign extension,
                // so bytes 0xCD, 0xAB give 0xABCD.
                int receiveCrc = value[17] & 0xff | value[18] << 8 & 0xff00;
                Logger.t(TAG).i("-handlerCharacteristicChanged-: 发送完配置信息后的回调>>>返回的crc = " + receiveCrc);
            }
        }

        // Everything below only runs while a non-JL transfer is active.
        if (!isStartCustomWatchFaceUpdating) {
            return;
        }

        if (characterId.equals(BleProfile.UI_READ_UUID)) {

            //设备主动回复流控开始和结束，在流控开始时停止发送数据，流控结束时再恢复发送数据
            if (value.length == 1 && value[0] == 0x06) {
                isUITransferNeedWait = true;
                Logger.t(TAG).e("sendData2UIChannel-: 发送自定义表盘数据: UI表盘传输流控开始，需要控制输出流，【暂停发送数据】");
                if (ZalteViaApplication.isRecodeDialTransfer) {
                    HBLogger.dailTransferLog(TAG_LOG+"-sendData2UIChannel-: 发送自定义表盘数据: UI表盘传输流控开始，需要控制输出流，【暂停发送数据】");
                }
            } else if (value.length == 1 && value[0] == 0x07) {
                isUITransferNeedWait = false;
                Logger.t(TAG).e("sendData2UIChannel-: 发送自定义表盘数据: UI表盘传输流控结束，【可以发送数据】");
                if (ZalteViaApplication.isRecodeDialTransfer) {
                    HBLogger.dailTransferLog(TAG_LOG+"-sendData2UIChannel-: 发送自定义表盘数据: UI表盘传输流控结束，【可以发送数据】");
                }

                uiHandler.removeCallbacks(sendNextRunnable);
                uiHandler.post(sendNextRunnable);
            }

            // 第四步
            if (value.length >= 1 && value[0] == 0x05) {
                Logger.t(TAG).i("-handlerCharacteristicChanged-: 片外flash有回调，开始擦除flash");
                step4SendClearFlashCmd();
            }

            // UI擦除状态回调
            if (value.length > 2 && value[0] == 0x01) {
                if (value[1] == 0x03) {
                    if (ZalteViaApplication.isRecodeDialTransfer) {
                        HBLogger.dailTransferLog(TAG_LOG+"========================>设备通知手机UI擦除完成<========================");
                    }

                    // start send data
                    Logger.t(TAG).i("-handlerCharacteristicChanged-: UI擦除结束了...");
                    step5StartSendWatchFaceData();

                } else if (value[1] == 0x02) {
                    Logger.t(TAG).i("-handlerCharacteristicChanged-: UI擦除正在进行中...");
                    if (ZalteViaApplication.isRecodeDialTransfer) {
                        HBLogger.dailTransferLog(TAG_LOG+"========================>设备通知手机【UI擦除正在进行中】<========================");
                    }
                } else if (value[1] == 0x01) {
                    Logger.t(TAG).i("-handlerCharacteristicChanged-: UI擦除开始.");
                    if (listener != null) {
                        uiHandler.post(() -> listener.onUIWipeStart());
                    }
                    if (ZalteViaApplication.isRecodeDialTransfer) {
                        HBLogger.dailTransferLog(TAG_LOG+"========================>设备通知手机【UI擦除开始】<========================");
                    }
                } else if (value[1] == 0x00) {
                    // An unaligned-address report is only logged; no listener callback is made
                    // from here.
                    Logger.t(TAG).i("-handlerCharacteristicChanged-: UI擦除address不是4k对齐.");
                    if (ZalteViaApplication.isRecodeDialTransfer) {
                        HBLogger.dailTransferLog(TAG_LOG+"========================>设备通知手机【UI擦除address不是4k对齐】<========================");
                    }
                }
            }

            // 第七步的第一个回调
            if (value.length >= 1 && value[0] == 0x02) {
                if (ZalteViaApplication.isRecodeDialTransfer) {
                    HBLogger.dailTransferLog(TAG_LOG+"========================>设备通知手机【设备收到发送命令完成，开始app发送crc到设备进行校验】<========================");
                }
                step7SendCheckCrcCmd();
            }

            // 第七步的crc校验结果回调
            if (value.length >= 1 && value[0] == 0x03) {
                // Same little-endian decoding as above, from bytes 1 and 2: bytes 0x34, 0x12 give
                // 0x1234, which is compared with the local crc.
                int receiveCrc = value[1] & 0xff | value[2] << 8 & 0xff00;
                if (ZalteViaApplication.isRecodeDialTransfer) {
                    HBLogger.dailTransferLog(TAG_LOG+"========================>设备通知手机【设备收到crc，发送crc到设备进行校验】<========================："+receiveCrc);
                    HBLogger.dailTransferLog(TAG_LOG+"-handlerCharacteristicChanged-: UI升级结束，crc校验返回>>>返回crc =" + receiveCrc + " ， 本地crc = " + crc);
                }

                isBatteryGet = false;
                Logger.t(TAG).i("-handlerCharacteristicChanged-: UI升级结束，crc校验返回>>>返回crc =" + receiveCrc + " ， 本地crc = " + crc);
                if (receiveCrc == crc) {
                    Logger.t(TAG).i("-handlerCharacteristicChanged-: CRC校验>>>成功");
                    if (ZalteViaApplication.isRecodeDialTransfer) {
                        HBLogger.dailTransferLog(TAG_LOG+"========================> CRC校验>>>成功<========================");
                    }
                    if (listener != null) {
                        uiHandler.post(() -> listener.onWatchFaceTransferComplete(crc));
                    }
                } else {
                    Logger.t(TAG).i("-handlerCharacteristicChanged-: CRC校验>>>失败");
                    if (listener != null) {
                        if (ZalteViaApplication.isRecodeDialTransfer) {
                            HBLogger.dailTransferLog(TAG_LOG+"========================> 数据传输失败：CRC_CHECK_ERROR<========================");
                        }
                        // The timeout is cancelled before failing so a late RESPONSE_TIMEOUT
                        // cannot follow the CRC error.
                        cancelTimeoutCheck();
                        uiHandler.post(() -> listener.onWatchFaceTransferFailed(TransferErrorCode.CRC_CHECK_ERROR));
                    }
                }
                // Cleared after either outcome, so later UI-channel notifications are ignored
                // until the next start.
                isStartCustomWatchFaceUpdating = false;
            }

        } else if (characterId.equals(BleProfile.BATTERY_READ_UUID)) {
            if (BleProfileUtil.getAction(characterId, value).equals("battery_big_data_tarn")) {
                Logger.t(TAG).i("-handlerCharacteristicChanged-: 收到大数据相关协议指令:" + ConvertHelper.byte2HexForShow(value));
                // Mode reply: byte 3 is the status, 0x01 accepts and starts step three; 0x03 means
                // low battery, 0x04 means the device reported a fault, and any other value is a
                // general failure.
                if (value[1] == 0x01) {
                    if (value[3] == 0x01) {
                        Logger.t(TAG).i("-handlerCharacteristicChanged-: 进入UI升级模式成功");
                        // Set again here because sendData2UIChannel and the earlier steps may have
                        // cleared it.
                        ZalteViaApplication.isUpdatingUI = true;
                        step3NotifyDevice2StartUIUpgrade();
                    } else {
                        isStartCustomWatchFaceUpdating = false;
                        ZalteViaApplication.isUpdatingUI = false;
                        Logger.t(TAG).i("-handlerCharacteristicChanged-: 进入UI升级模式失败");
                        ZalteViaApplication.isUpdatingUI = false;
                        if (value[3] == 0x03) {
                            Logger.t(TAG).i("-handlerCharacteristicChanged-: 进入UI升级模式失败>>>电量太低");
                        } else if (value[3] == 0x04) {
                            Logger.t(TAG).i("-handlerCharacteristicChanged-: 进入UI升级模式失败>>>设备主动上报,检测到异常");
                        } else {
                            Logger.t(TAG).i("-handlerCharacteristicChanged-: 进入UI升级模式失败>>>设置失败");
                        }
                        if (listener != null) {
                            if (value[3] == 0x03) {
                                uiHandler.post(() -> listener.onLowBattery());
                            } else {
                                // Failures other than low battery are reported as
                                // RESPONSE_TIMEOUT, since no code fits them better.
                                uiHandler.post(() -> listener.onWatchFaceTransferFailed(TransferErrorCode.RESPONSE_TIMEOUT));
                            }
                        }
                    }
                } else if (value[1] == 0x03) {             //传输结果的回调
                    isStartCustomWatchFaceUpdating = false;
                    ZalteViaApplication.isUpdatingUI = false;
                    mBigDataHandler.handleBigTranBaseInfo(value);
                    int receiveCrc = value[17] & 0xff | value[18] << 8 & 0xff00;
                    Logger.t(TAG).i("-handlerCharacteristicChanged-: 发送完配置信息后的回调>>>返回的crc = " + receiveCrc);
                }
            }
        }
    }


    /**
     * 当前包写入成功后，若设备未要求暂停（流控），延时发送下一包
     */
    public void handleCharacteristicWrite(BluetoothGattCharacteristic characteristic, int status) {
        // Only a successful write to UI_CONFIG_UUID whose bytes equal currentSendData counts, so
        // control frames on the same channel do not move the package loop.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            if (characteristic.getUuid().equals(BleProfile.UI_CONFIG_UUID)) {
                if (Arrays.equals(characteristic.getValue(), currentSendData)) {

                    // While the device is pausing the flow, the write is confirmed but the next
                    // send waits for the 0x07 resume.
                    if (isUITransferNeedWait) {
                        return;
                    }
                    // A 25 ms gap is left between packages before sendNext runs on the main
                    // thread.
                    uiHandler.postDelayed(sendNextRunnable, 25L);
                }
            }
        }
    }

    /**
     * 电量上报
     *
     * @param value
     */
    public void handlerBatteryData(byte[] value) {

        if (value.length < 4) {
            return;
        }
        // Frame layout: byte 1 index, byte 2 command extension, byte 3 status, byte 4 battery
        // level in steps, byte 5 set to 1 when real percentage data follows.
        byte index = value[1];
        byte command_extension = value[2];
        byte status = value[3];
        byte battery_level_percent = value[4];  // 电池格数
        int isCapacity = value[5];
        boolean isReal = (isCapacity == 1);
        int[] intArrays = ConvertHelper.byte2HexToIntArr(value);
        if (isReal) {
            // Bytes 6 and 7 are read through the converted int array: the percentage and the run
            // state, where 0x02 marks low battery. The stored level is the percentage divided by
            // 25, so 80 gives 3.
            int battery_real_level = intArrays[6]; //电量百分比
            int battery_run_state = intArrays[7];

            SpUtil.saveBoolean(ZalteViaApplication.mContext, "info_is_low_battery", battery_run_state == 0x02);
            SpUtil.saveInt(ZalteViaApplication.mContext, "info_battery_level", battery_real_level / 25);
            SpUtil.saveInt(ZalteViaApplication.mContext, "info_battery_capacity", battery_real_level);
        } else {
            // Without real data, the 0–4 step count is stored, and the capacity is derived as
            // steps times 25, so 3 becomes 75; 0 steps counts as low.
            int batterylevel = getBatteryLevel(battery_level_percent);
            SpUtil.saveBoolean(ZalteViaApplication.mContext, "info_is_low_battery", batterylevel == 0);
            SpUtil.saveInt(ZalteViaApplication.mContext, "info_battery_level", batterylevel);
            SpUtil.saveInt(ZalteViaApplication.mContext, "info_battery_capacity", batterylevel * 25);
        }

        // Tells screens in this process to read the updated battery preferences again.
        Intent intentBat = new Intent("battery_update_level");
        LocalBroadcastManager.getInstance(ZalteViaApplication.mContext).sendBroadcast(intentBat);
    }

    /**
     * 发送协议命令
     */
    public void sendProtocolCmd(byte[] data, String options) {
        // The command bytes go out as the ble_cmd extra of a local broadcast with action
        // bbc_batter_server; ble_optinon carries a label for logs.
        Intent intent = new Intent("bbc_batter_server");
        intent.putExtra("ble_cmd", data);
        intent.putExtra("ble_optinon", options);
        LocalBroadcastManager.getInstance(ZalteViaApplication.mContext).sendBroadcast(intent);
    }

    /**
     * 向UI通道发送数据，表盘数据包同时回调进度
     */
    private synchronized void sendData2UIChannel(final byte[] data, final String service, final String options) {

        // Marked true for every frame sent and cleared again at the end for the first, last and
        // post-data frames.
        ZalteViaApplication.isUpdatingUI = true;

        Logger.t(TAG).e("-sendData2UIChannel-: " + options + " --> " + ConvertHelper.byte2HexForShow(data));

        // The lock guards the progress calculation together with the method's own synchronized
        // monitor.
        lock.lock();
        if (listener != null && (service.equals("CUSTOM_WATCH_DIAL_TRANSFER"))) {
            // Percentage of packages already sent: package 2 of 5 gives 40. Control frames use
            // another service string and skip this.
            int progress = (int) (((float) currentPackage * 1.0f / (float) totalPackage) * 100);
            // Only a changed percentage is posted. currentProgress starts at -1 and nothing here
            // resets it between transfers, so a new transfer's first value is posted only if it
            // differs from the last one.
            if (currentProgress != progress) {
                currentProgress = progress;
                uiHandler.post(() -> {
                    if (listener == null) return;
                    // The posted lambda reads currentPackage and totalPackage when it runs, so
                    // those two can be newer than the captured progress.
                    listener.onProgress(currentPackage, totalPackage, progress);
                });
            }
        }

        lock.unlock();
        // The service string becomes the intent action: CUSTOM_WATCH_DIAL_TRANSFER for data
        // packages and CUSTOM_WATCH_UI_CONFIG for control frames.
        Intent it = new Intent(service);
        it.putExtra("ble_cmd", data);
        it.putExtra("ble_optinon", options);
        LocalBroadcastManager.getInstance(ZalteViaApplication.mContext).sendBroadcast(it);

        // Clears the global flag after package 0, after the last package and for control frames
        // sent once all data has gone out.
        if (currentPackage == totalPackage || sendCount == watchFaceDataLength || currentPackage == 0) {
            ZalteViaApplication.isUpdatingUI = false;
        }
    }

    private Lock lock = new ReentrantLock();

    /**
     * Handles write results for the UI config characteristic, comparing UUIDs by their string form
     * and acting only on the package now in flight; resultCode 0 is success, a positive value is
     * the number of failed attempts.
     */
    public void handlerDataSendResult(byte[] characterValue, UUID uuidService, UUID uuid, int resultCode) {
        if (uuidService.toString().equals(BleProfile.UI_SERVICE_UUID.toString()) && uuid.toString().equals(BleProfile.UI_CONFIG_UUID.toString())) {
            if (Arrays.equals(characterValue, currentSendData)) {
                Logger.t(TAG).e("-onDataSendResult-: 数据" + (resultCode == 0 ? "成功" : "失败" + resultCode + "次") + ":" + ConvertHelper.byte2HexForShow(characterValue));
                if (listener != null && resultCode > 0) {
                    isBatteryGet = false;
                    ZalteViaApplication.isUpdatingUI = false;
                    if (ZalteViaApplication.isRecodeDialTransfer) {
                        HBLogger.dailTransferLog(TAG_LOG+"========================> 数据发送失败<========================");
                    }
                    // Called on the caller's thread, unlike most other listener callbacks, which
                    // are posted to uiHandler.
                    listener.onDataSendFailed(characterValue, resultCode);
                }

                // Exactly three failures end the transfer with SEND_3_TIMES_FAILED, after the
                // per-attempt callback above has already fired.
                if (resultCode == 3) {
                    isBatteryGet = false;
                    isStartCustomWatchFaceUpdating = false;
                    ZalteViaApplication.isUpdatingUI = false;
                    Logger.t(TAG).e("-onDataSendResult-: 数据发送三次失败了" + ConvertHelper.byte2HexForShow(characterValue));
                    if (listener != null) {
                        if (ZalteViaApplication.isRecodeDialTransfer) {
                            HBLogger.dailTransferLog(TAG_LOG+"========================> 数据传输失败：SEND_3_TIMES_FAILED<========================");
                        }
                        cancelTimeoutCheck();
                        listener.onWatchFaceTransferFailed(TransferErrorCode.SEND_3_TIMES_FAILED);
                    }
                }
            }
        }
    }

    //************************数据处理************************

    /**
     * 组装表盘字节数据
     */
    public static byte[] getWatchFaceData(Bitmap bitmap, Bitmap smallBitmap, boolean isNeedFlip) {
        // Uses the stored UI type rather than a parameter, rounds the corners first, and returns
        // null when neither video support nor a known chip platform matches.
        EWatchUIType watchUIType = AppSPUtil.getWatchUIType();
        bitmap = ImageUtils.getRoundedCornerBitmap(bitmap, watchUIType.roundedCorner);
        byte[] background = null;
        // 视频表盘
        if (AppSPUtil.isHaveVideoDial() && bitmap != null) {
            List<Bitmap> bitmaps = new ArrayList<>();
            bitmaps.add(bitmap);
            background = VideoDialDataWrapper.bitmapArray2SendVideoData(watchUIType, bitmaps, 0);
            Logger.t(TAG).e("-bitmap2SendByteWithBluetrum-: | 当前支持视频表盘 - 走新协议");
        }
        // Bluetrum：大图与缩略图各自转为par并在前面加4字节长度
        else if (BleChipPlatform.isBluetrum()) {
            // Both the full-size and the scaled image are converted from raw pixels with the same
            // platform flags.
            byte[] bigParBuffer = ParTool.rawToPar(
                    ImageUtils.getRawImageData(bitmap), bitmap.getWidth(), bitmap.getHeight(),
                    watchUIType.is569XPlatform(), false, watchUIType.is569XPlatform());
            byte[] smallParBuffer = ParTool.rawToPar(
                    ImageUtils.getRawImageData(smallBitmap), smallBitmap.getWidth(), smallBitmap.getHeight(),
                    watchUIType.is569XPlatform(), false, watchUIType.is569XPlatform());

            // Each length field counts its own four bytes: a 1000-byte par buffer gets a length of
            // 1004 and a 1004-byte block.
            int bigLength = bigParBuffer.length + 4;
            int smallLength = smallParBuffer.length + 4;

            byte[] bigLengthBytes = ConvertHelper.intTo4Bytes(bigLength);
            byte[] smallLengthBytes = ConvertHelper.intTo4Bytes(smallLength);

            byte[] bigPar = new byte[bigLength];
            byte[] smallPar = new byte[smallLength];

            System.arraycopy(bigLengthBytes, 0, bigPar, 0, 4);
            System.arraycopy(bigParBuffer, 0, bigPar, 4, bigParBuffer.length);

            System.arraycopy(smallLengthBytes, 0, smallPar, 0, 4);
            System.arraycopy(smallParBuffer, 0, smallPar, 4, smallParBuffer.length);

            // The full-size block comes first and the scaled block follows it directly.
            byte[] parBuffer = mergeTwoArray(bigPar, smallPar);
            background = parBuffer;
        }
        // Nordic / Ralmetro
        else if (BleChipPlatform.isNordicOrRalmetro()) {
            // Same single-image conversion as the non-Bluetrum branch of the bitmap start method.
            background = PngToBmpUtil.bitmap2SendByte(ZalteViaApplication.mContext, bitmap, watchUIType, isNeedFlip);
        }

        return background;
    }

    /**
     * 将两个字节数组合并为一个
     */
    private static byte[] mergeTwoArray(byte[] array1, byte[] array2) {
        // Copies array1 then array2 into one new array; neither argument may be null.
        byte[] resultBytes = new byte[array1.length + array2.length];
        System.arraycopy(array1, 0, resultBytes, 0, array1.length);
        System.arraycopy(array2, 0, resultBytes, array1.length, array2.length);
        return resultBytes;
    }

    /**
     * Flow-control pause flag: set by 0x06, cleared by 0x07 and at every start and data start.
     */
    private boolean isUITransferNeedWait = false;

    /**
     * 是否正在自定义表盘升级
     */
    public boolean isWatchFaceTransmitting() {
        // Reports the gate flag, which is true from start until a failure, a result or the CRC
        // reply clears it.
        return isStartCustomWatchFaceUpdating;
    }

    /**
     * Lets outside code open or close the notification gate directly, which changes whether
     * handlerCharacteristicChanged reacts.
     */
    public void setStartCustomWatchFaceUpdating(boolean startCustomWatchFaceUpdating) {
        this.isStartCustomWatchFaceUpdating = startCustomWatchFaceUpdating;
    }

    //************************封装命令方法************************

    /**
     * 获取自定义表盘对象
     */
    private UIDataCustom getCustom() {
        // A new Gson parse on every call, so changes to the preference show up at the next step.
        String json = SpUtil.getString(ZalteViaApplication.mContext, "ui_coustom_baseinfo", "");
        Gson gson = new Gson();
        UIDataCustom beanCustom = gson.fromJson(json, UIDataCustom.class);
        return beanCustom;
    }

    /**
     * Byte 1 of setting frames is setting; byte 2 is the kind, where useTypeCustom is used for
     * dial and video frames and photoAlbum for album frames.
     */
    byte useTypeUI = 0x01;
    byte useTypeCustom = 0x02;
    byte setting = 0x01;

    byte photoAlbum = 0x05;
    /**
     * 表盘 settingInfo(UI等属性配置)
     */
    private byte[] getConfig(boolean isBold, UIGravity uiGravity, UIType topUIType, UIType bottomUIType, int textColor) {
        // Twenty bytes: 0x50, 0x03, 0x02, then gravity, elements and three colour bytes, with the
        // rest zero. Colour goes low byte first and alpha is dropped, so 0xFF112233 becomes 0x33,
        // 0x22, 0x11.
        byte[] cmd = new byte[20];
        cmd[0] = 0x50;
        cmd[1] = 0x03;
        cmd[2] = 0x02;
        cmd[3] = getUIGravityCmd(isBold, uiGravity);
        cmd[4] = getUITypeCmd(topUIType, bottomUIType);
        cmd[5] = getColorCmd(textColor)[3];
        cmd[6] = getColorCmd(textColor)[2];
        cmd[7] = getColorCmd(textColor)[1];
        return cmd;
    }


    /**
     * 获取设置topGravity 和 fontStyle的命令
     */
    private byte getUIGravityCmd(boolean isBold, UIGravity uiGravity) {
        // Bold sets bit 5 and gravity fills the low bits: bold with LEFT_TOP gives 1 << 5 | 4 =
        // 0x24.
        byte fontStyle = isBold ? (byte) 0x01 : (byte) 0x00;
        byte topGravity;
        switch (uiGravity) {
            case CENTER_TOP:
                topGravity = 0x01;
                break;
            case CENTER_BOTTOM:
                topGravity = 0x03;
                break;
            case LEFT_TOP:
                topGravity = 0x04;
                break;
            case RIGHT_TOP:
                topGravity = 0x05;
                break;
            case LEFT_BOTTOM:
                topGravity = 0x06;
                break;
            case RIGHT_BOTTOM:
                topGravity = 0x07;
                break;
            default:
                // Any gravity not listed, including the centre case, maps to 0x02.
                topGravity = 0x02;
                break;
        }
        return (byte) (fontStyle << 5 | topGravity);
    }

    /**
     * 获取设置UI元素的命令
     */
    private byte getUITypeCmd(UIType topUIType, UIType bottomUIType) {
        // Top element in the high nibble, bottom in the low: STEP on top and HEART below gives
        // 0x35.
        return (byte) (getByteByType(topUIType) << 4 | getByteByType(bottomUIType));
    }

    /**
     * 专门给上面转换id的
     */
    private byte getByteByType(UIType uiType) {
        switch (uiType) {
            case DATE_STYLE_1:
                return 0x01;
            case DATE_STYLE_2:
                return 0x02;
            case STEP:
                return 0x03;
            case SLEEP:
                return 0x04;
            case HEART:
                return 0x05;
            case KCAL:
                return 0x06;
            case DISTANCE:
                return 0x07;
            case BLUETOOTH_BATTERY:
                return 0x08;
            default:
                // Unlisted element types map to 0, meaning no element in that slot.
                return 0x00;
        }
    }


    /**
     * Address in bytes 3–6 and length in bytes 7–10, both low byte first: a length of 1000 (0x3E8)
     * is written as E8 03 00 00.
     */
    private byte[] getVideoInfoCmd(UIDataCustom bean, VideoDialConfigBean configBean,int fileLength){
        byte[] cmd = new byte[20];
        cmd[0] = 0x50;
        cmd[1] = setting;
        cmd[2] = useTypeCustom;
        int dataReceiveAddress = bean.getDataReceiveAddress();
        cmd[3] = (byte) (dataReceiveAddress & 0xff);
        cmd[4] = (byte) (dataReceiveAddress >> 8 & 0xff);
        cmd[5] = (byte) (dataReceiveAddress >> 16 & 0xff);
        cmd[6] = (byte) (dataReceiveAddress >> 24 & 0xff);
        cmd[7] = (byte) (fileLength & 0xff);
        cmd[8] = (byte) (fileLength >> 8 & 0xff);
        cmd[9] = (byte) (fileLength >> 16 & 0xff);
        cmd[10] = (byte) (fileLength >> 24 & 0xff);

        return cmd;
    }
    /**
     * 获取设置表盘传输的信息的命令
     */
    private byte[] getCustomInfoCmd(UIDataCustom bean) {
        // Same layout as the video frame, but the length is read from the bean, which step two has
        // just set to the payload size.
        byte[] cmd = new byte[20];
        cmd[0] = 0x50;
        cmd[1] = setting;
        cmd[2] = useTypeCustom;
        int dataReceiveAddress = bean.getDataReceiveAddress();
        int fileLength = bean.getFileLength();
        cmd[3] = (byte) (dataReceiveAddress & 0xff);
        cmd[4] = (byte) (dataReceiveAddress >> 8 & 0xff);
        cmd[5] = (byte) (dataReceiveAddress >> 16 & 0xff);
        cmd[6] = (byte) (dataReceiveAddress >> 24 & 0xff);
        cmd[7] = (byte) (fileLength & 0xff);
        cmd[8] = (byte) (fileLength >> 8 & 0xff);
        cmd[9] = (byte) (fileLength >> 16 & 0xff);
        cmd[10] = (byte) (fileLength >> 24 & 0xff);

        return cmd;
    }


    /**
     * Kind byte 0x05; the long length keeps only its low 32 bits, bytes 11–12 stay zero, and bytes
     * 13 and 14 carry the album count and this picture's index.
     */
    private byte[] getPhotoAlbumCmd(UIDataCustom uiDataCustom,PhotoAlbumConfigBean configBean,long fileLength,int photoAlbumCount,int photoAlbumIndex){
        byte[] cmd = new byte[20];
        cmd[0] = 0x50;
        cmd[1] = setting;
        cmd[2] = photoAlbum;
        int dataReceiveAddress = uiDataCustom.getDataReceiveAddress();
        cmd[3] = (byte) (dataReceiveAddress & 0xff);
        cmd[4] = (byte) (dataReceiveAddress >> 8 & 0xff);
        cmd[5] = (byte) (dataReceiveAddress >> 16 & 0xff);
        cmd[6] = (byte) (dataReceiveAddress >> 24 & 0xff);
        cmd[7] = (byte) (fileLength & 0xff);
        cmd[8] = (byte) (fileLength >> 8 & 0xff);
        cmd[9] = (byte) (fileLength >> 16 & 0xff);
        cmd[10] = (byte) (fileLength >> 24 & 0xff);
        cmd[11] = 0x00;
        cmd[12] = 0x00;
        cmd[13] = (byte)photoAlbumCount;
        cmd[14] = (byte)photoAlbumIndex;
        return cmd;
    }

    /**
     * 第四步，发送擦除Flash的命令
     */
    private byte[] getClearFlashData(int dataReceiveAddress, long fileLength) {
        // Thirteen bytes: header, opcode 1, then the erase address and length, each 4 bytes low
        // first.
        byte[] cmd = new byte[13];
        cmd[0] = 'D';
        cmd[1] = 'O';
        cmd[2] = 'O';
        cmd[3] = 'G';
        cmd[4] = 1;
        cmd[5] = (byte) (dataReceiveAddress & 0xff);
        cmd[6] = (byte) (dataReceiveAddress >> 8 & 0xff);
        cmd[7] = (byte) (dataReceiveAddress >> 16 & 0xff);
        cmd[8] = (byte) (dataReceiveAddress >> 24 & 0xff);
        cmd[9] = (byte) (fileLength & 0xff);
        cmd[10] = (byte) (fileLength >> 8 & 0xff);
        cmd[11] = (byte) (fileLength >> 16 & 0xff);
        cmd[12] = (byte) (fileLength >> 24 & 0xff);
        return cmd;
    }

    /**
     * 获取设置颜色的命令
     */
    private byte[] getColorCmd(int textColor) {
        // Splits the colour high byte first; getConfig uses only indexes 1–3.
        byte[] cmd = new byte[4];
        cmd[0] = (byte) (textColor >> 24 & 0xff);
        cmd[1] = (byte) (textColor >> 16 & 0xff);
        cmd[2] = (byte) (textColor >> 8 & 0xff);
        cmd[3] = (byte) (textColor & 0xff);
        return cmd;
    }

    /**
     * 发送UI数据传输完成
     */
    private byte[] getUIDataSendCompleteCmd() {
        // Twenty-byte frame with opcode 2; the device answers with 0x02 to request the CRC.
        byte[] cmd = new byte[20];
        cmd[0] = 'D';
        cmd[1] = 'O';
        cmd[2] = 'O';
        cmd[3] = 'G';
        cmd[4] = 2;
        return cmd;
    }

    /**
     * 发送crc同步码
     */
    private byte[] getCheckCrcCmd(int crc) {
        // Opcode 3 with the CRC in bytes 5–8, low byte first; the same frame serves for both
        // normal checks and cancellation.
        byte[] cmd = new byte[20];
        cmd[0] = 'D';
        cmd[1] = 'O';
        cmd[2] = 'O';
        cmd[3] = 'G';
        cmd[4] = 3;
        cmd[5] = (byte) (crc & 0xff);
        cmd[6] = (byte) (crc >> 8 & 0xff);
        cmd[7] = (byte) (crc >> 16 & 0xff);
        cmd[8] = (byte) (crc >> 24 & 0xff);
        return cmd;
    }

    /***********************电量处理*********************/

    private int getBatteryLevel(byte batteryLevel) {
        // Passes steps 0–4 through unchanged; any other byte becomes 0, which the caller stores as
        // low battery.
        if (batteryLevel == 0x00) {
            return 0;
        }
        if (batteryLevel == 0x01) {
            return 1;
        }
        if (batteryLevel == 0x02) {
            return 2;
        }
        if (batteryLevel == 0x03) {
            return 3;
        }
        if (batteryLevel == 0x04) {
            return 4;
        }
        return 0;
    }
}
