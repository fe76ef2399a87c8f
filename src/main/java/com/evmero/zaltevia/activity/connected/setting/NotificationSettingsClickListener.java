/*
 * Dialog button listener that opens the system screen where the user can grant the app
 * notification-listener access.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.content.DialogInterface;
import android.content.Intent;

public final class NotificationSettingsClickListener implements DialogInterface.OnClickListener {
    public final MessageSettingActivity settingActivity;

    public NotificationSettingsClickListener(MessageSettingActivity messageSettingActivity) {
        this.settingActivity = messageSettingActivity;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        MessageSettingActivity messageSettingActivity = this.settingActivity;
        int i2 = MessageSettingActivity.REQUEST_CODE_UNUSED;
        // The action string is the value of Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, and
        // the screen opens from the message settings activity.
        messageSettingActivity.startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
    }
}
