/*
 * Defines the fixed set of log channels, each with a label, a file name, a size value and a full
 * path built once in the constructor. HBLogger reads getFilePath for every write, clear and share,
 * and iterates values() for the share-all zip, so the path held here is what all of those act on.
 */
package com.evmero.zaltevia.util.log;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;

import java.io.File;

/**
 * One constant per log channel. Each constant's file is dirPath/fileName under the app's external
 * files dir, in the same "ZalteVia" directory HBLogger.init uses.
 */
public enum ZalteViaLogConfig {

    /**
     * 蓝牙连接日志文件
     */

    BLE_CONNECT("蓝牙连接", "ble_connect.txt", 10),
    BLE_CHANGE("数据监听", "ble_change.txt", 10),
    BLE_WRITE("数据写入", "ble_write.txt", 5),
    BLE_CONNECT_TEST("BLE连接测试", "ble_connect_test.txt", 5),
    BT_CONNECT("BT连接", "bt_connect.txt", 5),
    WEATHER_LOCATION("天气&定位", "weather_location.txt", 5),
    HTTP_RECORDER("Http记录", "http_recorder.txt", 20),
    SPORT_RECORD("运动记录", "sport_record.txt", 5),
    DATA_UPLOAD("数据上传", "data_upload.txt", 5),
    DIAL_TRANSFER("表盘传输", "dial_transfer.txt", 20),
    DIAL_ACTION_TRANSFER("表盘传输操作", "dial_action_transfer.txt", 5),

    STRAVA("STRAVA数据", "strava.txt", 10),
    WATCH_DOG("看门狗", "watch_dog.txt", 5),

    PTT_TEST_RECORD("PTT测量记录", "ptt_test_record.txt", 80),
    PTT_DATA("PTT原始数据", "ptt_data.txt", 512);


    private String dirPath;
    private String fileName;
    /**
     * Derived from dirPath and fileName only in the constructor. setDirPath and setFileName do not
     * recompute it, so only setFilePath changes the file HBLogger uses.
     */
    private String filePath;
    private String des;
    /**
     * Stored as given from maxFileSizeM, for example 512 for PTT_DATA. Nothing in this enum checks
     * or applies it.
     */
    private int maxFileSize;

    /**
     * Runs for every constant when the enum class first loads, so ZalteViaApplication.instance must
     * already be set or class initialisation fails.
     */
    ZalteViaLogConfig(String des, String fileName, int maxFileSizeM) {
        this.fileName = fileName;
        dirPath = ZalteViaApplication.instance.getExternalFilesDir(null) + File.separator + "ZalteVia";

        // Example: BLE_WRITE resolves to "<external files dir>/ZalteVia/ble_write.txt".
        filePath = dirPath + File.separator + fileName;
        this.des = des;
        this.maxFileSize = maxFileSizeM;
        // Logged at error level once per constant, so fifteen path lines appear when the enum
        // loads.
        Logger.t("ZalteViaLogConfig").e( "--: | filePath = " + filePath);
    }


    public String getDirPath() {
        return dirPath;
    }

    /**
     * Enum constants are shared by the whole process, so any setter here changes the channel for
     * every caller.
     */
    public void setDirPath(String dirPath) {
        this.dirPath = dirPath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public int getMaxFileSize() {
        return maxFileSize;
    }

    public void setMaxFileSize(int maxFileSize) {
        this.maxFileSize = maxFileSize;
    }
}
