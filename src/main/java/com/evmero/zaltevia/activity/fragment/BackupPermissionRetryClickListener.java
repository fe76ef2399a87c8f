/*
 * Positive-button handler for the rationale dialog: it dismisses the dialog and then asks the
 * token to continue the request.
 */
package com.evmero.zaltevia.activity.fragment;

import android.content.DialogInterface;

import com.karumi.dexter.PermissionToken;

/**
 * 点击"确定" → 继续请求权限
 */
public final class BackupPermissionRetryClickListener implements DialogInterface.OnClickListener {

    public final PermissionToken permissionToken;

    public BackupPermissionRetryClickListener(PermissionToken permissionToken) {
        this.permissionToken = permissionToken;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Runs after dismiss(), so any dismiss listener on the dialog has already been notified.
        permissionToken.continuePermissionRequest();
    }
}
