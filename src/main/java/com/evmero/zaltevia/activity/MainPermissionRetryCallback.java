/*
 * Permission callback in which only a full grant acts, passing the activity to
 * MainActivity.rejectCall. Ignoring and permanent denial are only logged, so nothing else happens
 * in those cases.
 */
package com.evmero.zaltevia.activity;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.permission.OnAllPermissionsGranted;

public final class MainPermissionRetryCallback implements OnAllPermissionsGranted {

    public final MainActivity activity;

    public MainPermissionRetryCallback(MainActivity activity) {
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
