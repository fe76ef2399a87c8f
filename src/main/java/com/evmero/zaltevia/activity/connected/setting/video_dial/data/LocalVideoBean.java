/*
 * Holds one local video's metadata together with the UI state that LocalVideoAdapter sets on it:
 * the saved first-frame path and the check flag. It also formats size and duration for display and
 * caps how many frames are extracted.
 */
package com.evmero.zaltevia.activity.connected.setting.video_dial.data;

import android.net.Uri;

import java.util.Locale;

/**
 * 视频实体类
 */
public class LocalVideoBean {

    public long videoId;               // ID
    public String path;                // 视频路径
    public String videoName;           // 视频名称
    /**
     * Read as milliseconds by getDurationHMS and by the adapter's 60,000 cutoff.
     */
    public long duration;              // 时长
    /**
     * Read as bytes by getMSize.
     */
    public long size;                  // 大小
    public String firstBitmapLocalPath;    // 首帧图片路径
    public boolean isChecked = false;   //选中的标识
    public Uri uri = null;             //Uri 全路径

    public int totalFrames;
    public float frameRate;

    public LocalVideoBean() {
    }

    public LocalVideoBean(long videoId, String path, String videoName, long duration, long size) {
        this.videoId = videoId;
        this.path = path;
        this.videoName = videoName;
        this.duration = duration;
        this.size = size;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getVideoId() {
        return videoId;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }

    public int getTotalFrames() {
        return totalFrames;
    }

    public void setTotalFrames(int totalFrames) {
        this.totalFrames = totalFrames;
    }

    public float getFrameRate() {
        return frameRate;
    }

    public void setFrameRate(float frameRate) {
        this.frameRate = frameRate;
    }

    /**
     * Caps extraction at 100 frames. A 250-frame clip gives 100 and a 40-frame clip gives 40,
     * while a zero or negative totalFrames passes through unchanged.
     */
    public int getFrameExtractionSize() {
        return Math.min(totalFrames, 100);
    }

    /**
     * 单位转换KB MB
     */
    public String getMSize() {
        // Splits bytes into MB, KB and B remainders. For example, 1,536 bytes gives "1KB 512B" and
        // 3,146,752 bytes gives "3MB 1KB 0B".
        if (size < 1024) {
            return size + "B";
        }
        int kb = (int) (size / 1024);
        int b = (int) (size % 1024);
        if (kb < 1024) {
            return kb + "KB " + b + "B";
        } else {
            return (kb / 1024) + "MB " + (kb % 1024) + "KB " + b + "B";
        }
    }

    /**
     * 时分秒 转换
     */
    public String getDurationHMS() {
        // Zero and negative durations return early. Clips shorter than one second also reach
        // "00:00" through truncation below.
        if (duration <= 0) {
            return "00:00";
        }
        // Milliseconds are truncated, not rounded, so 59,999 ms gives "00:59".
        int totalSec = (int) (duration / 1000);
        int sec = totalSec % 60;
        int totalMin = totalSec / 60;
        int min = totalMin % 60;
        int totalHour = totalMin / 60;
        // Hours appear from 1 h up. 5,400,000 ms (90 min) gives "01:30:00", and 7,325,000 ms
        // gives "02:02:05".
        if (totalHour >= 1) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", totalHour, min, sec);
        } else {
            // Below one hour, totalMin is at most 59, so for example 125,000 ms gives "02:05".
            return String.format(Locale.CHINA, "%02d:%02d", totalMin, sec);
        }
    }

    @Override
    public String toString() {

        return "LocalVideoBean{" +
                "Id=" + videoId +
                ", 路径='" + path + '\'' +
                ", 视频名='" + videoName + '\'' +
                ", 时长=" + duration + " - " + getDurationHMS() +
                ", 总帧数=" + totalFrames +
                ", 帧率=" + frameRate +
                ", 大小=" + size + " - " + getMSize() +
                '}';
    }
}
