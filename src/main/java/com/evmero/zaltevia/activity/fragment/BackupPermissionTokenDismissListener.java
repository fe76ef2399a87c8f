/*
 * Dismiss listener that cancels the pending permission request held in its token whenever the
 * dialog closes, for any reason.
 */
package com.evmero.zaltevia.activity.fragment;

import android.content.DialogInterface;

import com.karumi.dexter.PermissionToken;

/**
 * 权限弹窗关闭时取消权限申请
 */
public final class BackupPermissionTokenDismissListener implements DialogInterface.OnDismissListener {

    public final PermissionToken permissionToken;

    public BackupPermissionTokenDismissListener(PermissionToken permissionToken) {
        this.permissionToken = permissionToken;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        permissionToken.cancelPermissionRequest();
    }
}
