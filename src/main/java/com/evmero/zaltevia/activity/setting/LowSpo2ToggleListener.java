/*
 * Switches the low-oxygen reminder on the watch on or off. On each click it gets a B8 command
 * array from BleInfoUtil and sets byte 10 from the toggle state. It then logs the array in hex and
 * sends it in a local broadcast for "bbc_batter_server" to forward to the watch.
 */
package com.evmero.zaltevia.activity.setting;

import android.content.Intent;
import android.view.View;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.util.BleInfoUtil;
import com.evmero.zaltevia.util.ConvertHelper;
import com.evmero.zaltevia.util.log.HBLogger;

public final class LowSpo2ToggleListener implements View.OnClickListener {
    public final LowSpo2hRemindActivity activity;

    public LowSpo2ToggleListener(LowSpo2hRemindActivity act) {
        this.activity = act;
    }

    @Override
    public final void onClick(View v) {
        byte[] b8Cmd = BleInfoUtil.getB8Cmd_1(activity.appContext.getApplicationContext());
        if (activity.mRemindToggle.isChecked()) {
            // Byte 10 holds the switch: 1 when the toggle is checked, 2 when unchecked, so the
            // array must be at least 11 bytes long.
            b8Cmd[10] = 0x1;
            Logger.t("LowSpo2hRemindActivity").i("open");
        } else {
            b8Cmd[10] = 0x2;
            Logger.t("LowSpo2hRemindActivity").i("close");
        }
        HBLogger.bleWriteLog("【B8开关指令】 低氧报警页面开关切换:" + ConvertHelper.byte2HexForShow(b8Cmd));
        Intent intent = cn.peldevo.commons.util.CommonUtils.logAndCreateIntent(Logger.t("LowSpo2hRemindActivity"), "发内容给手表", new Object[0], "bbc_batter_server");
        // The receiver reads the bytes from "ble_cmd"; "ble_optinon" carries the same label text
        // that was logged.
        intent.putExtra("ble_cmd", b8Cmd);
        intent.putExtra("ble_optinon", "发内容给手表");
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(activity.appContext).sendBroadcast(intent);
    }
}
