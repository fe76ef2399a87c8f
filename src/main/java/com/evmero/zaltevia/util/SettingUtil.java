/*
 * Builds an intent for the system's app-details settings page of this app's package and starts it
 * from the given context. The instance form only keeps a context and delegates to the static
 * method.
 */
package com.evmero.zaltevia.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

// Opens this app's page in the system settings (permissions etc.).
public class SettingUtil {
    private final Context context;

    public SettingUtil(Context context) {
        this.context = context;
    }

    public void toSettingUI() {
        gotoSetting(context);
    }

    public static void gotoSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
        // Required because the context may not be an activity, and starting an activity from a
        // non-activity context needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
