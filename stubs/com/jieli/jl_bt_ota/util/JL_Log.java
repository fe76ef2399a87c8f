// Stand-in for JieLi OTA SDK's logger (android.util.Log).
package com.jieli.jl_bt_ota.util;

import android.util.Log;

public final class JL_Log {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
