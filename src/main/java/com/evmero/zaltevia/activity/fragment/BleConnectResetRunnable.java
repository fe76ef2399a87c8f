/*
 * Clears the saved record of the last Bluetooth connection when run with a HomeFragment. It resets
 * the connect-success flag and the last success address, last connect address and last password in
 * SpUtil, and calls two SqlHelperUtil updates that use the fragment's context.
 */
package com.evmero.zaltevia.activity.fragment;

import android.content.Context;

import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.SpUtil;

public final class BleConnectResetRunnable implements Runnable {
    public final HomeFragment fragment;


    public BleConnectResetRunnable(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public final void run() {
        HomeFragment fragment = this.fragment;
        Context context = fragment.context;

        // Other handlers read this flag. Once it is false, InitViewBtCheckRunnable does nothing,
        // and HomeBluetoothCallback hides the BT banner for any status other than 1.
        SpUtil.saveBoolean(context, "ble_is_connect_device_success", false);
        SqlHelperUtil.updateBleConnect(fragment.context);
        SpUtil.saveString(fragment.context, "ble_last_connect_success_address", "");
        SpUtil.saveString(fragment.context, "ble_last_connect_address", "");
        SqlHelperUtil.updateMac(fragment.context);
        SpUtil.saveString(fragment.context, "ble_last_connect_pwd", "");
    }
}
