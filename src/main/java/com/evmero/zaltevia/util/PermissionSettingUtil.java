/*
 * Keeps a context so toPerssionUI can later pass it to SettingUtil.gotoSetting.
 */
package com.evmero.zaltevia.util;

import android.content.Context;

// The app's permission page.
public class PermissionSettingUtil {
    private final Context context;

    public PermissionSettingUtil(Context context) {
        this.context = context;
    }

    public void toPerssionUI() {
        SettingUtil.gotoSetting(context);
    }
}
