/*
 * One enum constant holds mutable file name, path and flag.
 */
package com.evmero.zaltevia.util.log;

// 连接情况写入文本
public enum LoggerConfig {
    BLE_CONNECT;
    /**
     * Public and non-final fields, so every change is shared globally.
     */
    public String fileName;
    public String filePath;
    public boolean isClearReconnect = false;//是否清除重连次数
}
