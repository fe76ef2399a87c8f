/*
 * Dialog button handler that does nothing and leaves it to the dialog whether it closes.
 */
package com.evmero.zaltevia.activity.fragment;

import android.content.DialogInterface;

/**
 * 空操作点击监听器
 * 用于不需要处理点击事件的场景
 */
public final class NoOpClickListener implements DialogInterface.OnClickListener {
    public NoOpClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // 空操作，不做任何处理
    }
}
