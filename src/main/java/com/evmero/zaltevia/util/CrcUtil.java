package com.evmero.zaltevia.util;

// CRC-16/CCITT (polynomial 0x1021, start 0xFFFF) over data sent to the watch.
public class CrcUtil {
    public static int getCrc16Data(byte[] data) {
        int crc = 0xFFFF;
        for (byte b : data) {
            crc ^= (b & 0xFF) << 8;
            for (int i = 0; i < 8; i++) crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
        }
        return crc & 0xFFFF;
    }
}
