/*
 * Dialog button handler that does nothing, for buttons that need a listener but no action.
 */
package com.evmero.zaltevia.activity.fragment;

import android.content.DialogInterface;

/**
 * 空操作对话框点击监听
 * 用于不需要处理的按钮
 */
public final class NoOpDialogListener implements DialogInterface.OnClickListener {
    public NoOpDialogListener() {
    }


    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // 空操作
    }
}
