/*
 * Permission callback for the scan permission activity that acts only in onEverDenied, where it
 * opens the system settings page through SettingUtil. The all-granted and ignore callbacks have
 * empty bodies.
 */
package app.scan;

import com.evmero.zaltevia.activity.desingguide.ScanPermissionActivity;
import com.evmero.zaltevia.permission.OnAllPermissionsGranted;
import com.evmero.zaltevia.util.SettingUtil;

public final class PermissionResultCallback implements OnAllPermissionsGranted {
    public final ScanPermissionActivity activity;

    public PermissionResultCallback(ScanPermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEverDenied() {
        SettingUtil settingUtil = new SettingUtil(activity);
        settingUtil.toSettingUI();
    }

    @Override
    public void areAllPermissionsGranted() {
    }

    @Override
    public void onIgnore() {
    }
}
