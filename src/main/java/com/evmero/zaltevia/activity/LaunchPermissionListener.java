/*
 * Permission callback for the launch screen. Only the "ever denied" case does anything: it opens
 * the system settings screen through SettingUtil.
 */
package com.evmero.zaltevia.activity;

import com.evmero.zaltevia.permission.OnAllPermissionsGranted;
import com.evmero.zaltevia.util.SettingUtil;

public final class LaunchPermissionListener implements OnAllPermissionsGranted {
    public final LaunchActivity activity;

    public LaunchPermissionListener(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEverDenied() {
        SettingUtil settingUtil = new SettingUtil(this.activity);
        settingUtil.toSettingUI();
    }

    /**
     * The all-granted and ignore callbacks leave the launch flow untouched.
     */
    @Override
    public void areAllPermissionsGranted() {
    }

    @Override
    public void onIgnore() {
    }
}
