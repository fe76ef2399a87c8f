/*
 * Decides, when HomeFragment's view is set up, whether the BT setting banner should be enabled.
 * The check applies only when a device connection was recorded as successful and the saved CPU
 * type is 1. It then asks KDeviceBTHandler about the classic Bluetooth state.
 */
package com.evmero.zaltevia.activity.fragment;

import android.content.Context;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ble.readmanager.KDeviceBTHandler;
import com.evmero.zaltevia.util.SpUtil;

public final class InitViewBtCheckRunnable implements Runnable {
    public final HomeFragment fragment;


    public InitViewBtCheckRunnable(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public final void run() {
        HomeFragment homeFragment =  this.fragment;
        Context context = homeFragment.context;
        // With either condition false, for example no successful connection yet, the banner is
        // left alone.
        if (SpUtil.getBoolean(context, "ble_is_connect_device_success", false) &&  SpUtil.getInt(homeFragment.context, "function_cpu_type", 0) == 1) {
            // Bluetooth off, or on but disconnected, both enable the banner.
            if (!KDeviceBTHandler.isBTOpen() || KDeviceBTHandler.isBTDisconnected()) {
                Logger.t("KDeviceBTHandler").d("-initView-  --> - BT未打开 或 BT断链");
                homeFragment.enable2SettingBT();
            } else if (KDeviceBTHandler.isBTBroadcasting()) {
                Logger.t("KDeviceBTHandler").d("-initView-  --> - BT广播中");
                homeFragment.enable2SettingBT();
            }
        }
    }
}
