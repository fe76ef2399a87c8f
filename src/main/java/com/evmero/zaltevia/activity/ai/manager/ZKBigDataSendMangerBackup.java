/*
 * Sends a large byte payload, such as an AI preview image, over BLE in two levels of splitting.
 * Each startSendPreviewData call cuts the next chunk of the caller-given size from the payload.
 * That chunk is then split into MTU-sized packets, and each packet is handed out as a local
 * broadcast. When a successful GATT write on the UI config characteristic echoes the current
 * packet, progress is reported and the next packet follows 100 ms later. After the chunk's last
 * packet, onSendComplete fires. The next chunk goes out only when startSendPreviewData is called
 * again.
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
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.ble.BleProfile;
import com.evmero.zaltevia.modle.EWatchUIType;
import com.evmero.zaltevia.modle.UIDataCustom;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.util.ConvertHelper;
import com.evmero.zaltevia.util.FileUtil;
import com.evmero.zaltevia.util.ImageUtils;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.log.HBLogger;

import java.util.Arrays;

/**
 * AI预览图大数据发送
 */
public class ZKBigDataSendMangerBackup {

    private final static String TAG = "-AI功能- =大数据传输=";

    /**
     * The packet length comes from the saved MTU, and it is read again on each initSendData.
     */
    private ZKBigDataSendMangerBackup() {
        onePackageDataLength = AppSPUtil.getMTU();
    }


    public static ZKBigDataSendMangerBackup getInstance() {
        return ClassHolder.INSTANCE;
    }


    private static final class ClassHolder {
        private final static ZKBigDataSendMangerBackup INSTANCE = new ZKBigDataSendMangerBackup();
    }


    OnZKBigDataSendListener listener;

    private byte[] data;//发送的总数据
    private int currentSendLength = 0;
    /**
     * Offset of the next chunk in data. It advances only in startSendPreviewData and is reset only
     * by initSendData(byte[]).
     */
    private int splitIndex = 0;//记录原始数据的切割位置
    private int onePackageDataLength = 20; //一个包中的数据长度
    /**
     * Zero-based index of the packet being sent within the current chunk.
     */
    private int currentPackage = 0;//总包数中的第几包
    private int currentNeedSendPackageCount = 0;//本次需要发送的数据总包数
    private byte[] currentNeedSendData; //本次需要发送的数据
    /**
     * Kept so handleCharacteristicWrite can match the written characteristic value against it.
     */
    private byte[] currentSendData = null; //当前发送的一个包
    /**
     * Running byte total for logging. It is reset only by the Bitmap overload, after it delegates
     * to the byte[] overload.
     */
    private int sendDataSum = 0;//已经发送完成的数据总数
    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    /**
     * 初始化发送数据
     */
    public void initSendData(byte[] data) {
        //mtu每次使用时获取
        onePackageDataLength = AppSPUtil.getMTU();
        this.data = data;
        Logger.t(TAG).e("ai预览图原始数据 总数: " + ConvertHelper.byte2HexForShow(data));
        HBLogger.dailTransferLog("ai预览图原始数据 总数: " + ConvertHelper.byte2HexForShow(data));
        splitIndex = 0;
        initData();
    }

    /**
     * 初始化发送数据
     */
    public void initSendData(Bitmap imageBitmap) {
        // Expects the "ui_coustom_baseinfo" preference to hold UIDataCustom JSON.
        EWatchUIType eWatchUIType = getWatchUIType();
        byte[] rawImageData = ImageUtils.getRawImageData(imageBitmap);
        // The raw pixels are converted to PAR bytes, with the 569X platform check passed in two of
        // ParTool's flags.
        byte[] anImageBytes = ParTool.rawToPar(rawImageData, imageBitmap.getWidth(), imageBitmap.getHeight(), eWatchUIType.is569XPlatform(), false, eWatchUIType.is569XPlatform());
        // Also saves a copy of the converted bytes as "aiPreviewPar.bin".
        FileUtil.save2Bin(anImageBytes, "aiPreviewPar.bin");
        initSendData(anImageBytes);
        sendDataSum = 0;
        sendCount = 0;
    }

    /**
     * Resets only the per-chunk packet state; splitIndex is kept so chunks continue where the last
     * one ended.
     */
    private void initData() {
        currentSendData = null;
        //每次都是从总包的第1包开始
        currentPackage = 0;
        currentNeedSendPackageCount = 0;
    }


    /**
     * 发送预览图数据
     *
     * @param sendSize 每次发送的数据长度
     */
    public void startSendPreviewData(int sendSize) {
        if (this.data == null || data.length <= 0) return;
        initData();
        // The chunk is clamped to what remains. For example, with 1000 bytes, splitIndex 800 and
        // sendSize 512, endIndex is clamped to 1000 and sendSize becomes 200.
        if (sendSize >= data.length) {
            sendSize = data.length;
        }
        int endIndex = splitIndex + sendSize;
        if (endIndex > data.length) {
            endIndex = data.length;
        }
        sendSize = endIndex - splitIndex;
        currentNeedSendData = new byte[sendSize];
        currentSendLength = sendSize;
        // Once the whole payload has been sent, further calls log and return without sending or
        // calling the listener.
        if (splitIndex >= this.data.length) {
            Logger.t(TAG).e("-startSendPreviewData-: " + "开始发送: 数据已超过范围 startIndex：" + splitIndex + " ，总长： " + this.data.length);
            return;
        }
        if (sendSize == 0) {
            Logger.t(TAG).e("-startSendPreviewData-: " + "需要发送的数据位null");
            return;
        }
        Logger.t(TAG).e("-startSendPreviewData-: " + "截取数据：" + splitIndex + " ~ " + endIndex);
        for (int i = splitIndex; i < endIndex; i++) {
            if (i < this.data.length) {
                currentNeedSendData[i - splitIndex] = this.data[i];
            }
        }
        // Packet count is the ceiling of chunk length divided by MTU: 200 bytes at MTU 20 gives 10
        // packets, and 205 bytes gives 11.
        currentNeedSendPackageCount = sendSize / onePackageDataLength;
        if (sendSize % onePackageDataLength != 0) {
            currentNeedSendPackageCount++;
        }
        Logger.t(TAG).e("-startSendPreviewData-: " + "开始发送预览数据，总数据长度：" + data.length);
        Logger.t(TAG).e("-startSendPreviewData-: " + "开始发送预览数据，当前需要发送的数据长度：" + sendSize);
        Logger.t(TAG).e("-startSendPreviewData-: " + "开始发送预览数据，mtu：" + onePackageDataLength);
        Logger.t(TAG).e("-startSendPreviewData-: " + "开始发送预览数据，开始位置：" + splitIndex + " 结束位置：" + (splitIndex + sendSize));
        Logger.t(TAG).e("-startSendPreviewData-: " + "开始发送预览数据，总包数：" + currentNeedSendPackageCount + " 当前第" + (currentPackage + 1) + "包");
        Logger.t(TAG).e("计算个数：：：：=============已发送发送: " + sendDataSum + " 个数据");
        Logger.t(TAG).e("计算个数：：：：本次需要发送: " + currentNeedSendData.length + " 个数据");
        // Both counters advance as soon as the chunk is cut, before any packet is acknowledged.
        sendDataSum += currentNeedSendData.length;
        splitIndex += sendSize;

        currentSendData = getCmd(currentNeedSendData, currentPackage, onePackageDataLength);
        Logger.t(TAG).e("ai预览图原始数据 分块: " + ConvertHelper.byte2HexForShow(currentNeedSendData));
        if (currentSendData != null) {
            Logger.t(TAG).e("-startSendPreviewData-: " + "当前需要发送的数据：" + ConvertHelper.byte2HexForShow(currentSendData));
            String parOptionStr = "-AI功能- =大数据传输=-发送预览图数据" + "【" + sendSize + "】 --> [" + ((currentPackage + 1) + "/" + currentNeedSendPackageCount) + "]";
            sendAIPreviewData2UIChannel(currentSendData, parOptionStr);
        }
    }

    public void onSendPreviewComplete() {
    }

    /**
     * Synchronized because it can be reached from the UI handler and from direct calls.
     * onSendComplete fires once the index passes the last packet of the chunk.
     */
    public synchronized void sendNext() {
        currentPackage++;
        if (currentPackage >= currentNeedSendPackageCount) {
            Logger.t(TAG).e("-sendNext-: 发送完成");
            if (listener != null) {
                listener.onSendComplete();
            }
        } else {
            currentSendData = getCmd(this.currentNeedSendData, currentPackage, onePackageDataLength);
            String parOptionStr = "发送预览图数据 sendNext【" + currentSendLength + "】 --> " + "[" + ((currentPackage + 1) + "/" + currentNeedSendPackageCount) + "]";
            sendAIPreviewData2UIChannel(currentSendData, parOptionStr);
        }
    }

    /**
     * Running byte total of every packet sliced by getCmd, used only in logs and reset only by the
     * Bitmap overload.
     */
    int sendCount = 0;

    /**
     * 拆包
     *
     * @param data                当前需要发送的所有数据
     * @param packageNumber       当前需要发送的数据中的第多少包
     * @param onePackageDataLength 一个包中数据长度
     */
    private byte[] getCmd(byte[] data, int packageNumber, int onePackageDataLength) {
        Logger.t(TAG).e("-getCmd- 原始数据: " + ConvertHelper.byte2HexForShow(data));
        Logger.t(TAG).e("-getCmd-: packageNumber = " + packageNumber);
        Logger.t(TAG).e("-getCmd-: onePackageDataLength = " + onePackageDataLength);
        int totalLength = data.length;
        int startIndex = packageNumber * onePackageDataLength;
        int endIndex = startIndex + onePackageDataLength;
        if (endIndex > totalLength) endIndex = totalLength;
        int currentLength = endIndex - startIndex;
        if (currentLength < 0) {
            return null;
        }
        byte[] result = new byte[currentLength];
        sendCount += result.length;
        Logger.t(TAG).e("计算个数：：：：截取本次总数: " + data.length + "个数据，" + " 第[" + packageNumber + "/" + currentNeedSendPackageCount + "] 单包长度：" + currentLength + ">>>>>>>>>发送了: " + sendCount + " 个数据");
        if (currentLength >= 0)
            System.arraycopy(data, startIndex, result, 0, currentLength);
        return result;
    }


    /**
     * uid接收到数据回调
     */
    public void handleCharacteristicWrite(BluetoothGattCharacteristic characteristic, int status) {
        // Only a successful write to UI_CONFIG_UUID whose value equals the current packet moves
        // the transfer on. Any other write is ignored, so the transfer waits.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            if (characteristic.getUuid().equals(BleProfile.UI_CONFIG_UUID)) {
                //指令校验
                if (Arrays.equals(characteristic.getValue(), currentSendData)) {
                    //当前进度
                    int progress = (int) ((currentPackage + 1) * 1.0f / currentNeedSendPackageCount * 100);
                    Logger.t(TAG).e("-handleCharacteristicWrite-: " + "当前发送 [" + currentPackage + "/" + currentNeedSendPackageCount + "] :" + progress + "%");
                    if (listener != null) {
                        listener.onSendProgress(progress, currentPackage, currentNeedSendPackageCount);
                    }
                    // The next packet is sent 100 ms later on the main looper. Progress example:
                    // package index 4 of 10 gives (5/10)*100 = 50%.
                    uiHandler.postDelayed(this::sendNext, 100);
                }
            }
        }
    }


    /**
     * Packets leave as a local broadcast "AI_PREVIEW_DATA_TRANSFER", with the bytes in "ble_cmd"
     * and a log label in "ble_optinon".
     */
    private void sendAIPreviewData2UIChannel(byte[] data, String showOption) {
        Logger.t(TAG).e("开始发送: " + showOption + " -> " + ConvertHelper.byte2HexForShow(data));
        Intent intent = new Intent("AI_PREVIEW_DATA_TRANSFER");
        intent.putExtra("ble_cmd", data);
        intent.putExtra("ble_optinon", showOption);
        LocalBroadcastManager.getInstance(ZalteViaApplication.mContext).sendBroadcast(intent);
    }

    public void setListener(OnZKBigDataSendListener listener) {
        this.listener = listener;
    }

    public interface OnZKBigDataSendListener {
        void onSendComplete();

        void onSendProgress(int progress, int currentPackageIndex, int totalPackageIndex);
    }

    /***
     *  获取UI类型
     * */
    public static EWatchUIType getWatchUIType() {
        String uiJson = SpUtil.getString(ZalteViaApplication.mContext, "ui_coustom_baseinfo", "");
        UIDataCustom uiDataCustom = new Gson().fromJson(uiJson, UIDataCustom.class);
        return EWatchUIType.getEWatchUIType(uiDataCustom.getCustomUIType());
    }


}
