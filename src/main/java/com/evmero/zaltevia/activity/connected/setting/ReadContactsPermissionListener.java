/*
 * Handles the contacts permission result on the message settings screen. All three outcomes
 * (granted, permanently denied, ignored) send the switch command to the device, so the command
 * goes out whether or not contacts access was given. Only the log line differs.
 */
package com.evmero.zaltevia.activity.connected.setting;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.permission.OnAllPermissionsGranted;

public final class ReadContactsPermissionListener implements OnAllPermissionsGranted {
    public final MessageSettingActivity settingActivity;

    public ReadContactsPermissionListener(MessageSettingActivity messageSettingActivity) {
        this.settingActivity = messageSettingActivity;
    }

    public final void areAllPermissionsGranted() {
        int i = MessageSettingActivity.REQUEST_CODE_UNUSED;
        Logger.t("MessageSettingActivity").i("READ_CONATACT areAllPermissionsGranted");
        this.settingActivity.sendSwitchCommand();
    }

    public final void onEverDenied() {
        int i = MessageSettingActivity.REQUEST_CODE_UNUSED;
        // Here the command is sent before the log line, unlike in the other two callbacks.
        this.settingActivity.sendSwitchCommand();
        Logger.t("MessageSettingActivity").i("READ_CONATACT onEverDenied");
    }

    public final void onIgnore() {
        int i = MessageSettingActivity.REQUEST_CODE_UNUSED;
        Logger.t("MessageSettingActivity").i("再次申请，点忽略");
        this.settingActivity.sendSwitchCommand();
    }
}
