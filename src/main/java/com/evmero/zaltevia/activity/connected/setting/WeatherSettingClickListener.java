/*
 * Button handler for the weather settings dialog, chosen by type. Type 0 opens the system settings
 * screen and closes the dialog. Any other type closes the dialog and goes on without changing
 * settings.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.view.View;

import com.evmero.zaltevia.util.SettingUtil;

public final class WeatherSettingClickListener implements View.OnClickListener {
    public final int type;
    public final WeatherSettingActivity activity;

    public WeatherSettingClickListener(WeatherSettingActivity weatherSettingActivity, int i) {
        this.type = i;
        this.activity = weatherSettingActivity;
    }

    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                WeatherSettingActivity weatherSettingActivity = this.activity;
                int i = WeatherSettingActivity.REQUEST_CODE_UNUSED;
                // Settings are opened before the dismiss, so the dialog closes after the new
                // screen has been requested.
                new SettingUtil(weatherSettingActivity).toSettingUI();
                this.activity.settingDialog.disMissDialog();
                return;
            default:
                this.activity.settingDialog.disMissDialog();
                // Dismissing first means the dialog is gone before continueWithoutSetting runs.
                this.activity.continueWithoutSetting();
                return;
        }
    }
}
