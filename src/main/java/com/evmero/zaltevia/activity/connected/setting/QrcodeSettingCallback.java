/*
 * Receives the device's answer to a QR code setting and applies it to QrcodeBindingActivity
 * through the receiver's activity field. On success it saves the file path and content under the
 * type code and refreshes qrContent; on failure it only reports. Both paths close the loading
 * dialog after a 500 ms delay.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.ble.readmanager.IQRCodeSettingListener;
import com.evmero.zaltevia.util.AppSPUtil;

public final class QrcodeSettingCallback implements IQRCodeSettingListener {
    public final QrcodeBindingReceiver receiver;

    public QrcodeSettingCallback(QrcodeBindingReceiver receiver) {
        this.receiver = receiver;
    }

    // 二维码设置结果回调 【成功、失败】
    @Override
    public final void onQRCodeSettingSuccess() {
        receiver.activity.dismissLoadDialogDelay(500L);

        // 保存二维码图片路径和内容
        if (! TextUtils.isEmpty(receiver.activity.walletFilePath)) {
            Logger.t("QrcodeBindingActivity").e(receiver.activity.qrcodeType.getDes() + " - " + receiver.activity.walletFilePath);
            Logger.t("QrcodeBindingActivity").e(receiver.activity.qrcodeType.getDes() + " - " + receiver.activity.qrContent);

            AppSPUtil.saveWalletQRCodeFilePath(receiver.activity.qrcodeType.getCode(), receiver.activity.walletFilePath);
            AppSPUtil.saveWalletQRCodeContent(receiver.activity.qrcodeType.getCode(), receiver.activity.qrContent);
        }
        receiver.activity.showMsg(R.string.ai_qrcode_platform_name_common_binding_success);

        // 重新读取已保存的二维码内容
        receiver.activity.qrContent = AppSPUtil.getWalletQRCodeContent(receiver.activity.qrcodeType.getCode());
    }

    @Override
    public final void onQRCodeSettingFailed() {
        receiver.activity.showMsg(R.string.ai_qrcode_platform_name_common_binding_failed);
        receiver.activity.dismissLoadDialogDelay(500L);
    }
}
