// Stand-in for Tencent Bugly's Android version check.
package com.tencent.bugly.common.utils;

import android.os.Build;

public final class AndroidVersion {
    public static boolean isOverKitKat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }
}
