/*
 * Reads device facts from Build and screen size from the context's display metrics; each method is
 * a direct lookup with no caching.
 */
package com.evmero.zaltevia.util;

import android.content.Context;
import android.os.Build;

// Phone model and screen facts sent to the server and used for screenshots.
public class PhoneUtil {
    public static int getPhoneWid(Context context) {
        // Pixel counts follow the current orientation, so width and height swap when the screen
        // rotates.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getPhoneHei(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static String getBand() {
        return Build.BRAND;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getSysversion() {
        return Build.VERSION.RELEASE;
    }

    public static int getAPIVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getAppProcessName(Context context) {
        return context.getApplicationInfo().processName;
    }
}
