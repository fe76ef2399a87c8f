/*
 * Scans the device's video media store and measures each video's frame count and frame rate with
 * MediaMetadataRetriever. Results go to a listener on the main thread: each kept video as it is
 * read, then the whole list once the cursor is exhausted. Other helpers take a video's first frame
 * and scale it to fit a target box while keeping its aspect ratio. A further helper reports bitmap
 * memory in KB for logging.
 */
package com.evmero.zaltevia.activity.connected.setting.video_dial;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.activity.connected.setting.video_dial.data.LocalVideoBean;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class VideoLoader {

    private static final String TAG = "-本地视频-";
    public static Bitmap originalBitmap = null;

    public interface OnLocalVideoLoadListener {
        void onLocalVideoLoad(LocalVideoBean localVideoBean);

        void onLocalVideoLoadSuccess(List<LocalVideoBean> localVideoBeanList);
    }

    /**
     * 设置视频帧率
     *
     * @param localVideoBean 本地视频数据
     */
    public static void setFrameRate(LocalVideoBean localVideoBean) {
        // Derives frames per second from the frame count and the duration in milliseconds. For
        // example, 300 frames over 10000 ms gives 300 / 10.0 = 30.0. A failed count of -1 makes
        // the rate negative.
        localVideoBean.frameRate = VideoLoader.getVideoTotalFrameRate(localVideoBean.getPath()) / (localVideoBean.duration / 1000f);
    }

    /**
     * Runs the media query and one retriever per row on the calling thread, blocking it until
     * every row is read. Only the listener calls go to the main looper through the Handler. Rows
     * come newest first by date added.
     */
    public static List<LocalVideoBean> loadAllVideos(Context context, int sizeInMB, OnLocalVideoLoadListener listener) {
        String outputFramePath = ZalteViaApplication.instance.getExternalFilesDir(null) + File.separator + "ZalteVia";
        String localVideoFirstFrames = outputFramePath + File.separator + "localVideoFirstFrames" + File.separator;
        File file = new File(localVideoFirstFrames);
        if (!file.exists()) {
            file.mkdirs();
        }
        Handler mHandler = new Handler(Looper.getMainLooper());
        List<LocalVideoBean> localVideos = new ArrayList<>();
        // 获取uri
        Uri videoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

        // 用于获取视频列表的相关信息
        String[] projections = {
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.SIZE
        };
        Cursor cursor = context.getContentResolver().query(videoUri, projections, null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
        // A null cursor skips the loop and returns an empty list without calling the listener.
        if (null != cursor) {
            try {
                //获取成功遍历数据
                //取得相应的列的索引值
                while (cursor.moveToNext()) {
                    //直接通过getColumnIndex()方法获取视频相应详细信息的列索引值
                    long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media._ID));//视频文件的ID，路径信息和名字信息
                    String title = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE));
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                    long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                    long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE));//文件大小

                    //耗时
                    long time_st = System.currentTimeMillis();
                    //取视频总帧数
                    int totalFrames = VideoLoader.getVideoTotalFrameRate(path);
                    LocalVideoBean localVideoBean = new LocalVideoBean(id, path, title, duration, size);

                    localVideoBean.firstBitmapLocalPath = null;

                    localVideoBean.totalFrames = totalFrames;
                    localVideoBean.frameRate = totalFrames / (duration / 1000f);


                    long time_end = System.currentTimeMillis();
                    Logger.t(TAG).e("时间间隔-------------------> : " + (time_end - time_st));

                    // Videos whose frame count is 0 or could not be read (-1) are dropped and
                    // never reported. Each kept bean is posted on its own before the final list
                    // callback.
                    if (localVideoBean.totalFrames > 0) {
                        if (null != listener) {
                            mHandler.post(() -> {
                                listener.onLocalVideoLoad(localVideoBean);
                            });
                        }
                        localVideos.add(localVideoBean);
                    }
                    Logger.t(TAG).e(">>>: " + localVideoBean.toString());
                }

                if (null != listener) {
                    // The posted list is the same object this method returns.
                    mHandler.post(() -> {
                        listener.onLocalVideoLoadSuccess(localVideos);
                    });
                }
            } catch (Exception e) {
                // An exception in any row ends the loop and skips the success callback. The method
                // then returns the videos collected so far, and the cursor is still closed.
                e.printStackTrace();

            } finally {
                cursor.close();
            }
        }
        return localVideos;
    }


    /**
     * Returns null when no frame can be read or an exception occurs. For example, a 1920x1080
     * frame with a 480x480 target gives scales 0.25 and about 0.444. The smaller, 0.25, is used,
     * so the result is 480x270: one side matches the box and the other is smaller.
     */
    public static Bitmap getFirstFrame(String videoPath, int targetWidth, int targetHeight) {
        // 创建一个MediaMetadataRetriever对象
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();

        // OPTION_CLOSEST_SYNC at time 0 asks for the sync frame nearest the start of the video.
        try {
            // 设置视频文件路径
            retriever.setDataSource(videoPath);

            // 从视频中获取0时刻的图片
            Bitmap originalBitmap = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            if (null != originalBitmap) {
                // 获取原始的宽度和高度
                int originalWidth = originalBitmap.getWidth();
                int originalHeight = originalBitmap.getHeight();

                // 计算缩放比例
                float scaleWidth = ((float) targetWidth) / originalWidth;
                float scaleHeight = ((float) targetHeight) / originalHeight;

                // 取较小的缩放比例，保持原始宽高比
                float scale = Math.min(scaleWidth, scaleHeight);

                // 计算最终的目标宽度和高度，确保保持原始比例
                int newWidth = Math.round(originalWidth * scale);
                int newHeight = Math.round(originalHeight * scale);
                // 按缩放比例处理图像
                Bitmap compressBitmap = compressBitmap(originalBitmap, newWidth, newHeight);

                Logger.t(TAG).e("》》》》》:>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
                Logger.t(TAG).e("》》》》》: 第一帧原图大小 = " + printBitmapMemorySizeInKB(originalBitmap));
                Logger.t(TAG).e("》》》》》: 压缩后大小 = " + printBitmapMemorySizeInKB(compressBitmap));

                // Drops the full-size frame so it is no longer held after scaling.
                originalBitmap = null;
                System.gc();
                return compressBitmap;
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

        return null;
    }

    /**
     * Fits the bitmap inside the target box without distortion, using the smaller of the two axis
     * scales. The filter flag set to true smooths the scaled result.
     */
    public static Bitmap compressBitmap(Bitmap originalBitmap, int targetWidth, int targetHeight) {
        // 获取原图宽高
        int originalWidth = originalBitmap.getWidth();
        int originalHeight = originalBitmap.getHeight();

        // 计算缩放比例
        float scaleWidth = ((float) targetWidth) / originalWidth;
        float scaleHeight = ((float) targetHeight) / originalHeight;

        // 取较小的缩放比例，保持原始宽高比
        float scale = Math.min(scaleWidth, scaleHeight);

        // 计算最终的目标宽度和高度，确保保持原始比例
        int newWidth = Math.round(originalWidth * scale);
        int newHeight = Math.round(originalHeight * scale);

        // 创建压缩后的Bitmap
        return Bitmap.createScaledBitmap(originalBitmap, newWidth, newHeight, true);
    }

    /**
     * 计算Bitmap所占内存大小并返回KB单位
     *
     * @param bitmap Bitmap对象
     * @return Bitmap所占内存大小（KB）
     */
    public static String printBitmapMemorySizeInKB(Bitmap bitmap) {
        if (bitmap != null) {
            // 使用getByteCount()获取Bitmap所占内存的字节数
            int byteCount = bitmap.getByteCount();

            // 将字节数转换为KB
            float sizeInKB = byteCount / 1024f;

            // 输出 KB 单位的内存大小
            return sizeInKB + " KB";
        } else {
            return "0 KB";
        }
    }

    /**
     * Despite its name, this returns the total frame count from the metadata. It returns -1 when
     * that key is absent or when reading or parsing fails.
     */
    public static int getVideoTotalFrameRate(String filePath) {
        int frameRate = -1;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);
            String frameCountMetadata = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT);
            if (null != frameCountMetadata) {
                frameRate = Integer.parseInt(frameCountMetadata);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }

        return frameRate;
    }

    // 计算帧率的方法
    public static float calculateFrameRate(String filePath) {
        // Stays -1 when the duration or frame count metadata is absent or reading fails.
        float frameRate = -1;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);

            // 获取视频时长（以毫秒为单位）
            String durationMetadata = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (null != durationMetadata) {
                long duration = Long.parseLong(durationMetadata);

                // 获取视频总帧数
                String frameCountMetadata = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT);
                if (null != frameCountMetadata) {
                    long frameCount = Long.parseLong(frameCountMetadata);

                    // 计算帧率
                    frameRate = frameCount / (duration / 1000.0f);

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (IOException ex) {
                // Here a release failure is rethrown as a RuntimeException, while the other
                // methods only print it.
                throw new RuntimeException(ex);
            }
        }

        return frameRate;
    }

}
