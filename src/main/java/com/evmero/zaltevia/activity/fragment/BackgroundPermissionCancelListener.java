/*
 * Negative-button handler for a permission rationale dialog. It first closes the dialog, then
 * cancels the pending request through the token it was built with.
 */
package com.evmero.zaltevia.activity.fragment;

import android.content.DialogInterface;

import com.karumi.dexter.PermissionToken;

/**
 * 点击"取消" → 取消权限申请
 */
public final class BackgroundPermissionCancelListener implements DialogInterface.OnClickListener {

    public final PermissionToken permissionToken;

    public BackgroundPermissionCancelListener(PermissionToken permissionToken) {
        this.permissionToken = permissionToken;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        permissionToken.cancelPermissionRequest();
    }
}
