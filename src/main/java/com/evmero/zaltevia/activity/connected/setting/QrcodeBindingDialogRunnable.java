/*
 * UI task pair that replaces the QR binding screen's warning with a notice that the QR content
 * differs. Type 0 dismisses any warning that is showing and schedules type 1 on the application's
 * UI handler after 800 ms. Type 1 builds and shows a fresh dialog.
 */
package com.evmero.zaltevia.activity.connected.setting;

import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.view.WarningTipsDialog;

public final class QrcodeBindingDialogRunnable implements Runnable {
    public final int type;
    public final QrcodeBindingActivity activity;

    public QrcodeBindingDialogRunnable(QrcodeBindingActivity activity, int i) {
        this.type = i;
        this.activity = activity;
    }

    @Override
    public void run() {
        QrcodeBindingActivity activity ;
        switch (type) {
            case 0:
                activity = this.activity;
                // The null check covers a screen where no warning dialog has been created yet.
                if (activity.warningDialog != null && activity.warningDialog.isShowing()) {
                    activity.warningDialog.dismiss();
                }
                // 延迟后显示提示对话框
                ZalteViaApplication.instance.uiHandler.postDelayed(new QrcodeBindingDialogRunnable(activity, 1), 800L);
                break;

            default:
                activity = this.activity;
                // 显示二维码内容不一致的提示对话框
                activity.warningDialog = new WarningTipsDialog(activity);
                activity.warningDialog.setTips(activity.getString(R.string.command_remaind)
                        , activity.getString(R.string.ai_qrcode_platform_name_common_code_different_info));
                activity.warningDialog.setCenterButtonStyle(null);
                activity.warningDialog.show();
                break;
        }

    }
}
