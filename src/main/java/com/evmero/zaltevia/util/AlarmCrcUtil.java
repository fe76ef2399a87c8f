package com.evmero.zaltevia.util;

// Checksum the watch keeps for alarm lists and picture dials.
public class AlarmCrcUtil {
    public static int getAlarmCrc16(byte[] data) {
        return CrcUtil.getCrc16Data(data);
    }
}
