/*
 * Handles the combined phone and SMS permission outcome for NotifySettingActivity, and every
 * outcome reports the SMS registration. Only a grant goes on to request contact permission,
 * passing the phone and SMS strings joined by a comma. A permanent denial opens system settings,
 * and ignoring the prompt ends the chain without asking for contacts.
 */
package com.evmero.zaltevia.activity.desingguide;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.permission.OnAllPermissionsGranted;
import com.evmero.zaltevia.util.SettingUtil;

/**
 * 权限请求回调：来电+短信权限
 */
public final class SmsPhonePermissionCallback implements OnAllPermissionsGranted {

    public final NotifySettingActivity activity;

    public SmsPhonePermissionCallback(NotifySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void areAllPermissionsGranted() {
        activity.reportSmsRegister();
        Logger.t("NotifySettingActivity").i("requestSMSAndPhone areAllPermissionsGranted");
        // For example, label strings "Phone" and "SMS" are passed as "Phone,SMS".
        activity.requestContactPermission(activity.mStrPhone + "," + activity.mStrSms);
    }

    @Override
    public final void onEverDenied() {
        activity.reportSmsRegister();
        Logger.t("NotifySettingActivity").i("onlyRequestCall onEverDenied");
        new SettingUtil(activity.activity).toSettingUI();
    }

    @Override
    public final void onIgnore() {
        Logger.t("NotifySettingActivity").i("再次申请，点忽略");
        activity.reportSmsRegister();
    }
}
