/*
 * Handles the result of the call and SMS permission request on the message settings screen. Every
 * outcome first calls reportSmsRegister. Full grant then moves on to the contacts request on the
 * UI thread. Denial or ignore instead turns off each phone feature whose permission is still
 * missing and sends the current switch state to the device.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.permission.OnAllPermissionsGranted;

public final class MessageSettingPermissionListener implements OnAllPermissionsGranted {
    public final MessageSettingActivity settingActivity;

    public MessageSettingPermissionListener(MessageSettingActivity messageSettingActivity) {
        this.settingActivity = messageSettingActivity;
    }

    /**
     * On full grant, no switch command is sent here. The next step is the contacts request, which
     * gets the phone and SMS strings joined by a comma.
     */
    public final void areAllPermissionsGranted() {
        MessageSettingActivity.reportSmsRegister(this.settingActivity);
        Logger.t("MessageSettingActivity").i("onlyRequestCall areAllPermissionsGranted");
        // The contacts request is posted to the activity's UI thread instead of running directly
        // inside this callback.
        this.settingActivity.activity.runOnUiThread(new Runnable() {
            public final void run() {
                MessageSettingActivity.onlyRequestContact(MessageSettingPermissionListener.this.settingActivity, MessageSettingPermissionListener.this.settingActivity.mStrPhone + "," + MessageSettingPermissionListener.this.settingActivity.mStrSms);
            }
        });
    }

    /**
     * Permanent denial can leave some permissions granted, so each one is checked again and only
     * features whose permission is still missing are reset.
     */
    public final void onEverDenied() {
        MessageSettingActivity.reportSmsRegister(this.settingActivity);
        Logger.t("MessageSettingActivity").i("onlyRequestCall onEverDenied");
        // Any result other than PERMISSION_GRANTED is treated as missing.
        if (ContextCompat.checkSelfPermission(this.settingActivity.activityContext, "android.permission.READ_SMS") != PackageManager.PERMISSION_GRANTED) {
            this.settingActivity.resetPhoneNoteState();
        }
        // Calls need two permissions. Either one missing resets call state, and if both are
        // missing the reset simply runs twice.
        if (ContextCompat.checkSelfPermission(this.settingActivity.activityContext, "android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
            this.settingActivity.resetPhoneCallState();
        }
        if (ContextCompat.checkSelfPermission(this.settingActivity.activityContext, "android.permission.ANSWER_PHONE_CALLS") != PackageManager.PERMISSION_GRANTED) {
            this.settingActivity.resetPhoneCallState();
        }
        // The switch command is sent after the resets, so the device gets the switch state left
        // after any resets.
        this.settingActivity.sendSwitchCommand();
    }

    /**
     * Same steps as onEverDenied, with a different log line.
     */
    public final void onIgnore() {
        int i = MessageSettingActivity.REQUEST_CODE_UNUSED;
        Logger.t("MessageSettingActivity").i("再次申请，点忽略");
        MessageSettingActivity.reportSmsRegister(this.settingActivity);
        if (ContextCompat.checkSelfPermission(this.settingActivity.activityContext, "android.permission.READ_SMS") != PackageManager.PERMISSION_GRANTED) {
            this.settingActivity.resetPhoneNoteState();
        }
        if (ContextCompat.checkSelfPermission(this.settingActivity.activityContext, "android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
            this.settingActivity.resetPhoneCallState();
        }
        if (ContextCompat.checkSelfPermission(this.settingActivity.activityContext, "android.permission.ANSWER_PHONE_CALLS") != PackageManager.PERMISSION_GRANTED) {
            this.settingActivity.resetPhoneCallState();
        }
        this.settingActivity.sendSwitchCommand();
    }
}
