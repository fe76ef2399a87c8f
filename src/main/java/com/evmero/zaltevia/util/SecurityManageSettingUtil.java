/*
 * Opens a phone vendor's own security or permission management screen by launching a named
 * activity in that vendor's system app. The public entry point, toSecurityManageUI, runs
 * ManuFacturerUtil checks in a fixed order and calls one private vendor method. Each vendor method
 * passes one or more package and activity pairs to settingSecurity, trying the next pair when a
 * launch throws. The Activity given to the constructor is used for every launch, so it must be
 * non-null. If no check matches, nothing is launched and the caller gets no feedback.
 */
package com.evmero.zaltevia.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

public class SecurityManageSettingUtil {

    /**
     * Context used to start the target activity; set once in the constructor and never checked for
     * null.
     */
    Activity activity;

    public SecurityManageSettingUtil(Activity activity) {
        this.activity = activity;
    }

    /**
     * Builds an explicit intent for the given component, adds this app's package name as the
     * "packageName" extra and starts it in a new task. Any failure from startActivity, such as the
     * component not being installed, is rethrown so callers can try the next candidate.
     */
    private void settingSecurity(String pkgName, String activityName) throws Exception {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("packageName", "com.evmero.zaltevia");
        ComponentName comp = new ComponentName(pkgName, activityName);
        intent.setComponent(comp);
        activity.startActivity(intent);
    }


    private void settingSecurityMeizu() {
        try {
            settingSecurity("com.meizu.safe", "com.meizu.safe.SecurityCenterActivity");
        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    /**
     * Tries four components in order, moving to the next only when the one before throws; only the
     * last failure is printed, and the earlier ones are dropped.
     */
    private void settingSecurityOppo() {
        try {
            settingSecurity("com.coloros.phonemanager", "com.coloros.phonemanager.newrequest.SecurityScanActivity");
        } catch (Exception e) {
            try {
                settingSecurity("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity");
            } catch (Exception ex) {
                try {
                    settingSecurity("com.coloros.safecenter", "com.coloros.safecenter.SecureSafeMainActivity");
                } catch (Exception exx) {
                    try {
                        settingSecurity("com.coloros.safecenter", "com.coloros.privacypermissionsentry.PermissionTopActivity");
                    } catch (Exception exxx) {
                        exxx.printStackTrace();
                    }
                }
            }

        }
    }

    /**
     * A failed launch is swallowed without logging, so on a device without this component the call
     * simply does nothing.
     */
    private void settingSecurityXiaomi() {
        try {
            settingSecurity("com.miui.securitycenter", "com.miui.permcenter.MainAcitivty");
        } catch (Exception e) {

        }
    }

    /**
     * Tries a second package with the same activity class when the first fails; both exceptions
     * are printed, the second one first.
     */
    private void settingSecuritySamsung() {
        try {
            settingSecurity("com.samsung.android.sm_cn", "com.samsung.android.sm.app.dashboard.SmartManagerDashBoardActivity");
        } catch (Exception e) {
            try {
                settingSecurity("com.samsung.android.sm", "com.samsung.android.sm.app.dashboard.SmartManagerDashBoardActivity");
            } catch (Exception except) {
                except.printStackTrace();
            }
            e.printStackTrace();
        }
    }

    private void settingSecurityHuawei() {
        try {
            settingSecurity("com.huawei.systemmanager", "com.huawei.systemmanager.mainscreen.MainScreenActivity");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void settingSecurityVivo() {
        try {
            settingSecurity("com.iqoo.secure", "com.iqoo.secure.MainGuideActivity");
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    private void settingSecurityLesi() {
        try {
            settingSecurity("com.letv.android.letvsafe", "com.letv.android.supermanager.activity.PermissionManagerActivity");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //------------------------------------------------------------------------------------------------------
    //外部接口
    public void toSecurityManageUI() {
        // Only the first matching check runs, so if two checks could both be true for one device,
        // this order decides which screen opens.
        if (ManuFacturerUtil.isHuawei()) {
            this.settingSecurityHuawei();//华为
        } else if (ManuFacturerUtil.isXiaomi()) {
            this.settingSecurityXiaomi();//小米
        } else if (ManuFacturerUtil.isOppo()) {
            this.settingSecurityOppo();//Oppo
        } else if (ManuFacturerUtil.isSamsung()) {
            this.settingSecuritySamsung();//三星
        } else if (ManuFacturerUtil.isLetv()) {
            this.settingSecurityLesi();//乐视
        } else if (ManuFacturerUtil.isVivo()) {
            this.settingSecurityVivo();//VIVO
        } else if (ManuFacturerUtil.isMeizu()) {
            this.settingSecurityMeizu();//MEIZU
        }


    }

}
