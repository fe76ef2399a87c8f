/*
 * Static helpers for the video dial screens. One reads a local video's frame-count metadata
 * through MediaMetadataRetriever. The other turns a bitmap's in-memory byte size into kilobyte
 * text. The class also holds one shared static bitmap slot.
 */
package com.evmero.zaltevia.activity.connected.setting.video_dial;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.IOException;

/**
 * 视频表盘通用工具类
 */
public final class VideoDialUtils {

    /**
     * 标记接口，无方法
     */
    public interface VideoUtilsMarker {
        // 空接口
    }


    /**
     * Public and static, so every caller reads and writes the same bitmap; it starts out null.
     */
    public static Bitmap sharedBitmap = null;

    /**
     * 获取视频的总帧数
     *
     * @param url 视频文件的本地路径
     * @return 视频帧数，获取失败返回 -1
     */
    public static int getVideoDuration(String url) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // 1. 设置要解析的本地视频路径
            retriever.setDataSource(url);

            // 2. 获取帧数元数据，转换成整型
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT);
            // A missing frame count gives -1, the same value the catch below returns. That catch
            // also covers a non-numeric string, since Integer.parseInt then throws
            // NumberFormatException.
            if (duration == null) {
                return -1;
            }
            return Integer.parseInt(duration);

        } catch (Exception e) {
            // 捕获所有异常（文件不存在、格式错误等）
            e.printStackTrace();
            return -1;
        } finally {
            // 3. 无论成功与否，都要释放
            try {
                retriever.release();
            } catch (IOException e) {
                // 释放失败时打印异常
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取Bitmap占用内存大小（KB）
     *
     * @return 最终显示的大小，如 "193.0 KB"
     */
    public static String getBitmapSizeText(Bitmap bitmap) {

        // Dividing by 1024f keeps the result a float, so the text always has a decimal: 197632
        // bytes gives 197632 / 1024 = 193.0, shown as "193.0 KB".
        if (bitmap != null) {
            // Bitmap 在内存中占用的字节数
            int byteCount = bitmap.getByteCount();
            // 字节数转换为 KB 并拼接单位
            return  byteCount / 1024f + " KB";
        }
        // 如果Bitmap为null，返回 0 KB
        return "0 KB";

    }
}
