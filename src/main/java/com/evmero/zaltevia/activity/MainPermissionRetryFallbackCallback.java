/*
 * Same handling as MainPermissionRetryCallback: a full grant calls MainActivity.rejectCall with
 * the activity. Ignoring and permanent denial only write a log line, with no other effect.
 */
package com.evmero.zaltevia.activity;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.permission.OnAllPermissionsGranted;

public final class MainPermissionRetryFallbackCallback implements OnAllPermissionsGranted {

    public final MainActivity activity;

    public MainPermissionRetryFallbackCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIgnore() {
        Logger.t("MainActivity").i("再次申请，点忽略");
    }

    @Override
    public void areAllPermissionsGranted() {
        MainActivity.rejectCall(activity);
    }

    @Override
    public void onEverDenied() {
        Logger.t("MainActivity").i("永久拒绝权限");
    }
}
