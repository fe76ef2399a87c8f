/*
 * Byte constants for BLE commands: a two-byte header for ten-minute data sync and a list of
 * function-detection commands.
 */
package com.evmero.zaltevia.ble.manager;

public interface Config {

    /**
     * 十分钟更新数据
     */
    byte[] TEN_MINUTE_DATA_SYNC_CMD_HEAD = new byte[]{(byte) 0xE0, (byte) 0xDF};


    //用来确认手环功能的CMD列表
    byte[][] FUNCTION_DETECT_CMD = new byte[][]{
            new byte[]{},
            new byte[]{},
            new byte[]{}
    };


}
