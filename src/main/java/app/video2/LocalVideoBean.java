/*
 * Holds one local video's metadata and renders it as text. formatDuration turns the millisecond
 * duration into a clock string. toString reuses that string and breaks the byte size into MB, KB
 * and byte parts.
 */
package app.video2;

import android.net.Uri;

import java.util.Locale;

/**
 * 本地视频信息Bean
 */
public final class LocalVideoBean {
    // 视频ID
    public long id;
    // 视频路径
    public String path;
    // 视频文件名
    public String name;
    // 视频时长（毫秒）
    public long duration;
    // 视频大小（字节）
    public long size;
    // 是否选中
    public boolean selected = false;
    // 缩略图Uri
    public Uri thumbnailUri = null;
    // 封面文件路径
    public String coverPath;
    // 总帧数
    public int frameCount;
    // 帧率
    public float frameRate;

    /**
     * Leaves every field at its default: zeros, null strings, selected false and thumbnailUri
     * null.
     */
    public LocalVideoBean() {
    }

    /**
     * Sets five fields. frameCount, frameRate and coverPath keep their defaults until assigned.
     */
    public LocalVideoBean(long id, long duration, long size, String path, String name) {
        this.id = id;
        this.duration = duration;
        this.size = size;
        this.path = path;
        this.name = name;
    }

    // 格式化时长 HH:MM:SS或MM:SS
    public final String formatDuration() {
        // Zero or negative durations give 00:00, and so does any duration under one second, after
        // integer division.
        if (duration <= 0) return "00:00";
        int totalSeconds = (int) (duration / 1000);
        int totalMinutes = totalSeconds / 60;
        int hours = totalMinutes / 60;
        // For example, 3725000 ms gives 3725 s and 62 min, so hours is 1 and the result is
        // 01:02:05. 125000 ms gives 02:05.
        if (hours >= 1)
            return String.format(Locale.CHINA, "%02d:%02d:%02d", hours, totalMinutes % 60, totalSeconds % 60);
        return String.format(Locale.CHINA, "%02d:%02d", totalMinutes, totalSeconds % 60);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("LocalVideoBean{Id=").append(id).append(", 路径='").append(path)
                .append("', 视频名='").append(name).append("', 时长=").append(duration).append(" - ")
                .append(formatDuration()).append(", 总帧数=").append(frameCount).append(", 帧率=").append(frameRate)
                .append(", 大小=");
        StringBuilder sizeBuilder = builder.append(size).append(" - ");
        String sizeText;
        // For example, 1500000 bytes gives kb 1464 and 864 leftover bytes. Because kb reaches
        // 1024, the text is 1MB 440KB 864B. 2048 bytes gives 2KB 0B.
        if (size < 1024) {
            sizeText = size + "B";
        } else {
            int kb = (int) (size / 1024);
            int bytes = (int) (size % 1024);
            sizeText = kb < 1024 ? kb + "KB " + bytes + "B" : kb / 1024 + "MB " + kb % 1024 + "KB " + bytes + "B";
        }
        return cn.peldevo.commons.util.CommonUtils.appendStringAndChar(sizeBuilder, sizeText, '}');
    }
}
