/*
 * Asks for the wearable's real-time heart rate to be started or stopped. It does this by sending a
 * local broadcast with the action "bbc_batter_server", carrying a BleProfile command and a text
 * label, to whichever receiver is registered for that action.
 */
package com.evmero.zaltevia.ble.readmanager;

import android.content.Context;
import android.content.Intent;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ble.BleProfile;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class HeartHandler {
    private static final String TAG = HeartHandler.class.getSimpleName();
    private Context mContext;

    public HeartHandler(Context context) {
        this.mContext = context;
    }

    public enum HeartOperate {
        WEARWRONG, NORMAL, UNKONW
    }

    /**
     * Same broadcast as readCurrentHeart, only with the close command.
     */
    public void closeCurrentHeart() {
        Logger.t(TAG).w("关闭实时心率!!!!");
        Intent intent = new Intent("bbc_batter_server");
        intent.putExtra("ble_cmd", BleProfile.RATE_CURRENT_CLOSE);
        intent.putExtra("ble_optinon", "关闭实时心率");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }


    public void readCurrentHeart() {
        Logger.t(TAG).w("读取实时心率!!!!");
        Intent intent = new Intent("bbc_batter_server");
        intent.putExtra("ble_cmd", BleProfile.RATE_CURRENT_READ);
        intent.putExtra("ble_optinon", "读取实时心率");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

}
