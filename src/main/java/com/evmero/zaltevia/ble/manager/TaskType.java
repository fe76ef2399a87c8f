/*
 * Kinds of queued BLE task, each with a numeric code and the display label used in BLETask log
 * text.
 */
package com.evmero.zaltevia.ble.manager;

/**
 * 蓝牙队列任务类型
 */
public enum TaskType {
    SYNCHRONOUS_DATA(0, "十分钟同步数据"),
    READ_SETTINGS(1, "读取配置"),
    DETECT_FUNCTION(2, "测量功能");


    public final int type;
    public final String des;

    TaskType(int type, String des) {
        this.type = type;
        this.des = des;
    }
}
