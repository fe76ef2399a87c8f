// Stand-in for JieLi OTA SDK's byte/int helpers.
package com.jieli.jl_bt_ota.util;

public final class CHexConver {
    public static int byteToInt(byte b) {
        return b & 0xFF;
    }

    public static byte intToByte(int i) {
        return (byte) i;
    }
}
