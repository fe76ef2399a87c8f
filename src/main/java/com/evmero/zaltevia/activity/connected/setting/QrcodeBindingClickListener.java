/*
 * Click handler shared by buttons on the QR code binding screen, with type choosing the action. 0
 * opens the save tutorial for the current QR code type. 1 pushes the QR content to the connected
 * device. Any other value starts picture selection and cropping.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.ble.readmanager.QRCodeOptHandler;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.util.ToastUtils;

public final class QrcodeBindingClickListener implements View.OnClickListener {
    public final int type;
    public final QrcodeBindingActivity activity;

    public QrcodeBindingClickListener(QrcodeBindingActivity activity, int i) {
        this.type = i;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 0:
                // 跳转去保存卡片教程页面
                Intent intent = new Intent(activity, QrcodeSaveTutorialActivity.class);
                // The tutorial screen receives the type code under the _QRCODE_TYPE_ extra key.
                intent.putExtra("_QRCODE_TYPE_", activity.qrcodeType.getCode());
                activity.startActivity(intent);
                break;

            case 1:
                // 推送二维码
                if (TextUtils.isEmpty(activity.qrContent)) {
                    // When nothing is held in memory, this falls back to the content saved for
                    // this QR code type, and the result is kept on the activity for later clicks.
                    activity.qrContent = AppSPUtil.getWalletQRCodeContent(activity.qrcodeType.getCode());
                }
                if (TextUtils.isEmpty(activity.qrContent)) {
                    // 空字符提示
                    activity.warningDialog.setTips(activity.getString(R.string.command_remaind)
                            , activity.getString(R.string.ai_qrcode_platform_name_common_code_add_message));
                    activity.warningDialog.setCenterButtonStyle(null);
                    activity.warningDialog.show();
                    break;
                }
                // The loading dialog is shown with 3000 before the connection check, so it also
                // appears when the device is disconnected and only the toast follows.
                activity.mLoadingDialog.showWithDismiss(activity.getString(R.string.ai_qrcode_platform_name_common_binding), 3000);
                if (ZalteViaApplication.isConnected()) {
                    QRCodeOptHandler.Companion.getInstance().sendQRCode(activity.qrcodeType, activity.qrContent);
                } else {
                    ToastUtils.show(R.string.command_ble_disconnect_toast);
                }
                break;

            default:
                // 调用图片选择器选择照片
                activity.selectAndCropPicture();
                break;
        }
    }
}
