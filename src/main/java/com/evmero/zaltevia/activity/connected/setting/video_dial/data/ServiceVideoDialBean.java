/*
 * Records where a downloaded video watch face's GIF preview and bin file were saved, along with
 * the file size, watch UI type and an interval, and formats them all for logging.
 */
package com.evmero.zaltevia.activity.connected.setting.video_dial.data;

import com.evmero.zaltevia.modle.EWatchUIType;

/**
 * 服务器视频表盘实体类
 * Include: Gif、Bin、FilieSize
 */
public class ServiceVideoDialBean {

    //保存到本地的视频表盘 GIF预览文件
    public String gifPreviewFilePath;
    //保存到本地的视频表盘 Bin文件
    public String binFilePath;
    public long fileSize;
    public EWatchUIType uiType;
    public int interval;

    @Override
    public String toString() {
        return "ServiceVideoDialBean{" +
                "gifPreviewFilePath='" + gifPreviewFilePath + '\'' +
                ", binFilePath='" + binFilePath + '\'' +
                ", fileSize=" + fileSize +
                ", uiType=" + uiType +
                ", interval=" + interval +
                '}';
    }
}
