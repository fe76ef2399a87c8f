// Stand-in for JieLi OTA SDK's Bluetooth helpers (address conversion, bonding through the platform API).
package com.jieli.jl_bt_ota.util;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import java.util.Locale;

public final class BluetoothUtil {
    public static byte[] addressCovertToByteArray(String address) {
        if (address == null || !BluetoothAdapter.checkBluetoothAddress(address)) return null;
        String[] parts = address.split(":");
        byte[] out = new byte[parts.length];
        for (int i = 0; i < parts.length; i++) out[i] = (byte) Integer.parseInt(parts[i], 16);
        return out;
    }

    public static String hexDataCovetToAddress(byte[] data) {
        if (data == null || data.length != 6) return null;
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            if (sb.length() > 0) sb.append(':');
            sb.append(String.format(Locale.US, "%02X", b & 0xFF));
        }
        return sb.toString();
    }

    public static boolean createBond(Context context, BluetoothDevice device) {
        return createBond(device);
    }

    @SuppressLint("MissingPermission")
    public static boolean createBond(BluetoothDevice device) {
        return device != null && device.createBond();
    }
}
