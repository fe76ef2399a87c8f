/*
 * Sends an AI watch-face preview image to the watch in one of two ways: through the JieLi
 * watch-face transfer, or by streaming raw bytes in MTU-sized slices. The caller first loads data
 * or a watch face with an init method. Each device request passed to onDataRequest then widens the
 * window of bytes that may be sent: the request that opens the window starts the transfer, and
 * later ones resume it. Each slice goes out as a local broadcast, and when a write callback
 * reports that exact slice, the next one is scheduled on the main thread. Progress, per-slice
 * results, failure and completion reach the caller through OnAIPreviewSendListener, and the shared
 * isUpdatingUI flag is raised while bytes are moving.
 */
package com.evmero.zaltevia.activity.ai.manager;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bluetrum.abpartool.ParTool;
import com.google.gson.Gson;
import com.jieli.jl_rcsp.interfaces.watch.OnWatchCallback;
import com.jieli.jl_rcsp.model.base.BaseError;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.activity.ai.data.AICropWatchFaceBitmap;
import com.evmero.zaltevia.ble.BleChipPlatform;
import com.evmero.zaltevia.ble.BleProfile;
import com.evmero.zaltevia.ble.JLWatchFaceManager;
import auth.RcspAuthHandler;
import com.evmero.zaltevia.j_l.dial.WatchManager;
import com.evmero.zaltevia.modle.EWatchUIType;
import com.evmero.zaltevia.modle.UIDataCustom;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.util.ConvertHelper;
import com.evmero.zaltevia.util.FileUtil;
import com.evmero.zaltevia.util.ImageUtils;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.log.HBLogger;

import java.util.Arrays;
import java.util.Locale;
import java.util.UUID;

/**
 * @Description:专门处理预览图发送的类，负责AI预览图变换的时候的数据发送
 */
public class AIPreviewSendManger {

    /**
     * Set by the watch callback registered in initWatchManger; it becomes true only when the JieLi
     * system init reports code 0.
     */
    public static volatile boolean isJLFileSystemInit = false;
    private static final String TAG = "-AI功能- =大数据传输=";
    /**
     * Payload bytes per slice, taken from the saved MTU in the constructor and again on each init.
     * No header is added, so every slice is exactly this size except the last one of a window.
     */
    private int onePackageDataLength = 20;
    /**
     * Whole image payload; its length is the end point that marks completion.
     */
    private byte[] data;
    /**
     * Last slice handed out. Write callbacks and send results are matched against it by content,
     * and init sets it back to null.
     */
    private byte[] currentSendData = null;
    /**
     * Running total of bytes the device has requested. Each request adds to it, and outside the
     * JieLi path it is capped at data.length.
     */
    private int needSendDataLength = 0; //设备申请的数据长度
    /**
     * Index of the last slice. startSendData2Device resets it to 0 and sendNextData pre-increments
     * it; it is used only in logs and progress reports.
     */
    private int packageNumber = 0;

    private long startTransferTime = 0; //发送开始时间
    private long endTransferTime = 0; //发送结束时间
    /**
     * Replaced by every init call and by setListener. Each callback is null-checked, so it may be
     * unset.
     */
    OnAIPreviewSendListener listener;
    private AICropWatchFaceBitmap previewWatchFace;
    /**
     * RCSP驱动库BUF 只有申请的时候才能发送，未申请的远程buf 不发送
     */
    private byte[] needSendData;
    /**
     * Description of the last slice, built by getCmdWithNeedSendData and attached to the
     * broadcast.
     */
    String sendInfo = null;


    /**
     * 构造函数
     */
    private AIPreviewSendManger() {
        onePackageDataLength = AppSPUtil.getMTU();
    }

    /**
     * Holder idiom: the instance is created when getInstance first touches this class, and JVM
     * class initialization ensures it is created once.
     */
    private static final class ClassHolder {
        private static final AIPreviewSendManger INSTANCE = new AIPreviewSendManger();
    }

    public static AIPreviewSendManger getInstance() {
        return AIPreviewSendManger.ClassHolder.INSTANCE;
    }

    /**
     * 初始化需要发送的数据（位图转换为PAR格式后发送）
     */
    public void initSendData(Bitmap bitmap, OnAIPreviewSendListener listener) {
        // Cleared here and raised again once onDataRequest runs.
        ZalteViaApplication.isUpdatingUI = false;
        EWatchUIType eWatchUIType = getWatchUIType();
        byte[] rawData = ImageUtils.getRawImageData(bitmap);
        // The bitmap's raw pixels are PAR-encoded here. The 569X flag from the stored UI type is
        // passed for two of the encoder options.
        byte[] par = ParTool.rawToPar(rawData, bitmap.getWidth(), bitmap.getHeight(), eWatchUIType.is569XPlatform(), false, eWatchUIType.is569XPlatform());
        // Writes a copy of the encoded image to aiPreviewPar.bin for inspection.
        FileUtil.save2Bin(par, "aiPreviewPar.bin"); //保存图片查看
        this.data = par;
        Logger.t(TAG).e("ai预览图原始数据 总数: " + ConvertHelper.byte2HexForShow(this.data));
        HBLogger.dailTransferLog("ai预览图原始数据 总数: " + ConvertHelper.byte2HexForShow(this.data));
        onePackageDataLength = AppSPUtil.getMTU();
        // Resetting the offset and the requested total makes the next onDataRequest count as the
        // start of a new transfer.
        sendCount = 0;
        needSendDataLength = 0;
        packageNumber = 0;
        needSendDataLength = 0;
        currentSendData = null;
        this.listener = listener;
    }

    /**
     * 初始化需要发送的数据（已转换好的数据）
     */
    public void initSendData(byte[] data, OnAIPreviewSendListener listener) {
        // Same reset as the bitmap overload, but the bytes are taken as already encoded, and
        // packageNumber is left for startSendData2Device to reset.
        ZalteViaApplication.isUpdatingUI = false;
        this.data = data;
        Logger.t(TAG).e("ai预览图原始数据 总数: " + ConvertHelper.byte2HexForShow(this.data));
        HBLogger.dailTransferLog("ai预览图原始数据 总数: " + ConvertHelper.byte2HexForShow(this.data));
        onePackageDataLength = AppSPUtil.getMTU();
        sendCount = 0;
        needSendDataLength = 0;
        currentSendData = null;
        this.listener = listener;
    }

    /**
     * 初始化杰理手表需要的图片数据
     */
    public void initJLSendData(AICropWatchFaceBitmap previewWatchFace, OnAIPreviewSendListener listener) {
        // Only the watch face and listener are stored; the JieLi transfer begins on the first
        // onDataRequest, not here.
        needSendDataLength = 0;
        ZalteViaApplication.isUpdatingUI = false;
        this.previewWatchFace = previewWatchFace;
        this.listener = listener;
    }

    /**
     * Routes JieLi transfer events to the listener. Completion maps to onPreviewSendComplete, low
     * power and transfer errors map to onPreviewSendFailed, and the other events are ignored. The
     * listener is installed before startTransferAIPreview is called.
     */
    private void startJLAIPreviewTransfer() {
        JLWatchFaceManager.getInstance().setJLTransferPicDialListener(new JLWatchFaceManager.JLTransferPicDialListener() {
            @Override
            public void onTransferStart() {

            }

            @Override
            public void onTransferProgress(int progress) {

            }

            @Override
            public void onTransferComplete() {
                if (listener != null) {
                    listener.onPreviewSendComplete();
                }
            }

            @Override
            public void onScaleBGPFileTransferComplete() {

            }

            @Override
            public void onLowPower() {
                if (listener != null) {
                    listener.onPreviewSendFailed();
                }
            }

            @Override
            public void onBigBGPFileTransferComplete() {

            }

            @Override
            public void onTransferError(int errorCode, String msg) {
                if (listener != null) {
                    listener.onPreviewSendFailed();
                }
            }

            @Override
            public void onAIPreviewTransferComplete() {

            }
        });
        // Clears the requested total again before the JieLi manager takes over.
        needSendDataLength = 0;
        JLWatchFaceManager.getInstance().startTransferAIPreview(previewWatchFace);
    }

    /**
     * Called with each length the device asks for. Outside the JieLi path, the allowed window is
     * the prefix of data up to the running total, copied afresh each time. For example, with 100
     * bytes of data, requests of 50 and then 50 give windows of 50 and 100 bytes.
     */
    public void onDataRequest(int dataLength) {
        ZalteViaApplication.isUpdatingUI = true;
        needSendDataLength += dataLength;
        if (!BleChipPlatform.isJieLi()) {
            //复制需要发送的数据 = 从头到设备已申请的总长度
            if (needSendDataLength > data.length) {
                needSendDataLength = data.length;
            }
            needSendData = new byte[needSendDataLength];
            System.arraycopy(data, 0, needSendData, 0, needSendDataLength);
        }
        // True when nothing had been requested before this call, since init zeroed the total; this
        // starts the timer and the transfer. Otherwise the window has just grown, and sending
        // resumes from sendCount.
        if (needSendDataLength == dataLength) {
            startTransferTime = System.currentTimeMillis();
            Logger.t(TAG).e("发送预览图数据:>> 开始时间：" + ZalteViaApplication.getCurrentTime());
            // The JieLi file system must be initialized before the preview transfer. If it is not,
            // the transfer starts from the init success callback, and an init failure reports
            // onPreviewSendFailed.
            if (BleChipPlatform.isJieLi()) {
                //杰理手表的数据发送
                if (!JLWatchFaceManager.getInstance().isJLFatFileSystemInitSuccess()) {
                    //先去初始化文件系统
                    JLWatchFaceManager.getInstance().checkJLSDKAndInit(new JLWatchFaceManager.OnJLWatchFileSystemInitListener() {
                        @Override
                        public void onAuthPass() {

                        }

                        @Override
                        public void onSuccess() {
                            //开始发送AI预览图
                            startJLAIPreviewTransfer();
                        }

                        @Override
                        public void onFailed(BaseError error) {
                            if (listener != null) {
                                listener.onPreviewSendFailed();
                            }
                        }
                    });
                } else {
                    //杰理成功去发送数据
                    startJLAIPreviewTransfer();
                }
            } else {
                //其余的是需要发送数据的
                startSendData2Device();
            }
        } else {
            Logger.t(TAG).e("-onDataRequest-：" + dataLength + " ----> 更新长度 = " + needSendData.length);
            sendNextData();
        }
    }


    /**
     * Sends the first slice of the window, and returns without sending if no window was copied or
     * the slice is empty. Later slices follow from handleCharacteristicWrite.
     */
    private void startSendData2Device() {
        packageNumber = 0;
        if (needSendData == null || needSendData.length <= 0) {
            return;
        }
        ZalteViaApplication.isUpdatingUI = true;
        byte[] tempSendBuf = getCmdWithNeedSendData(packageNumber, onePackageDataLength);
        currentSendData = tempSendBuf;
        if (tempSendBuf == null) {
            return;
        }
        String option = "发送预览图数据 startSendData2Device 第" + packageNumber + "包，";
        option = option + " [" + sendCount + "/" + needSendData.length + "]";
        //发送
        sendAIPreviewData2UIChannel(tempSendBuf, option);

    }


    //发送剩下的数据
    private void sendNextData() {
        // The current window is fully sent but the image is not, so stop and wait for
        // onDataRequest to widen the window. For example, with 100 bytes of data and a 50-byte
        // window, sendCount 50 stops here.
        if (sendCount == needSendData.length && sendCount < data.length) {
            Logger.t(TAG).e("阶段性发送完数据：" + sendCount + " 等待下一次发送");
            return;
        }
        int tempPackageNumber = ++packageNumber;

        // Reached after the last slice is written, or after getCmdWithNeedSendData forced
        // sendCount to data.length.
        if (sendCount >= data.length) {
            endTransferTime = System.currentTimeMillis();
            Logger.t(TAG).e("发送预览图数据:>> 结束时间：" + ZalteViaApplication.getCurrentTime());
            // Elapsed whole seconds, printed as minutes:seconds; for example, 125 s prints 02:05.
            int speed = (int) ((endTransferTime - startTransferTime) / 1000);
            Logger.t(TAG).e("发送预览图数据:>> 用时" + String.format(Locale.US, "%02d:%02d", speed / 60, speed % 60) + "一共" + packageNumber + "包数据，mtu：" + onePackageDataLength + "，预览图大小：" + (data.length / 1024) + "kb余" + (data.length % 1024) + "b");
            //数据发送完成
            ZalteViaApplication.isUpdatingUI = false;
            Logger.t(TAG).e("开始发送 -sendNext-: 发送完成");

            if (listener != null) {
                listener.onPreviewSendComplete();
            }
        } else {
            currentSendData = getCmdWithNeedSendData(tempPackageNumber, onePackageDataLength);
            if (listener != null) {
                // Percent of the whole image already sliced, truncated: 50 of 200 bytes gives 25.
                // It is reported before the slice is null-checked.
                int progress = (int) (sendCount * 1.0f / data.length * 100);
                listener.onDataSendProgress(currentSendData, tempPackageNumber, sendCount, data.length, progress);
            }
            // An empty slice ends the chain, because nothing is broadcast and so no write callback
            // follows.
            if (currentSendData == null || currentSendData.length == 0) {
                Logger.t(TAG).e("需要发送的数据为null，不发送");
                return;
            }
            ZalteViaApplication.isUpdatingUI = true;
            String option = "发送预览图数据 sendNextData 第" + tempPackageNumber + "包，";
            option = option + " [" + sendCount + "/" + needSendData.length + "]";
            sendAIPreviewData2UIChannel(currentSendData, option);
        }
    }

    /**
     * Offset in data of the next byte to slice. It also counts bytes already sliced, and is set to
     * data.length as an end marker.
     */
    private int sendCount = 0;

    /**
     * Cuts the next slice from needSendData, starting at sendCount, at most onePackageDataLength
     * bytes and never past the window, then advances sendCount by its length. With MTU 20 and a
     * 50-byte window, successive calls return bytes 0-20, 20-40 and 40-50. The package number is
     * used only for logging.
     */
    private byte[] getCmdWithNeedSendData(int tempPackageNumber, int onePackageDataLength) {
        //将RCSP 申请的数据 分包发送
        int totalLength = needSendData.length;
        int start = sendCount;
        int end = sendCount + onePackageDataLength;
        end = end >= needSendData.length ? needSendData.length : end;
        int currentSendDataLength = end - start;
        // Nothing is left in the window, so sendCount jumps to data.length. The next sendNextData
        // then treats the transfer as finished, and null is returned below.
        if (sendCount == end) {
            sendCount = data.length;
            Logger.t(TAG).e("-getCmd-:  第" + tempPackageNumber + "包" + " [" + start + "-" + end + "]" +
                    " -- 数据【" + sendCount + "/" + totalLength + "】 mtu = " + onePackageDataLength
                    + " ， 真实的发送长度 = " + currentSendDataLength
            );
        }

        if (currentSendDataLength <= 0) {
            return null;
        }
        byte[] send = new byte[currentSendDataLength];

        sendCount += currentSendDataLength;

        Logger.t(TAG).e("-getCmd-: 开始和结束 => 第" + tempPackageNumber + "包" + " [" + start + "-" + end + "]" +
                " -- 数据【" + sendCount + "/" + totalLength + "】 mtu = " + onePackageDataLength
                + " ， 真实的发送长度 = " + currentSendDataLength
        );


        // The text lists end before start; its last figure is the requested bytes beyond this
        // slice's end.
        sendInfo = "预览图 => "
                + "第" + tempPackageNumber + "包"
                + " [" + end + "-" + start + " = " + currentSendDataLength + "个数据]"
                + ","
                + "设备已申请：" + needSendDataLength + "个数据,"
                + " 实际buf还有" + (needSendDataLength - end) + "个数据没发。"
                + " -- 数据" + "【" + sendCount + "/" + totalLength + "】"
                + " mtu = " + onePackageDataLength;
        if (currentSendDataLength >= 0)
            System.arraycopy(needSendData, start, send, 0, currentSendDataLength);
        return send;
    }

    /**
     * Bound to the main looper, so the chained sendNextData calls run on the main thread.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    /**
     * 写入回调：当前包写入成功后，在主线程延时发送下一包
     */
    public void handleCharacteristicWrite(BluetoothGattCharacteristic characteristic, int status) {
        // Only a successful write on the UI config characteristic whose value equals the last
        // slice advances the transfer; the 5 ms delay spaces the slices apart.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            if (characteristic.getUuid().equals(BleProfile.UI_CONFIG_UUID)) {
                //判断是否是刚刚下发的AI预览图的数据
                byte[] value = characteristic.getValue();
                if (Arrays.equals(value, currentSendData)) {
                    //该包是发送出来的预览图数据
                    uiHandler.postDelayed(this::sendNextData, 5);
                }
            }
        }
    }

    /**
     * Hands the slice to a local broadcast with action AI_PREVIEW_DATA_TRANSFER, carrying the
     * bytes, a log description and sendInfo.
     */
    private void sendAIPreviewData2UIChannel(byte[] tempSendBuf, String option) {
        Logger.t(TAG).e("开始发送: " + option + " -> " + ConvertHelper.byte2HexForShow(tempSendBuf));
        Intent intent = new Intent("AI_PREVIEW_DATA_TRANSFER");
        intent.putExtra("ble_cmd", tempSendBuf);
        intent.putExtra("ble_optinon", option);
        intent.putExtra("SEND_INFO", sendInfo);
        LocalBroadcastManager.getInstance(ZalteViaApplication.mContext).sendBroadcast(intent);
    }

    public void setListener(OnAIPreviewSendListener listener) {
        this.listener = listener;
    }

    /**
     * Reads the custom UI settings JSON saved under ui_coustom_baseinfo and maps its type number
     * to an EWatchUIType; it expects that JSON to be present.
     */
    public static EWatchUIType getWatchUIType() {
        String jsonCostom = SpUtil.getString(ZalteViaApplication.mContext, "ui_coustom_baseinfo", "");
        Gson gson = new Gson();
        UIDataCustom uiDataCustom = gson.fromJson(jsonCostom, UIDataCustom.class);
        int customUIType = uiDataCustom.getCustomUIType();
        EWatchUIType eWatchUIType = EWatchUIType.getEWatchUIType(customUIType);
        return eWatchUIType;
    }

    /**
     * Reports the write result for the current slice, matched by service UUID, characteristic UUID
     * and content. Every matching result goes to onDataSendFailed with failCount, where 0 means
     * success. Exactly three failures also raise onPreviewSendFailed, but the transfer is not
     * stopped here.
     */
    public void handlerDataSendResult(byte[] data, UUID uuidService, UUID uuidCharacter, int failCount) {
        if (uuidService.toString().equals(BleProfile.UI_SERVICE_UUID.toString())) {
            if (uuidCharacter.toString().equals(BleProfile.UI_CONFIG_UUID.toString())) {
                if (Arrays.equals(data, currentSendData)) {
                    //是否是当前发送包的回复
                    Logger.t(TAG).e("-onDataSendResult-: 数据" + (failCount == 0 ? "成功" : "失败" + failCount + "次") + ":" + ConvertHelper.byte2HexForShow(data));
                    if (listener != null) {
                        listener.onDataSendFailed(data, failCount);
                    }
                    if (failCount == 3) {
                        //失败三次的回调
                        Logger.t(TAG).e("-onDataSendResult-: 数据发送三次失败了" + ConvertHelper.byte2HexForShow(data));
                        if (listener != null) {
                            listener.onPreviewSendFailed();
                        }
                    }
                }

            }
        }

    }

    public void onSendPreviewComplete() {
    }

    /**
     * Callbacks shared by both transfer paths; the JieLi path reports only completion and failure.
     */
    public interface OnAIPreviewSendListener {
        /**
         * 预览图发送进度
         */
        void onDataSendProgress(byte[] currentData, int currentPack, int currentPos, int totalSize, int percent);

        /**
         * 数据发送结果的回复，reason 为失败次数，0 表示成功
         */
        void onDataSendFailed(byte[] data, int reason);

        /**
         * 预览图发送失败
         */
        void onPreviewSendFailed();

        /**
         * 预览图发送完成
         */
        void onPreviewSendComplete();


    }

    /**
     * Starts the JieLi SDK init only when the file system is not initialized or RCSP
     * authentication has not passed.
     */
    private void JLDeviceAuth() {
        if (isJLFileSystemInit && RcspAuthHandler.Holder.instance.authenticated) {
            //已经初始化且认证成功
        } else {
            //初始化JLSDK
            initWatchManger();
        }
    }

    /**
     * Registers a watch callback that records the init result, then broadcasts the init request;
     * the callback is registered first so the result is not missed.
     */
    private void initWatchManger() {
        WatchManager.getInstance().registerOnWatchCallback(new OnWatchCallback() {
            @Override
            public void onWatchSystemInit(int code) {
                super.onWatchSystemInit(code);
                // 0:成功, 其它失败
                isJLFileSystemInit = code == 0;
                if (isJLFileSystemInit) {
                    Logger.t(TAG).d("JL-SDK 系统初始化成功:::::::>>> " + JLWatchFaceManager.getInstance().getServerFatFiles().size());
                } else {
                    Logger.t(TAG).d("JL-SDK 系统初始化失败");
                }
            }
        });
        WatchManager.sendInitBroadcast();
    }
}
