/*
 * Sends a list of photos to the watch one at a time. initData copies the caller's list, loads the
 * album config and resets the counters. initTransferCounts can then switch each photo's send path.
 * Each startTransfer call picks the next photo whose length fits the single-image limit, decodes
 * it and encodes it with ParTool behind a 6-byte header, then hands it to
 * WatchFaceTransferManager. Each completion advances currentIndex and finishedCount and schedules
 * the next startTransfer on the UI handler, until finishedCount reaches totalCount. compressBitmap
 * is a standalone helper that shrinks a bitmap until its encoded size fits a threshold.
 */
package com.evmero.zaltevia.activity.connected.setting.photo_album;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bluetrum.abpartool.ParTool;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.activity.connected.setting.video_dial.manager.WatchFaceTransferManager;
import com.evmero.zaltevia.modle.PhotoAlbumConfigBean;
import com.evmero.zaltevia.modle.TransferPhotoBean;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.util.ConvertHelper;
import com.evmero.zaltevia.util.CrcUtil;
import com.evmero.zaltevia.util.ImageUtil;
import com.evmero.zaltevia.util.ImageUtils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 相册图片传输管理器（单例）
 */
public final class PhotoAlbumTransferManager {

    private static final String TAG = "-相册传输管理-";

    /**
     * The manager's own copy, filled only by initData; startTransfer reads it by currentIndex.
     */
    public ArrayList<TransferPhotoBean> transferList;
    /**
     * 当前即将传输图片在列表中的下标
     */
    public int currentIndex;
    /**
     * 管理器内部要传输的总个数
     */
    public int totalCount;
    /**
     * Counts photos the watch reported as complete; startTransfer treats finishedCount ==
     * totalCount as the end of the whole run.
     */
    public int finishedCount;
    /**
     * Set true once data is handed to the watch manager, and false on empty data, low battery,
     * failure or the last completion.
     */
    public boolean transferring;
    /**
     * Read in the completion callback to stop scheduling the next photo, and in the failure
     * callback to report cancellation instead of failure; initData and startTransfer reset it to
     * false.
     */
    public boolean cancelled;

    /**
     * 相册传输配置，其中包含单张图片的长度上限
     */
    public PhotoAlbumConfigBean config;

    /**
     * Holder idiom: INSTANCE is created when this nested class is first initialized.
     */
    public static final class PhotoAlbumTransferManagerHolder {
        public static final PhotoAlbumTransferManager INSTANCE = new PhotoAlbumTransferManager();
    }


    /**
     * Replaced on every startTransfer call, including the delayed ones.
     */
    public OnPhotoAlbumTransferListener listener;

    public PhotoAlbumTransferManager() {


        this.transferList = new ArrayList<>();
        this.currentIndex = 0;
        this.totalCount = 0;
        this.finishedCount = 0;
        this.transferring = false;
        cancelled = false;
        config = null;
    }


    /**
     * 按表盘类型切换发送图片路径并初始化传输总数
     */
    public final void initTransferCounts(int transferType) {

        // With a single photo, initData has already pointed sendPhotoPath at the original file, so
        // returning here keeps that path.
        if (transferList.size() == 1) {
            //只有一张
            return;
        }

        for (TransferPhotoBean photoBean : transferList) {
            photoBean.changeSendPhotoPath(transferType);
        }

        totalCount = transferList.size();

        Logger.t(TAG).e("-initTotalTransferCount-: | 传输总数 = " + totalCount + "，其中可发送 = " + getValidPhotoCount(transferList));

    }

    /**
     * 统计长度不超过单张上限的图片个数
     */
    private int getValidPhotoCount(ArrayList<TransferPhotoBean> photoBeans) {
        // Without a config there is no limit to compare against, so nothing is counted; the result
        // is only logged.
        if (config == null) {
            Logger.t(TAG).e("-getValidPhotoCount-: | photoAlbumConfigBean 为空，跳过统计");
            return 0;
        }
        int validCount = 0;
        for (TransferPhotoBean photoBean : photoBeans) {
            // A length of zero or less means not yet computed, so it is computed lazily here.
            if (photoBean.sendDataLength <= 0L) {
                photoBean.initPhotoSendDataLength();
            }
            Logger.t(TAG).e("-getValidPhotoCount-: | sendDataLength = " + photoBean.sendDataLength + " 最大值 = " + config.lengthOfSingleImage);
            // The count relies on isValidData, not on a direct comparison with the logged
            // lengthOfSingleImage.
            if (photoBean.isValidData()) {
                validCount++;
            }
        }
        Logger.t(TAG).e("-getValidPhotoCount-: | 可发送数量 = " + validCount + " / " + photoBeans.size());
        return validCount;
    }

    public final void initData(ArrayList<TransferPhotoBean> total) {
        cancelled = false;
        config = AppSPUtil.getPhotoAlbumConfigBean();
        // Copying means later edits to the caller's list do not affect the transfer; a null
        // argument gives an empty list.
        ArrayList<TransferPhotoBean> photoBeans = total == null ? new ArrayList<TransferPhotoBean>() : new ArrayList<>(total);
        this.transferList.clear();
        this.transferList.addAll(photoBeans);
        this.currentIndex = 0;
        this.totalCount = transferList.size();
        Logger.t(TAG).e("-initData-: | 需要传输的总个数 = " + totalCount);
        this.finishedCount = 0;
        AppSPUtil.getWatchUIType();
        // A lone photo is sent from its original filePath rather than a converted path.
        if (totalCount == 1 && transferList.size() == 1) {
            //只有一张时直接发送原图
            transferList.get(0).sendPhotoPath = transferList.get(0).filePath;
        }
        for (TransferPhotoBean photoBean : transferList) {
            Logger.t(TAG).e("-initData-: | " + photoBean);
        }
    }

    /**
     * Matches on each bean's own index field, not its list position; if no bean matches, nothing
     * changes.
     */
    public final void updateTransferProgress(int index, int progress, boolean isTransferFailed) {
        for (TransferPhotoBean photoBean : transferList) {
            if (photoBean.index == index) {
                photoBean.progress = progress;
                photoBean.isTransferFailed = isTransferFailed;
            }
        }
    }


    /**
     * 核心执行方法，推进传输
     */
    public final void startTransfer(OnPhotoAlbumTransferListener listener) {

        // A null listener returns before any state is touched.
        if (listener == null) {
            Logger.t(TAG).e("-startTransfer-: | OnPhotoAlbumTransferListener 不能为空");
            return;
        }
        this.listener = listener;
        int size = transferList == null ? 0 : transferList.size();
        //空校验
        if (size == 0 || config == null) {
            Logger.t(TAG).e("-startTransfer-: | 无有效数据，放弃本次传输（列表长度 = " + size + "，配置 = " + config + "）");
            transferring = false;
            currentIndex = 0;
            return;
        }

        // Checked first, so a call after the last completion only reports completion again.
        if (finishedCount == totalCount) {//以完成个数判断是否全部传输完成
            this.listener.onAllTransferComplete();
            return;
        }
        //合法性校验
        if (currentIndex < 0 || currentIndex >= size) {
            currentIndex = 0;
        }

        //------------ 内存检查：找到第一张内存合格的图片，若全部不合格则使用当前张（越界会被裁切）----------
        int catanationIndex = findSendableIndex(currentIndex);
        currentIndex = catanationIndex;
        TransferPhotoBean transferPhotoBean = transferList.get(catanationIndex);
        // decodeFile yields null for a missing or unreadable file; transferPhotoBean2SendData
        // turns that into an empty array.
        Bitmap bitmap = BitmapFactory.decodeFile(transferPhotoBean.sendPhotoPath);
        byte[] sendData = transferPhotoBean2SendData(transferPhotoBean, bitmap);

        // Counters stay unchanged, so calling startTransfer again retries the same index.
        if (sendData.length == 0) {
            Logger.t(TAG).e("-startTransfer-: | 第 " + (catanationIndex + 1) + " 张图片数据为空，标记失败");
            transferring = false;
            this.listener.onTransferFailed(transferPhotoBean);
            return;
        }

        cancelled = false;

        // The watch gets a 1-based position, so currentIndex 0 is sent as 1.
        transferring = true;
        ZalteViaApplication.isUpdatingUI = true;
        WatchFaceTransferManager.getInstance().startTransferPhotoAlbum(sendData, currentIndex + 1, totalCount,
                new WatchFaceTransferManager.OnWatchFaceTransferListener() {
                    @Override
                    public void onStart() {
                        // The callbacks read the currentIndex field when they run, while
                        // transferPhotoBean is the bean captured for this call.
                        listener.onTransferStart(currentIndex, transferPhotoBean);
                    }

                    @Override
                    public void onProgress(int currentPackage, int totalPackage, int progress) {
                        listener.onTransferProgress(currentIndex, transferPhotoBean, progress);
                    }

                    @Override
                    public void onUIWipeStart() {
                    }

                    @Override
                    public void onBatteryEnough() {
                    }

                    @Override
                    public void onWatchFaceTransferComplete(int crc) {
                        // Reported before the counters advance, so the index passed is that of the
                        // photo just finished.
                        listener.onTransferComplete(currentIndex, transferPhotoBean, 100);
                        // The index and count advance only here, so a failed photo is never
                        // skipped.
                        currentIndex++;
                        finishedCount++;
                        // Example: totalCount 3, so the third completion makes finishedCount 3 and
                        // ends the run. Otherwise the delayed call re-enters startTransfer with
                        // the advanced index.
                        if (finishedCount == totalCount) {
                            transferring = false;
                            listener.onAllTransferComplete();
                        } else if (!cancelled) {
                            // The watch stores the photo before it takes the next one.
                            ZalteViaApplication.instance.uiHandler.postDelayed(() -> startTransfer(listener), 3000);
                        }
                    }

                    @Override
                    public void onLowBattery() {
                        // Low battery stops the run without touching the counters.
                        transferring = false;
                        listener.sendAiCommandFail();
                    }

                    @Override
                    public void onDataSendFailed(byte[] data, int times) {
                    }

                    @Override
                    public void onWatchFaceTransferFailed(WatchFaceTransferManager.TransferErrorCode errorCode) {
                        // currentIndex and finishedCount are left as they were, so a later
                        // startTransfer retries this photo.
                        transferring = false;
                        if (cancelled) {
                            listener.onTransferCancelled();
                        } else {
                            listener.onTransferFailed(transferPhotoBean);
                        }
                    }
                });
    }

    /**
     * 从指定下标起查找第一张长度不超过单张上限的图片，找不到时回退当前张
     */
    private int findSendableIndex(int startIndex) {
        int size = transferList.size();
        if (size <= 0) {
            return 0;
        }
        // Clamps the start into the list. Example: startIndex 7 with size 5 gives 4.
        int start = Math.max(0, Math.min(startIndex, size - 1));
        // config is non-null here because startTransfer returns earlier when it is null.
        long lengthOfSingleImage = config.lengthOfSingleImage;
        for (int i = start; i < size; i++) {
            TransferPhotoBean photoBean = transferList.get(i);
            if (photoBean.sendDataLength <= 0L) {
                photoBean.initPhotoSendDataLength();
            }
            Logger.t(TAG).e("-findSendableIndex-: | 下标 " + i + " sendDataLength = " + photoBean.sendDataLength + " 上限 = " + lengthOfSingleImage);
            // Compares the length directly with the limit.
            if (photoBean.sendDataLength <= lengthOfSingleImage) {
                return i;
            }
        }
        Logger.t(TAG).e("-findSendableIndex-: | 从 " + start + " 起没有内存合适的图片，回退当前张");
        // When nothing from start onward fits, start is sent anyway.
        return start;
    }

    /**
     * 生成发送数据：4字节长度（小端） + 2字节CRC（小端） + 图片数据，失败时返回空数组
     */
    private byte[] transferPhotoBean2SendData(TransferPhotoBean transferPhotoBean, Bitmap bitmap) {
        // A null bitmap clears the crc and yields an empty array, which startTransfer reports as a
        // failure.
        if (bitmap == null) {
            Logger.t(TAG).e("-transferPhotoBean2SendData-: 解码失败(路径缺失/文件不存在)，path = " + transferPhotoBean.sendPhotoPath);
            transferPhotoBean.crc = 0;
            return new byte[0];
        }
        byte[] dataPhoto = ParTool.rawToPar(ImageUtils.getRawImageData(bitmap), bitmap.getWidth(), bitmap.getHeight(), false, false, false);
        if (dataPhoto == null) {
            Logger.t(TAG).e("-transferPhotoBean2SendData-: rawToPar 失败，path = " + transferPhotoBean.sendPhotoPath);
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
            transferPhotoBean.crc = 0;
            return new byte[0];
        }
        int length = dataPhoto.length;
        // The CRC covers only the encoded image bytes, not the header.
        int crc = CrcUtil.getCrc16Data(dataPhoto);
        transferPhotoBean.crc = crc;
        byte[] crcBytes = ConvertHelper.intTo2BytesLittleEndian(crc);
        Logger.t(TAG).e("-CRC-: | " + crc + " HEX = " + Arrays.toString(crcBytes));
        Logger.t(TAG).e("-filePath-: | " + transferPhotoBean.sendPhotoPath);
        Logger.t(TAG).e("-bitmap-: | " + bitmap.getByteCount());
        Logger.t(TAG).e("-bitmap.width-: | " + bitmap.getWidth());
        Logger.t(TAG).e("-bitmap.height-: | " + bitmap.getHeight());
        Logger.t(TAG).e("-dataSize-: | " + length);
        byte[] lengthBytes = ConvertHelper.intTo4BytesLittleEndian(length);
        // Layout: bytes 0–3 hold the length, bytes 4–5 the CRC, and the image follows from byte 6.
        // Example: 1000 image bytes give a 1006-byte array.
        byte[] sendData = new byte[length + 6];
        Logger.t(TAG).e("-dataSize-: | " + length + " HEX = " + Arrays.toString(lengthBytes));
        System.arraycopy(lengthBytes, 0, sendData, 0, 4);
        System.arraycopy(crcBytes, 0, sendData, 4, 2);
        System.arraycopy(dataPhoto, 0, sendData, 6, length);
        // Recycled after encoding, so the decoded bitmap cannot be reused; startTransfer decodes a
        // fresh one for every photo.
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return sendData;
    }

    /**
     * 核心方法，按对应手表的压缩门禁将图片压至内存合格
     */
    public static Bitmap compressBitmap(Bitmap bitmap, long threshold) {

        // A recycled input returns null.
        if (bitmap.isRecycled()) {
            return null;
        }

        Logger.t(TAG).e("-compressBitmap-: | 原始图片大小 = " + ImageUtil.getMSize(bitmap.getByteCount()));
        byte[] rawData = ImageUtils.getRawImageData(bitmap);
        byte[] dataPhoto = ParTool.rawToPar(rawData, bitmap.getWidth(), bitmap.getHeight(), false, false, false);
        // A failed encoding, or one already within the threshold, returns the input unchanged.
        if (dataPhoto == null || dataPhoto.length <= threshold) {
            return bitmap;
        }
        Bitmap scaledBitmap = null;
        long bytesSize = dataPhoto.length;

        /*
         * 图片大小校验。如果图片大于设备允许大小，按0.01比例逐步缩小，直到小于设备最大阈值（缩放比例不低于0.05）。
         */
        //发送数据前还有4个字节的长度和2个字节的CRC，所以上限要减去6（最少按1024计）
        long maxSize = Math.max(1024L, threshold - 6L);
        float scale = 1.0F;
        // Each pass lowers the scale by 0.01, rescales from the original bitmap, not the previous
        // result, and re-encodes it. Example: 1000x800 at scale 0.90 gives 900x720. With threshold
        // 100, maxSize is floored to 1024. The loop stops near scale 0.05 even if the size still
        // exceeds maxSize.
        while (bytesSize > maxSize && scale > 0.05F) {
            scale -= 0.01F;
            scaledBitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * scale), (int) (bitmap.getHeight() * scale), true);
            // A null scaled bitmap leaves scaledBitmap null, so the original is returned.
            if (scaledBitmap == null) break;
            byte[] compressDatePhoto = ParTool.bitmapToPar(scaledBitmap, false, false, false);
            // A failed encoding keeps the last scaled bitmap, whose size was not measured.
            if (compressDatePhoto == null) break;
            bytesSize = compressDatePhoto.length;
        }
        // The original bitmap is not recycled here, even when a scaled copy is returned.
        return scaledBitmap == null ? bitmap : scaledBitmap;
    }


    /**
     * Called from WatchFaceTransferManager's callbacks; index is the 0-based list position.
     */
    public interface OnPhotoAlbumTransferListener {

        void onTransferStart(int index, TransferPhotoBean bean);

        void onTransferProgress(int index, TransferPhotoBean bean, int progress);

        void onTransferComplete(int index, TransferPhotoBean bean, int progress);

        void onAllTransferComplete();

        /**
         * 单张图片传输失败（包括图片解码失败或数据为空）
         */
        void onTransferFailed(TransferPhotoBean bean);

        /**
         * 手表电量低，无法传输
         */
        void sendAiCommandFail();

        /**
         * Called only from the failure callback, and only when cancelled is set.
         */
        void onTransferCancelled();
    }
}
