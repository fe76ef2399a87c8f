// Stand-in for the Bluetrum FOTA hex helper.
package com.bluetrum.fota.utils;

public final class HexUtils {
    public static String bytesToHex(byte[] data) {
        if (data == null) return "";
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) sb.append(String.format("%02X", b));
        return sb.toString();
    }
}
