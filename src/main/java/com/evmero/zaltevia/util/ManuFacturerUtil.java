/*
 * Answers which device maker the app runs on by comparing the Android build's manufacturer name,
 * ignoring case, against fixed names, and groups several makers in isHaveCompatible.
 */
package com.evmero.zaltevia.util;

import android.os.Build;

public class ManuFacturerUtil {
    /**
     * Read once when the class loads; every check except isOnePlusDevice uses this cached value.
     */
    static String manufacturer = Build.MANUFACTURER;

    public static boolean isBiojuet() {
        return manufacturer.equalsIgnoreCase("BIOJUET");
    }

    public static boolean isBlackview() {
        return manufacturer.equalsIgnoreCase("Blackview");
    }

    public static boolean isHuawei() {
        return manufacturer.equalsIgnoreCase("huawei");
    }

    public static boolean isMeizu() {
        return manufacturer.equalsIgnoreCase("meizu");
    }

    public static boolean isOnePlus() {
        return manufacturer.equalsIgnoreCase("oneplus");
    }

    public static boolean isOppo() {
        return manufacturer.equalsIgnoreCase("oppo");
    }

    public static boolean isRealme() {
        return manufacturer.equalsIgnoreCase("realme");
    }

    public static boolean isSamsung() {
        return manufacturer.equalsIgnoreCase("samsung");
    }

    public static boolean isVivo() {
        return manufacturer.equalsIgnoreCase("vivo");
    }

    public static boolean isXiaomi() {
        return manufacturer.equalsIgnoreCase("xiaomi");
    }

    /**
     * Also matches when the model name begins with OnePlus, and that prefix test is
     * case-sensitive, unlike the manufacturer test.
     */
    public static boolean isOnePlusDevice() {
        String manu = Build.MANUFACTURER;
        String model = Build.MODEL;
        if ("OnePlus".equalsIgnoreCase(manu) || model.startsWith("OnePlus")) {
            return true;
        }
        return false;
    }

    /**
     * Either of two manufacturer names counts as this maker.
     */
    public static boolean isLetv() {
        return manufacturer.equalsIgnoreCase("letv") || manufacturer.equalsIgnoreCase("lemobile");
    }

    /**
     * True for seven of the makers checked here; OnePlus, Realme, Blackview and BIOJUET are not
     * included.
     */
    public static boolean isHaveCompatible() {
        return isOppo() || isXiaomi() || isMeizu() || isVivo() || isHuawei() || isSamsung() || isLetv();
    }
}
