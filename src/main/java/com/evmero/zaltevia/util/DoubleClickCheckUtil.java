/*
 * Debounces taps by comparing the elapsed-realtime clock with one static last-accepted time. Both
 * overloads share that time, and only an accepted tap moves it forward.
 */
package com.evmero.zaltevia.util;

import android.os.SystemClock;

public class DoubleClickCheckUtil {
    private static final long TIME = 800;
    private static long lastClickTime = 0;

    public static boolean isFastDoubleClick() {
        long currentTime = SystemClock.elapsedRealtime();
        long timeD = currentTime - lastClickTime;
        if (timeD < TIME) {

            ToastUtils.showDebug("你点的太快了");
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    public static boolean isFastDoubleClick(int time) {
        int mTime;
        // Windows below 600 ms are raised to 600, so a call with 200 still rejects a tap that
        // comes 500 ms after the last accepted one.
        if (time < 600) {
            mTime = 600;
        } else {
            mTime = time;
        }
        long currentTime = SystemClock.elapsedRealtime();
        long timeD = currentTime - lastClickTime;
        if (timeD < mTime) {
            ToastUtils.showDebug("你点的太快了");
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }
}
