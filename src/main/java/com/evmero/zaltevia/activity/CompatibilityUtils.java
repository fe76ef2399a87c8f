/*
 * Thin wrappers around Android 13 (API 33) signatures: a GATT characteristic write that takes a
 * byte array, ApplicationInfoFlags for a metadata lookup, and a typed Serializable extra. Callers
 * must check the SDK level before using them.
 */
package com.evmero.zaltevia.activity;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.evmero.zaltevia.modle.GameTimePlanningBean;

import java.io.Serializable;

public final class CompatibilityUtils {
    public static int writeGattCharacteristic(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic characteristic, byte[] value) {
        // Returns the platform's int status code rather than a boolean, and always uses the
        // default write type, which waits for a response.
        return bluetoothGatt.writeCharacteristic(characteristic, value, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
    }

    public static PackageManager.ApplicationInfoFlags getApplicationInfoFlags() {
        return PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA);
    }

    public static Serializable getGameSettingExtra(Intent intent) {
        // Gives null when the extra is missing or is not a GameTimePlanningBean.
        return intent.getSerializableExtra(
                "KEY_GAME_SETTING",
                GameTimePlanningBean.class);
    }
}
