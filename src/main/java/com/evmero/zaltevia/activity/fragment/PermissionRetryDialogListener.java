/*
 * Dialog button handler that dismisses the dialog and then continues the pending permission
 * request held in its token. It mirrors PermissionRetryClickListener.
 */
package com.evmero.zaltevia.activity.fragment;

import android.content.DialogInterface;

import com.karumi.dexter.PermissionToken;

/**
 * 权限重试对话框点击监听器。
 * 点击后继续权限请求流程。
 */
public final class PermissionRetryDialogListener implements DialogInterface.OnClickListener {

    public final PermissionToken permissionToken;

    public PermissionRetryDialogListener(PermissionToken permissionToken) {
        this.permissionToken = permissionToken;
    }
    /**
     * 权限重试对话框确认按钮点击处理
     * 关闭对话框并继续权限请求
     * @param dialog 当前对话框
     * @param which 点击的按钮类型
     */

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Runs after dismiss(), so any dismiss listener on the dialog is notified before the
        // request continues.
        permissionToken.continuePermissionRequest();
    }
}
