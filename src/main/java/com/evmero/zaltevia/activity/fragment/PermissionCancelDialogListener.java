/*
 * Dialog button handler that closes the dialog and then cancels the pending permission request
 * held in its token. Its behaviour matches PermissionCancelClickListener.
 */
package com.evmero.zaltevia.activity.fragment;

import android.content.DialogInterface;

import com.karumi.dexter.PermissionToken;

/**
 * 权限取消对话框点击监听器。
 * 点击后取消权限请求。
 */
public final class PermissionCancelDialogListener implements DialogInterface.OnClickListener {

    public final PermissionToken permissionToken;

    public PermissionCancelDialogListener(PermissionToken permissionToken) {
        this.permissionToken = permissionToken;
    }
    /**
     * 权限取消对话框取消按钮点击处理
     * 关闭对话框并取消权限请求
     * @param dialog 当前对话框
     * @param which 点击的按钮类型
     */

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Cancelling after dismiss() means a dismiss listener on the same dialog has already run.
        permissionToken.cancelPermissionRequest();
    }
}
