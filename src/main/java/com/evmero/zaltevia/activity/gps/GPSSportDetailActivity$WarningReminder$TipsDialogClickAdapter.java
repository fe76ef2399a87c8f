package com.evmero.zaltevia.activity.gps;

import com.evmero.zaltevia.view.WarningTipsDialog;

/**
 * Every dialog callback is empty, so none of the three buttons triggers any behaviour through this
 * adapter.
 */
public final class GPSSportDetailActivity$WarningReminder$TipsDialogClickAdapter implements WarningTipsDialog.OnTipsDialogClickListener {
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
