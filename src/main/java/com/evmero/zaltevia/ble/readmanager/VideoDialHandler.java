/*
 * Keeps one shared handler that parses the watch's video dial configuration report and converts
 * bitmaps into dial payloads for the connected chip platform. handlerData pulls memory size, width
 * and height out of a report, stores them through AppSPUtil and passes them to the one registered
 * listener, if any. The static converters use ParTool for Bluetrum chips and PngToBmpUtil for
 * Nordic or Ralmetro chips, and return null for any other platform.
 */
package com.evmero.zaltevia.ble.readmanager;

import android.graphics.Bitmap;

import com.bluetrum.abpartool.ParTool;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.ble.BleChipPlatform;
import com.evmero.zaltevia.modle.EWatchUIType;
import com.evmero.zaltevia.modle.VideoDialConfigBean;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.util.ConvertHelper;
import com.evmero.zaltevia.util.ImageUtils;
import com.evmero.zaltevia.util.PngToBmpUtil;

public class VideoDialHandler {

    public static VideoDialHandler getInstance() {
        return ClassHolder.getInstance12();
    }

    /**
     * INSTANCE is created when ClassHolder is first initialized, which happens on the first
     * getInstance call.
     */
    public static final class ClassHolder {
        private static final VideoDialHandler INSTANCE = new VideoDialHandler();

        private ClassHolder() {
        }

        public static VideoDialHandler getInstance12() {
            return INSTANCE;
        }
    }

    private static final String TAG = "-视频表盘-";
    /**
     * Only one listener is held and setListener replaces it. With null, handlerData still stores
     * the bean but notifies no one.
     */
    private OnVideoDialBeanInfoReadListener listener = null;

    private VideoDialHandler() {
    }

    public OnVideoDialBeanInfoReadListener getListener() {
        return listener;
    }

    public void setListener(OnVideoDialBeanInfoReadListener listener) {
        this.listener = listener;
    }

    public void handlerData(byte[] oriData) {
        var data = oriData;
        // Twelve bytes are required because the highest index read is 11.
        if (data == null || data.length < 12){
            return;
        }
        // Only reports starting 0x50 0x02 0x04 are handled; byte 3 is not read.
        if (data[0] == (byte)0x50 && data[1] == 0x02 && data[2] == 0x04){
            Logger.t(TAG).e("收到视频表盘配置上报: " + ConvertHelper.toHexString(data));
            // Memory size is little-endian over bytes 4 to 7: bytes 00 10 00 00 give 0x1000, which
            // is 4096.
            long memSize = (data[4] & 0xFF) | ((data[5] << 8) & 0xFF00) | ((data[6] << 16) & 0xFF0000) | ((data[7] << 24) & 0xFF000000);
            // Width comes from bytes 8 and 9 and height from bytes 10 and 11, each passed to
            // twoByteToInt with the higher-index byte first.
            var w = ConvertHelper.twoByteToInt(data[9], data[8]);
            var h = ConvertHelper.twoByteToInt(data[11], data[10]);
            var bean = new VideoDialConfigBean(memSize, w, h);
            AppSPUtil.setVideoDialConfigBean(bean);
            Logger.t(TAG).e("收到视频表盘配置上报: " + bean );
            if (listener != null){
                listener.onVideoDialBeanInfoRead(bean);
            }
        }
    }

    public interface OnVideoDialBeanInfoReadListener {
        void onVideoDialBeanInfoRead(VideoDialConfigBean videoDialBean);
    }

    /**
     * Returns null when the chip platform is neither Bluetrum nor Nordic/Ralmetro.
     */
    public static byte[] getBitmapDialData(EWatchUIType eWatchUIType, Bitmap bitmap, boolean isGif) {
        if (BleChipPlatform.isBluetrum()) {
            var rawBData = ImageUtils.getRawImageData(bitmap);
            return ParTool.rawToPar(rawBData, bitmap.getWidth(), bitmap.getHeight(), eWatchUIType.is569XPlatform(), false, eWatchUIType.is569XPlatform());
        } else if (BleChipPlatform.isNordicOrRalmetro()) {
            return PngToBmpUtil.bitmap2SendByte(ZalteViaApplication.mContext, bitmap, eWatchUIType, isGif);
        }
        return null;
    }

    /**
     * For Bluetrum, dialBitmap and screenBitmap are converted separately. The Nordic/Ralmetro
     * branch uses only dialBitmap.
     */
    public static byte[] getWatchFaceData(EWatchUIType eWatchUIType, Bitmap dialBitmap, Bitmap screenBitmap, boolean isGif) {
        if (BleChipPlatform.isBluetrum()) {
            var rawBData = ImageUtils.getRawImageData(dialBitmap);
            var resultA = ParTool.rawToPar(rawBData, dialBitmap.getWidth(), dialBitmap.getHeight(), eWatchUIType.is569XPlatform(), false, eWatchUIType.is569XPlatform());
            var rawBData1 = ImageUtils.getRawImageData(screenBitmap);
            var resultB = ParTool.rawToPar(rawBData1, screenBitmap.getWidth(), screenBitmap.getHeight(), eWatchUIType.is569XPlatform(), false, eWatchUIType.is569XPlatform());
            // Each image is prefixed with 4 length bytes, and the stored length counts those 4: a
            // 1000-byte result is stored as 1004 and makes a 1004-byte chunk. The two chunks are
            // then joined, dial first.
            int totalLengthA = resultA.length + 4;
            int totalLengthB = resultB.length + 4;
            byte[] sizeArrayA = ConvertHelper.intTo4Bytes(totalLengthA);
            byte[] sizeArrayB = ConvertHelper.intTo4Bytes(totalLengthB);
            byte[] mixDataA = new byte[totalLengthA];
            byte[] mixDataB = new byte[totalLengthB];
            System.arraycopy(sizeArrayA, 0, mixDataA, 0, 4);
            System.arraycopy(resultA, 0, mixDataA, 4, resultA.length);
            System.arraycopy(sizeArrayB, 0, mixDataB, 0, 4);
            System.arraycopy(resultB, 0, mixDataB, 4, resultB.length);
            return mergeTwoArray(mixDataA, mixDataB);
        } else if (BleChipPlatform.isNordicOrRalmetro()) {
            return PngToBmpUtil.bitmap2SendByte(ZalteViaApplication.mContext, dialBitmap, eWatchUIType, isGif);
        }
        return null;
    }

    private static byte[] mergeTwoArray(byte[] arrA, byte[] arrB) {
        byte[] resultArray = new byte[arrA.length + arrB.length];
        System.arraycopy(arrA, 0, resultArray, 0, arrA.length);
        System.arraycopy(arrB, 0, resultArray, arrA.length, arrB.length);
        return resultArray;
    }
}
