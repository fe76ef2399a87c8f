/*
 * Dismiss listener that cancels the pending permission request in its token every time the dialog
 * closes, whether by a button, the back key or code.
 */
package com.evmero.zaltevia.activity.fragment;

import android.content.DialogInterface;

import com.karumi.dexter.PermissionToken;

/**
 * 权限请求弹窗关闭监听器。
 * 当权限请求弹窗被关闭时触发，取消权限请求。
 */
public final class PermissionRequestDismissListener implements DialogInterface.OnDismissListener {

    public final PermissionToken permissionToken;

    public PermissionRequestDismissListener(PermissionToken permissionToken) {
        this.permissionToken = permissionToken;
    }
    /**
     * 权限请求弹窗关闭处理
     * 取消权限请求
     * @param dialog 被关闭的对话框
     */

    @Override
    public final void onDismiss(DialogInterface dialog) {
        permissionToken.cancelPermissionRequest();
    }
}
