/*
 * Describes one video frame: its index, source path and name, a scaled Bitmap and the bytes to
 * send. toString and describe both read scaledBitmap, so it must be set first or they throw
 * NullPointerException. A null parData counts as 0 bytes.
 */
package app.video2;

import android.graphics.Bitmap;

import com.evmero.zaltevia.sql.SqlHelperFunctions;

/**
 * 视频帧信息Bean
 */
public final class VideoFrameBean {
    // 帧索引
    public int index;
    // 文件路径
    public String path;
    // 文件名
    public String name;
    // 缩放位图
    public Bitmap scaledBitmap;
    // 发送数据
    public byte[] parData;
    public Bitmap thumbnail;

    @Override
    public final String toString() {
        return SqlHelperFunctions.appendWithSuffix(new StringBuilder("VideoFrameBean{index=").append(index)
                        .append(", path='").append(path)
                        .append("', name='").append(name)
                        .append("', scaledBitmap=").append(scaledBitmap.getByteCount())
                        .append(", parData="),
                parData == null ? 0 : parData.length, '}');
    }

    /**
     * Uses integer division: 5000000 gives 4882 KB with 832 B left, then 4 MB with 786 KB left, so
     * 4MB 786KB 832B. Values under 1024 stay in bytes.
     */
    public static String formatSize(int size) {
        if (size < 1024) {
            return cn.peldevo.commons.util.CommonUtils.concatIntString(size, "B");
        } else {
            int sizes = size / 1024;
            int bytes = size % 1024;
            if (sizes < 1024) {
                return sizes + "KB " + bytes + "B";
            } else {
                int m = sizes / 1024;
                return m + "MB " + sizes % 1024 + "KB " + bytes + "B";
            }
        }
    }

    /**
     * Builds the same frame facts as toString but adds the bitmap width and height. Both byte
     * counts pass through formatSize.
     */
    public final String describe() {
        return "第" + index + "帧，" +
                "宽:长 = [" + scaledBitmap.getWidth() + ":" + scaledBitmap.getHeight() + "]，" +
                "内存 = " + formatSize(scaledBitmap.getByteCount()) + " " +
                "发送内存 = " + formatSize(parData == null ? 0 : parData.length) + " " +
                "路径 = " + path;
    }
}
