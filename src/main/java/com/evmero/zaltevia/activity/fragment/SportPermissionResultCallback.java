/*
 * Sorts the result of the sport permission request into three outcomes. If anything was granted,
 * it logs the list and calls the grant callback, which goes on to the background-location check.
 * If nothing was granted but some permissions need a rationale, it shows the fragment's location
 * tips dialog, and confirming there opens system settings. Otherwise it logs the denied list and
 * calls onDenied.
 */
package com.evmero.zaltevia.activity.fragment;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.evmero.zaltevia.util.SettingUtil;
import com.evmero.zaltevia.util.log.HBLogger;
import com.evmero.zaltevia.view.WarningTipsDialog;

import java.util.List;

/**
 * 运动权限申请结果回调
 */
public final class SportPermissionResultCallback implements PermissionUtils.SingleCallback {

    public final SportFragment sportFragment;
    /**
     * Declared as the SimpleCallback interface, although the constructor accepts only
     * SportPermissionCallback.
     */
    public final PermissionUtils.SimpleCallback grantCallback;

    public SportPermissionResultCallback(SportFragment sportFragment, SportPermissionCallback grantCallback) {
        this.sportFragment = sportFragment;
        this.grantCallback = grantCallback;
    }

    @Override
    public final void callback(boolean allGranted, List<String> grantedList, List<String> shouldShowRationaleList, List<String> deniedList) {
        Object[] args = {allGranted, grantedList, shouldShowRationaleList, deniedList};
        // Logs all four values of the result together in one call.
        LogUtils.d(args);

        // Only grantedList decides this branch, not allGranted. For example, granted [A] and
        // denied [B] still take the grant path.
        if (!grantedList.isEmpty()) {
            // 权限授权成功
            HBLogger.bleWriteLog("【权限申请成功】:" + grantedList);
            grantCallback.onGranted();
        } else if (!shouldShowRationaleList.isEmpty()) {
            // 权限被永久拒绝，弹窗提示；点击确认后跳转系统设置
            WarningTipsDialog dialog = sportFragment.locationTipsDialog;
            dialog.show(new WarningTipsDialog.OnTipsDialogClickListener() {
                @Override
                public final void onConfirmClick() {
                    SettingUtil settingUtil = new SettingUtil(sportFragment.getActivity());
                    settingUtil.toSettingUI();
                }

                @Override
                public final void onCancelClick() {
                }

                @Override
                public final void onIKnownClick() {
                }
            });
        } else {
            // 权限被拒绝
            HBLogger.bleWriteLog("【权限被拒】:" + deniedList);
            // Reached when both grantedList and shouldShowRationaleList are empty.
            grantCallback.onDenied();
        }
    }
}
