/*
 * Dialog button handler that only closes the dialog it belongs to, whichever button triggered it.
 */
package com.evmero.zaltevia.activity.fragment;

import android.content.DialogInterface;

/**
 * 对话框消失点击监听器
 * 点击后关闭对话框
 */
public final class DialogDismissClickListener implements DialogInterface.OnClickListener {
    public DialogDismissClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // 关闭对话框
        dialog.dismiss();
    }
}
