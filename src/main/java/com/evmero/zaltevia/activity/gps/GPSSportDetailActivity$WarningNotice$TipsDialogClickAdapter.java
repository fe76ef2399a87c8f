package com.evmero.zaltevia.activity.gps;

import com.evmero.zaltevia.view.WarningTipsDialog;

/**
 * The cancel, confirm and acknowledge callbacks are all empty, so this adapter reacts to none of
 * them.
 */
public final class GPSSportDetailActivity$WarningNotice$TipsDialogClickAdapter implements WarningTipsDialog.OnTipsDialogClickListener {
        @Override
        public final void onCancelClick() {
            // 取消按钮的
        }

        @Override
        public final void onConfirmClick() {
            // 确定按钮的
        }

        @Override
        public final void onIKnownClick() {
            // 我知道了
        }
    }
