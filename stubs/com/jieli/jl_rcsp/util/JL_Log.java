// Stand-in for JieLi RCSP SDK's logger (android.util.Log).
package com.jieli.jl_rcsp.util;

import android.util.Log;

public final class JL_Log {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
