/*
 * Receives the result of a Dexter multi-permission request. Every granted and denied permission is
 * logged. The Bluetooth foreground service start is sent only when exactly three permissions were
 * granted; any other count just shows a debug toast with the count.
 */
package com.evmero.zaltevia.activity;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.util.NotificationUtil;
import com.evmero.zaltevia.util.ToastUtils;

import java.util.List;

public final class BluetoothPermissionsListener implements MultiplePermissionsListener {

    public final MainActivity activity;

    public BluetoothPermissionsListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
        for (PermissionGrantedResponse item : multiplePermissionsReport.getGrantedPermissionResponses()) {
            Logger.t("MainActivity").e("onPermissionsChecked:Granted::::" + item.getRequestedPermission().toString());
        }
        for (PermissionDeniedResponse item : multiplePermissionsReport.getDeniedPermissionResponses()) {
            Logger.t("MainActivity").e("onPermissionsChecked:Denied::::" + item.getRequestedPermission().toString());
        }
        // Only the number granted is compared, not which permissions they are. For example, 2
        // granted gives a toast ending in "size2" and no service start.
        if (multiplePermissionsReport.getGrantedPermissionResponses().size() == 3) {
            // 三个权限都给了
            ToastUtils.showDebug("Android12三个新蓝牙权限都给了");

            NotificationUtil.sendStartBluetoothForegroundServiceAction(activity.activity);
        } else {
            ToastUtils.showDebug("Android12三个新蓝牙权限--授权异常 size" + multiplePermissionsReport.getGrantedPermissionResponses().size());
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
        // Rationale requests are only logged; the request then continues.
        for (PermissionRequest request : list) {
            Logger.t("MainActivity").e("onPermissionRationaleShouldBeShown::::" + request.toString());
        }
        // Without a call on the token, Dexter does not carry the request on to the permission
        // prompt.
        permissionToken.continuePermissionRequest();
    }
}
