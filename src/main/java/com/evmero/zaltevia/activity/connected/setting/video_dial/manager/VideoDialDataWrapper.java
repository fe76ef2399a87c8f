/*
 * Turns a list of frame bitmaps into one video watch-face payload and cuts it into fixed-size
 * packets. getBitmapDialData converts each frame to device image bytes according to the chip
 * platform. getScaleDialData builds a thumbnail from the first frame. bitmapArray2SendVideoData
 * joins a 4-byte header, a table of 4-byte lengths, all frame data and the thumbnail.
 * videoTotalData2ByteArrayList then splits that payload into chunks of a given size.
 */
package com.evmero.zaltevia.activity.connected.setting.video_dial.manager;

import android.graphics.Bitmap;

import com.bluetrum.abpartool.ParTool;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.ble.BleChipPlatform;
import com.evmero.zaltevia.modle.EWatchUIType;
import com.evmero.zaltevia.util.ConvertHelper;
import com.evmero.zaltevia.util.ImageUtil;
import com.evmero.zaltevia.util.ImageUtils;
import com.evmero.zaltevia.util.PngToBmpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 负责数据的 打包
 */

public class VideoDialDataWrapper {
    private static final String TAG = "-视频表盘数据包装-";


    /**
     * 将单帧bitmap按芯片平台转为表盘数据
     */
    public static byte[] getBitmapDialData(EWatchUIType uiType, Bitmap bitmap, boolean isFulfil) {
        byte[] result = null;
        if (BleChipPlatform.isBluetrum()) {
            // The circle crop and the rounded corners are both applied when both are set. On
            // platforms that are neither Bluetrum nor Nordic/Ralmetro, the result is null.
            if (uiType.isCircle) {
                bitmap = ImageUtil.getCircularBitmap(bitmap);
            }

            if (uiType.roundedCorner > 0) {
                bitmap = ImageUtil.getRoundedCornerBitmap(bitmap, uiType.roundedCorner);
            }

            // Raw pixels are taken after any crop, and the cropped width and height go to
            // rawToPar. is569XPlatform() is passed as both the first and the third flag.
            byte[] data = ImageUtils.getRawImageData(bitmap);
            result = ParTool.rawToPar(data, bitmap.getWidth(), bitmap.getHeight(),
                    uiType.is569XPlatform(), false, uiType.is569XPlatform());
        } else if (BleChipPlatform.isNordicOrRalmetro()) {
            // isFulfil affects only this path.
            result = PngToBmpUtil.bitmap2SendByte(ZalteViaApplication.mContext, bitmap, uiType, isFulfil);
        }

        return result;
    }

    /**
     * 绘制位图表盘的缩略图数据
     */
    public static byte[] getScaleDialData(EWatchUIType mDialTag, Bitmap bitmap) {
        byte[] dialSendByte = null;
        // Returns null for any UI type whose isBluetrumWatchFace() is false.
        if (mDialTag.isBluetrumWatchFace()) {
            //缩略图
            Bitmap smallBitMap = PngToBmpUtil.getZKScaleWatchFace(ZalteViaApplication.mContext, mDialTag, bitmap);
            byte[] data = ImageUtils.getRawImageData(smallBitMap);
            dialSendByte = ParTool.rawToPar(data, smallBitMap.getWidth(), smallBitMap.getHeight(),
                    mDialTag.is569XPlatform(), false, mDialTag.is569XPlatform());
        }

        return dialSendByte;
    }

    /**
     * 数据格式:
     * 总张数 2byte+ 播放间隔 2byte + 位图长度数组(每4个字节代表单帧图片的长度) + 图片数据 + 缩略图
     */
    public static byte[] bitmapArray2SendVideoData(EWatchUIType mEWatchUIType, List<Bitmap> mBitmapArrayList, int playInterval) {
        // An empty frame list gives null, not a payload that holds only a header.
        if (mBitmapArrayList.isEmpty()) return null;

        //总帧数（包括缩略图一帧）
        int total = mBitmapArrayList.size() + 1;

        //总图片byte数组, 总发送数据
        byte[] sendByteArray;

        //图片总数据大小
        int picTotalSize = 0;

        //每一张bitmap 以及 后面缩略图的bitmap都变为 压缩后的图片数据
        List<byte[]> bitmapByteArrayList = new ArrayList<>();


        //处理帧bitmap为byte数据
        for (Bitmap mBitmap : mBitmapArrayList) {
            // Frames are always converted with isFulfil set to false.
            byte[] picByteArray = getBitmapDialData(mEWatchUIType, mBitmap, false);
            bitmapByteArrayList.add(picByteArray);
            picTotalSize += picByteArray.length;
        }

        //处理压缩图bitmap
        byte[] scaleImage = getScaleDialData(mEWatchUIType, mBitmapArrayList.get(0));
        // The thumbnail comes from the first frame but is added last, so it is the final entry in
        // both the length table and the data.
        bitmapByteArrayList.add(scaleImage);
        picTotalSize += scaleImage.length;


        //位图长度数组
        byte[] bitmapLengthArray = bitmapArrayData2LengthArray(bitmapByteArrayList);


        //计算出sendByteArray长度 前4个字节是 【总张数】【播放间隔】 两个字节
        int totalIndex = 0;
        // For example, frames of 1000 and 1200 bytes plus a 300-byte thumbnail give total = 3, a
        // 12-byte length table, and an array of 4 + 12 + 2500 = 2516 bytes.
        sendByteArray = new byte[4 + bitmapLengthArray.length + picTotalSize];

        //总张数 2byte
        byte[] total2Byte = ConvertHelper.intToTwoByte(total);
        // The two bytes from intToTwoByte are written in reverse order, [1] then [0]; the play
        // interval below is written the same way.
        sendByteArray[totalIndex++] = total2Byte[1];
        sendByteArray[totalIndex++] = total2Byte[0];
        Logger.t(TAG).e("总图片张数: " + total + " , data = " + ConvertHelper
                .byte2HexForShow(total2Byte));

        // 播放间隔 2byte
        byte[] playTime2Byte = ConvertHelper.intToTwoByte(playInterval);
        sendByteArray[totalIndex++] = playTime2Byte[1];
        sendByteArray[totalIndex++] = playTime2Byte[0];
        Logger.t(TAG).e("播放间隔: " + playInterval + " , data = " + ConvertHelper
                .byte2HexForShow(playTime2Byte));


        //位图长度数组
        Logger.t(TAG).e("位图长度数组: " + bitmapLengthArray.length / 4 + " , data = " + ConvertHelper
                .byte2HexForShow(bitmapLengthArray));
        // The length table always starts at offset 4, right after the two 2-byte fields.
        // totalIndex is reset to 4 so the offset does not depend on the increments above.
        System.arraycopy(bitmapLengthArray, 0, sendByteArray, 4, bitmapLengthArray.length);
        totalIndex = 4;
        totalIndex += bitmapLengthArray.length;


        //将bitmap数据进行拼接 一共是 mBitmapArrayList.size() + 1 帧
        for (int i = 0; i < bitmapByteArrayList.size(); i++) {
            byte[] bitmapData = bitmapByteArrayList.get(i);
            System.arraycopy(bitmapData, 0, sendByteArray, totalIndex, bitmapData.length);
            totalIndex += bitmapData.length;
        }

        return sendByteArray;
    }


    /**
     * 切割总数据
     */
    public static List<byte[]> videoTotalData2ByteArrayList(byte[] totalSendByteArray, int oneSendPackageSize) {
        List<byte[]> mPackgeDataList = new ArrayList<>();

        // This is ceiling division. For example, 2516 bytes at 1000 per packet gives 2 + 1 = 3
        // packets of 1000, 1000 and 516 bytes. An exact multiple adds no empty trailing packet, an
        // empty payload gives no packets, and a packet size of 0 throws ArithmeticException.
        int packageNum = (totalSendByteArray.length / oneSendPackageSize) + (totalSendByteArray.length % oneSendPackageSize == 0 ? 0 : 1);
        for (int i = 0; i < packageNum; i++) {

            int sIndex = i * oneSendPackageSize;
            int eIndex = sIndex + oneSendPackageSize;

            //防止尾巴包 切割出现数组越界异常
            if (eIndex >= totalSendByteArray.length) {
                eIndex = totalSendByteArray.length;
            }

            // The size is never negative here, because sIndex stays below the payload length for
            // every i below packageNum.
            int packageSize = eIndex - sIndex;
            byte[] packageData = new byte[packageSize];

            if (packageSize >= 0) {
                System.arraycopy(totalSendByteArray, sIndex, packageData, 0, packageSize);
            }

            mPackgeDataList.add(packageData);
        }

        return mPackgeDataList;
    }


    /**
     * 计算 bitmapByteArrayList 中各位图的长度 每个长度占4个字节
     */
    private static byte[] bitmapArrayData2LengthArray(List<byte[]> bitmapByteArrayList) {
        // Each length becomes 4 bytes from intTo4Bytes, copied in the order returned, unlike the
        // 2-byte header fields, which are swapped.
        int length = bitmapByteArrayList.size();
        byte[] bitmapLength = new byte[4 * length];
        for (int i = 0; i < bitmapByteArrayList.size(); i++) {
            byte[] data = bitmapByteArrayList.get(i);
            int dataLength = data.length;
            byte[] lengthData = ConvertHelper.intTo4Bytes(dataLength);
            int index = i * 4;
            bitmapLength[index] = lengthData[0];
            bitmapLength[index + 1] = lengthData[1];
            bitmapLength[index + 2] = lengthData[2];
            bitmapLength[index + 3] = lengthData[3];
        }
        return bitmapLength;
    }
}
