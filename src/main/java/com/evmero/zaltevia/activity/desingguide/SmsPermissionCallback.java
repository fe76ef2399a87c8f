/*
 * Handles the SMS permission outcome for NotifySettingActivity and moves the chain on to contact
 * permission. A grant reports the SMS registration and then requests contacts. Ignoring the prompt
 * skips the report but still requests contacts. A permanent denial opens the system settings
 * screen through the activity's activity field and requests nothing further.
 */
package com.evmero.zaltevia.activity.desingguide;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.permission.OnAllPermissionsGranted;
import com.evmero.zaltevia.util.SettingUtil;

/**
 * 权限请求回调：短信权限
 */
public final class SmsPermissionCallback implements OnAllPermissionsGranted {

    public final NotifySettingActivity activity;

    public SmsPermissionCallback(NotifySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void areAllPermissionsGranted() {
        Logger.t("NotifySettingActivity").i("RC_READ_SMS areAllPermissionsGranted");
        activity.reportSmsRegister();
        activity.requestContactPermission(activity.mStrSms);
    }

    @Override
    public final void onEverDenied() {
        Logger.t("NotifySettingActivity").i("RC_READ_SMS onEverDenied");
        new SettingUtil(activity.activity).toSettingUI();
    }

    @Override
    public final void onIgnore() {
        Logger.t("NotifySettingActivity").i("再次申请，点忽略");
        activity.requestContactPermission(activity.mStrSms);
    }
}
