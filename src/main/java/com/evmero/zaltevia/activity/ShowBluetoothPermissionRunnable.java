/*
 * Runnable that shows the main screen's Bluetooth-scan permission window. The new window is stored
 * in the activity's permissionDenyWindow field, so a later run can find and replace it. Its
 * listener acts only in the "ever denied" case, where it opens system settings; the granted and
 * ignore callbacks do nothing.
 */
package com.evmero.zaltevia.activity;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.permission.OnAllPermissionsGranted;
import com.evmero.zaltevia.permission.PermissionDenyWindow;
import com.evmero.zaltevia.util.SettingUtil;

public final class ShowBluetoothPermissionRunnable implements Runnable {
    public final MainActivity activity;

    public ShowBluetoothPermissionRunnable(MainActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        // A window still on screen is dismissed and its reference cleared, and a new
        // window then takes its place.
        if (this.activity.permissionDenyWindow != null && this.activity.permissionDenyWindow.isShowing()) {
            this.activity.permissionDenyWindow.dismiss();
            this.activity.permissionDenyWindow = null;
        }

        // The window gets the Bluetooth icon, the activity's title, tips and settings strings, an
        // empty string, false, and the listener.
        this.activity.permissionDenyWindow = new PermissionDenyWindow(this.activity,
                R.drawable.permission_icon_searchbt, this.activity.mStrBluetooth,
                this.activity.mStrBluetoothScanPermissionTips, "", this.activity.mSettingStr, false, new OnAllPermissionsGranted() {
            public void areAllPermissionsGranted() {
            }

            public void onEverDenied() {
                // The settings helper uses the activity that owns this runnable, the same one that
                // holds the window.
                SettingUtil settingUtil = new SettingUtil(ShowBluetoothPermissionRunnable.this.activity);
                settingUtil.toSettingUI();
            }

            public void onIgnore() {
            }
        });
        // Shown right after it is stored, so the field always points to the window on screen.
        this.activity.permissionDenyWindow.show();
    }
}
