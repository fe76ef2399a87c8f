/*
 * Positive-button handler for a permission rationale dialog. It dismisses the dialog and then
 * continues the pending request through its token.
 */
package com.evmero.zaltevia.activity.fragment;

import android.content.DialogInterface;

import com.karumi.dexter.PermissionToken;

/**
 * 点击"确定" → 继续请求权限
 */
public final class PermissionRetryClickListener implements DialogInterface.OnClickListener {

    public final PermissionToken permissionToken;

    public PermissionRetryClickListener(PermissionToken permissionToken) {
        this.permissionToken = permissionToken;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        permissionToken.continuePermissionRequest();
    }
}
