/*
 * Routes local broadcasts for QrcodeBindingActivity: a device reply goes to the QR handler
 * together with a QrcodeSettingCallback, and a disconnect closes the activity.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evmero.zaltevia.ble.readmanager.QRCodeOptHandler;

public final class QrcodeBindingReceiver extends BroadcastReceiver {
    public final QrcodeBindingActivity activity;

    public QrcodeBindingReceiver(QrcodeBindingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Actions with no name are dropped before the string comparisons, which would throw on
        // null.
        if (TextUtils.isEmpty(action)) return;

        if (action.equals("qrcode_operate")) {
            // The reply bytes travel under ble_cmd; the callback reaches the activity through this
            // receiver's activity field.
            byte[] bytes = intent.getByteArrayExtra("ble_cmd");
            QRCodeOptHandler qrCodeOptHandler = QRCodeOptHandler.Companion.getInstance();
            qrCodeOptHandler.handler(bytes, new QrcodeSettingCallback(this));
        } else if (action.equals("bbc_disconnected_device_success")) {
            activity.finish();
        }
    }
}
