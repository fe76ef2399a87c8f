/*
 * Tracks one photo in a transfer list: its source file, its center-cropped and padded variants,
 * the file actually chosen for sending, and its progress and failure state. The constructor points
 * sendPhotoPath at the source file but leaves sendDataLength at 0. As a result, isValidData is
 * false until initPhotoSendDataLength or changeSendPhotoPath has run. Each of those decodes the
 * chosen file, converts it with ParTool and stores the resulting length, which isValidData checks
 * against the maxPhotoDataSize given at construction.
 */
package com.evmero.zaltevia.modle;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bluetrum.abpartool.ParTool;
import com.evmero.zaltevia.util.ImageUtils;

public class TransferPhotoBean {

    // 待传输的照片文件路径
    public String filePath;

    // 待传输的照片文件总大小（byte）
    public long fileSize;
    // 该照片在传输列表中的排序
    public int index;
    public int crc;

    // 以下是发送之前两种显示方式的图片文件路径：居中裁剪和图片填充
    // 居中裁剪
    public String centerCropPath;
    // 图片填充
    public String padPath;

    public Bitmap centerCropBitmap;
    public Bitmap padBitmap;
    public Bitmap hasCroppedBitmap = null;

    // 最终传输的图片路径
    public String sendPhotoPath;
    // 标记是否传输失败，默认为false
    public boolean isTransferFailed;
    // 标记传输进度
    public int progress;

    /**
     * Upper limit for sendDataLength, in the same units that getPhotoSendDataLength returns.
     */
    public long maxPhotoDataSize;
    /**
     * Zero before any measurement and also when the chosen file can't be decoded or converted;
     * isValidData rejects it either way.
     */
    public long sendDataLength = 0L;

    /**
     *
     * @param filePath 本地存储文件路径
     * @param fileSize 文件大小
     * @param index 在列表中的顺序
     */
    public TransferPhotoBean(String filePath, long fileSize, int index, long maxPhotoDataSize) {
        this.filePath = filePath;
        this.sendPhotoPath = filePath; //最初发送路径默认为原图路径
        this.fileSize = fileSize;
        this.index = index;
        this.isTransferFailed = false; //默认为false，不失败
        this.progress = 0; // 默认为0
        this.maxPhotoDataSize = maxPhotoDataSize;
    }

    /**
     *
     * @param photoType 发送图片的显示类型：0表示居中裁剪，其他值表示图片填充
     */
    public void changeSendPhotoPath(int photoType) {
        // Type 0 picks the center-cropped file; any other value, negative ones included, picks the
        // padded file.
        if (photoType == 0) {
            sendPhotoPath = centerCropPath;
        } else {
            sendPhotoPath = padPath;
        }

        // Re-measuring here keeps isValidData in line with the file just chosen.
        initPhotoSendDataLength();
    }

    @Override
    public String toString() {
        return "TransferPhotoBean{" +
                "filePath='" + filePath + '\'' +
                ", fileSize=" + fileSize +
                ", index=" + index +
                ", crc=" + crc +
                ", 居中裁剪路径='" + centerCropPath + '\'' +
                ", 图片填充路径='" + padPath + '\'' +
                ", centerCropBitmap.length=" + ((centerCropBitmap == null ? "0" : centerCropBitmap.getByteCount())) +
                ", padBitmap.length=" + (padBitmap == null ? "0" : padBitmap.getByteCount()) +
                ", hasCroppedBitmap.length=" + (hasCroppedBitmap == null ? "0" : hasCroppedBitmap.getByteCount()) +
                ", 最终发送的路径='" + sendPhotoPath + '\'' +
                ", 是否发送失败=" + isTransferFailed +
                ", 发送进度=" + progress +
                '}';
    }

    /**
     * 获取传输的照片最终数据量（PAR 格式数据长度加 6 字节）
     */
    public int getPhotoSendDataLength() {
        // The file is decoded again on every call; a missing or unreadable file gives null and a
        // length of 0.
        Bitmap photoBitmap = BitmapFactory.decodeFile(sendPhotoPath);
        if (photoBitmap == null) {
            return 0;
        }
        final byte[] rawData = ImageUtils.getRawImageData(photoBitmap);
        byte[] parData = ParTool.rawToPar(rawData, photoBitmap.getWidth(), photoBitmap.getHeight(), false, false, false);
        if (parData != null) {
            // For example, a 40,000-byte PAR result is reported as 40,006.
            return parData.length + 6;
        }
        return 0;
    }

    public void initPhotoSendDataLength() {
        sendDataLength = getPhotoSendDataLength();
    }

    public boolean isValidData() {
        // With a limit of 40,006, a length of 40,006 passes while 40,007 and 0 both fail.
        return sendDataLength != 0 && (sendDataLength <= maxPhotoDataSize);
    }
}
