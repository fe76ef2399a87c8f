/*
 * Runs one of several message-settings actions chosen by the type given at construction, usually
 * posted to a handler or thread. Type 0 shows a debug toast with the saved notify test flag. Type
 * 1 builds and sends the 20-byte app-notification switch command. Type 2 starts a 3-second wait
 * with a progress dialog, type 3 ends that wait by messaging the activity's handler, and any other
 * type closes the progress dialog.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.os.Handler;

import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.ToastUtils;

public final class MessageSettingTask implements Runnable {
    public final int type;
    public final MessageSettingActivity settingActivity;

    public MessageSettingTask(MessageSettingActivity messageSettingActivity, int i) {
        this.type = i;
        this.settingActivity = messageSettingActivity;
    }

    public final void run() {
        switch (this.type) {
            case 0:
                ToastUtils.showDebug(SpUtil.getBoolean(this.settingActivity.activityContext, "test_notify_flag", false) ? "notify有效" : "notify失效");
                return;
            case 1:
                int i2 = MessageSettingActivity.REQUEST_CODE_UNUSED;
                // Unset bytes stay 0. Byte 0 holds -83, byte 1 holds 1 and byte 19 holds 16. Bytes
                // 2–5 and 7–9 each hold one app's switch from toSwitchByte, combining whether the
                // app is supported with its checkbox state. Byte 6 and bytes 10–18 are left at 0.
                byte[] bArr = new byte[20];
                bArr[0] = (byte) -83;
                bArr[1] = (byte) 1;
                bArr[2] = MessageSettingActivity.toSwitchByte(this.settingActivity.isSupportTiktok, this.settingActivity.sbTiktok.isChecked());
                bArr[3] = MessageSettingActivity.toSwitchByte(this.settingActivity.isSupportTelegram, this.settingActivity.sbTelegram.isChecked());
                bArr[4] = MessageSettingActivity.toSwitchByte(this.settingActivity.isSupportConnected, this.settingActivity.sbConnected.isChecked());
                bArr[5] = MessageSettingActivity.toSwitchByte(this.settingActivity.isSupportKakaoTalk, this.settingActivity.sbKakaoTalk.isChecked());
                bArr[7] = MessageSettingActivity.toSwitchByte(this.settingActivity.isSupportMessenger, this.settingActivity.sbMessenger.isChecked());
                bArr[8] = MessageSettingActivity.toSwitchByte(this.settingActivity.isSupportZalo, this.settingActivity.sbZalo.isChecked());
                bArr[9] = MessageSettingActivity.toSwitchByte(this.settingActivity.isSupportViber, this.settingActivity.sbViber.isChecked());
                bArr[19] = (byte) 16;
                this.settingActivity.sendCommand(bArr);
                return;
            case 2:
                Handler handler = this.settingActivity.messageHandler;
                // Clearing every pending callback and message first means that running type 2
                // again restarts the 3-second wait instead of queuing a second one.
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(new MessageSettingTask(this.settingActivity, 3), 3000);
                this.settingActivity.progressDialog.showNoTips();
                return;
            case 3:
                // Message 789 reaches the activity's handler exactly as a message sent anywhere
                // else would.
                this.settingActivity.messageHandler.sendEmptyMessage(789);
                return;
            default:
                // A null check guards the dismiss, so this is harmless when no dialog was ever
                // created or it is already closed.
                if (this.settingActivity.progressDialog != null && this.settingActivity.progressDialog.isShowing()) {
                    this.settingActivity.progressDialog.disMissDialog();
                    return;
                }
                return;
        }
    }
}
