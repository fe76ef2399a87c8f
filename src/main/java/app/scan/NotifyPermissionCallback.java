/*
 * Permission result callback for NotifySettingActivity that logs which outcome happened and then
 * calls sendNotifyCommand in every case.
 */
package app.scan;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.activity.desingguide.NotifySettingActivity;
import com.evmero.zaltevia.permission.OnAllPermissionsGranted;

public final class NotifyPermissionCallback implements OnAllPermissionsGranted {

    public final NotifySettingActivity activity;

    public NotifyPermissionCallback(NotifySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void areAllPermissionsGranted() {
        Logger.t("NotifySettingActivity").i("READ_CONATACT areAllPermissionsGranted");
        // Granted, ever denied and ignored all lead to the same call, so the notify command goes
        // out whatever the user chooses; only the log line differs.
        activity.sendNotifyCommand();
    }

    @Override
    public void onEverDenied() {
        Logger.t("NotifySettingActivity").i("READ_CONATACT onEverDenied");
        activity.sendNotifyCommand();
    }

    @Override
    public void onIgnore() {
        Logger.t("NotifySettingActivity").i("再次申请，点忽略");
        activity.sendNotifyCommand();
    }
}
