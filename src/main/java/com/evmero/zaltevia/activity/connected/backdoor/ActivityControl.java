package com.evmero.zaltevia.activity.connected.backdoor;

import android.content.Context;
import android.content.Intent;

/** Restart after a back-door setting change: the app's task is cleared and the launcher screen started again. */
final class ActivityControl {
    static void clearAllModuleTask(Context context) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            context.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        }
    }
}
