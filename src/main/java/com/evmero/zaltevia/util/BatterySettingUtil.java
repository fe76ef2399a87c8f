/*
 * Opens the battery-optimisation settings screen from any Context, and falls back to
 * SettingUtil.gotoSetting when starting it throws.
 */
package com.evmero.zaltevia.util;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

// The system battery-optimisation list, where the app can be exempted.
public class BatterySettingUtil {
    private final Context context;

    public BatterySettingUtil(Context context) {
        this.context = context;
    }

    public void toBatteryUI() {
        try {
            // NEW_TASK lets this start from a non-activity context such as the application.
            context.startActivity(new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e) {
            SettingUtil.gotoSetting(context);
        }
    }
}
