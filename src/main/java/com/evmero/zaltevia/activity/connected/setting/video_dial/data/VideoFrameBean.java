/*
 * Carries one extracted video frame: its index, the saved original's path and name, the original
 * and scaled bitmaps, and the bytes to send. toSmartLog and toString summarize it for logging, and
 * getMSize turns byte counts into MB/KB/B text.
 */
package com.evmero.zaltevia.activity.connected.setting.video_dial.data;

import android.graphics.Bitmap;

/**
 * 一帧 bitmap 数据
 */
public class VideoFrameBean {

    public int index;                  // 帧数
    public String path;                // 原图 保存路径
    public String name;                // 保存名称
    public Bitmap originalBitmap;    // 未缩放 bitmap元数据
    public Bitmap scaledBitmap;      // 缩放 bitmap元数据
    public byte[] parData;     // 要发送的数据

    /**
     * Reads scaledBitmap's width, height and byte count, so scaledBitmap must be non-null here. A
     * null parData is logged as "0B".
     */
    public String toSmartLog() {
        String smartLog = "第" + index + "帧，宽:长 = "
                + "[" + scaledBitmap.getWidth() + ":" + scaledBitmap.getHeight() + "]，"
                + "内存 = " + getMSize(scaledBitmap.getByteCount())
                + " 发送内存 = " + getMSize(parData == null ? 0 : parData.length)
                + " 路径 = " + path;
        return smartLog;
    }

    /**
     * originalBitmap and parData are not set here and stay null until assigned.
     */
    public VideoFrameBean(int index, String path, String name, Bitmap scaledBitmap) {
        this.index = index;
        this.path = path;
        this.name = name;
        this.scaledBitmap = scaledBitmap;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public byte[] getParData() {
        return parData;
    }

    public void setParData(byte[] parData) {
        this.parData = parData;
    }

    public Bitmap getScaledBitmap() {
        return scaledBitmap;
    }

    public void setScaledBitmap(Bitmap scaledBitmap) {
        this.scaledBitmap = scaledBitmap;
    }

    @Override
    public String toString() {
        // scaledBitmap must be non-null here. A null parData is shown as 0, as in toSmartLog.
        return "VideoFrameBean{" +
                "index=" + index +
                ", path='" + path + '\'' +
                ", name='" + name + '\'' +
                ", scaledBitmap=" + scaledBitmap.getByteCount() +
                ", parData=" + (parData == null ? 0 : parData.length) +
                '}';
    }

    /**
     * 单位转换KB MB
     */
    public String getMSize(int size) {
        // Uses the same split as LocalVideoBean.getMSize but takes an int. For example, a bitmap
        // of 160,000 bytes gives "156KB 256B".
        if (size < 1024) {
            return size + "B";
        }
        int kb = (size / 1024);
        int b = (size % 1024);
        if (kb < 1024) {
            return kb + "KB " + b + "B";
        } else {
            return (kb / 1024) + "MB " + (kb % 1024) + "KB " + b + "B";
        }
    }
}
