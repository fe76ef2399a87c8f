package com.evmero.zaltevia.activity.gps;

import com.evmero.zaltevia.view.WarningTipsDialog;

/**
 * All three callbacks have empty bodies, so cancel, confirm and acknowledge clicks cause no action
 * here.
 */
public final class GPSSportDetailActivity$WarningPrompt$TipsDialogClickAdapter implements WarningTipsDialog.OnTipsDialogClickListener {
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
