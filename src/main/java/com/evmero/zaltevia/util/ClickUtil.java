package com.evmero.zaltevia.util;

// Guards against double taps.
public class ClickUtil {
    private static long last;

    /** True when called again within 500 ms. */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - last < 500;
        last = now;
        return fast;
    }
}
