// Stand-in for the Umeng analytics SDK configuration: analytics is not available, pre-init does nothing.
package com.umeng.commonsdk;

import android.content.Context;

public final class UMConfigure {
    public static void preInit(Context context, String appKey, String channel) {
    }
}
