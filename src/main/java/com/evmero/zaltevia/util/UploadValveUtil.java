/*
 * Gates data uploads by the time since the last saved upload. The caller marks the mode with
 * manualSyncDataTag or timingSyncDataTag, asks isUploadDataEnable, and calls saveCurrentUploadTime
 * to record an upload. Manual mode needs 30 seconds between uploads and timed mode needs 4 hours.
 * The last time is kept in SpUtil under KEY_UPLOAD_DATA_TIME; with no record it reads 0, so the
 * gap is the whole epoch time and both intervals pass.
 */
package com.evmero.zaltevia.util;

import android.annotation.SuppressLint;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.util.log.HBLogger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Describe: 数据上传，时间阀门，控制数据上传频率
 */
public class UploadValveUtil {
    private static final String TAG = "-数据上传阀门-";
    //上一次上传数据时间点
    public static final String KEY_UPLOAD_DATA_TIME = "UPLOAD_DATA_TIME";
    //手动同步、定时同步 上传时间间隔
    public static final long UPLOAD_INTERVAL_30S = 30*1000L;
    public static final long UPLOAD_INTERVAL_4HOUR = 4*60*60*1000L;

    private static volatile boolean isSyncDataByTiming = false;// 标记 是否是 定时同步（后台
    private static volatile boolean isSyncDataByManual = false;// 标记 是否是 手动同步

    @SuppressLint("SimpleDateFormat")
    public static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss||SSS", Locale.US);

    /**
     * 获取上一次数据上传的时间，没有记录时返回0
     * */
    public static long getLastUploadTime(){
        return SpUtil.getLong(ZalteViaApplication.mContext, KEY_UPLOAD_DATA_TIME,0L);
    }

    /**
     * 判断是否允许上传数据：手动同步需距上一次上传至少30秒，定时同步需至少4小时
     * */
    public static boolean isUploadDataEnable(){
        // Stays false when neither flag is set, since each check requires exactly one of the two
        // flags.
        boolean isUpload = false;
        long lastUploadTime = getLastUploadTime();
        long currentUploadTime = System.currentTimeMillis();
        // A gap of 45 s allows a manual upload but not a timed one, which needs 14,400,000 ms. If
        // the clock has moved back, the gap is negative and fails both checks.
        long deltaTime = currentUploadTime - lastUploadTime;
        String preTime = sdf.format(new Date(lastUploadTime));
        String currTime = sdf.format(new Date(currentUploadTime));

        String msg = "同步管理，上一次上传时间："+preTime+"，当前上传时间："+currTime+" ,两次上传时间间隔："+timeMillis2HMS(deltaTime);
        Logger.t(TAG).i(msg);
        HBLogger.dataUploadLog(msg);

        /**
         * 同步管理
         * 1、用户手动同步，时间间隔为30s钟,不同时满足定时保存数据
         * 2、定时同步，时间间隔为4小时一次，不同时满足手动同步数据
         * */
        if (isSyncDataByManual&&!isSyncDataByTiming){
            //手动同步，且非定时同步数据的才生效
            //时间间隔为30s钟
            isUpload = deltaTime >= UPLOAD_INTERVAL_30S;
            String msg2 = "同步管理, 当前为【手动同步】时间保持在30s间隔，本次间隔："+timeMillis2HMS(deltaTime)+(isUpload ?"允许数据上传":"不允许数据上传");
            HBLogger.dataUploadLog(msg2);
            Logger.t(TAG).i(msg2);
        }

        if (isSyncDataByTiming&&!isSyncDataByManual){
            //定时同步，且非手动同步数据才生效
            //时间间隔为4小时
            isUpload = deltaTime >= UPLOAD_INTERVAL_4HOUR;
            String msg3 = "同步管理, 当前为【定时同步】时间保持在4小时间隔，本次间隔："+timeMillis2HMS(deltaTime)+(isUpload ?"允许数据上传":"不允许数据上传");
            HBLogger.dataUploadLog(msg3);
            Logger.t(TAG).i(msg3);
        }
        return isUpload;
    }


    //保存当前的上传时间
    public static void saveCurrentUploadTime(){
        // isUploadDataEnable measures against this value, so each call restarts both the 30 s and
        // the 4 h windows.
        long currentUploadTime = System.currentTimeMillis();
        SpUtil.saveLong(ZalteViaApplication.mContext,KEY_UPLOAD_DATA_TIME,currentUploadTime);
    }


    /**
     * 毫秒转时分秒
     * */
    private static String timeMillis2HMS(long timeMillis){
        // For example, 3,725,000 ms is 3725 s, 62 min and 1 h, giving "01:02:05"; hours do not
        // wrap, so 30 hours shows as "30:00:00".
        int seconds = (int) (timeMillis / 1000);
        int minute = seconds / 60;
        int hour = minute / 60;
        return String.format(Locale.US,"%02d:%02d:%02d",hour,minute%60,seconds%60);
    }

    public static void manualSyncDataTag() {
        //打标记，手动同步管理开启
        isSyncDataByManual = true;
        // Both flags are written together, so isUploadDataEnable sees exactly one mode as active.
        isSyncDataByTiming = false;
    }

    public static void timingSyncDataTag(){
        //打标记，定时同步管理开启
        isSyncDataByManual = false;
        isSyncDataByTiming = true;
    }

}
