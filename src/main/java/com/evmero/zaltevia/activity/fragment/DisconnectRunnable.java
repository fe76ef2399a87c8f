/*
 * Tears down the Bluetooth connection state for HomeFragment. It schedules a reconnect to the last
 * address, resets the BLE connection on a pool thread, and clears unbound data. It also writes
 * three connection preferences as false and then broadcasts the disconnect action. The 500 ms
 * sleep blocks whichever thread runs this task.
 */
package com.evmero.zaltevia.activity.fragment;

import android.os.SystemClock;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.LocalBroadcastSender;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.thread.HBThreadPools;

import connection.DeviceConnectTask;

public final class DisconnectRunnable implements Runnable {
  public final HomeFragment homeFragment;

  public DisconnectRunnable(HomeFragment fragment) {
    this.homeFragment = fragment;
  }

  @Override
  public final void run() {
    String address = SpUtil
        .getString(homeFragment.mContext, "ble_last_connect_address", "");
    // With no saved address, no reconnect is scheduled, but the rest of the teardown still runs.
    if (!TextUtils.isEmpty(address)) {
      // The task goes to the application's UI handler with a 2000 ms delay, so it runs after the
      // flags below are already written.
      DeviceConnectTask task = new DeviceConnectTask(address, 3);
      ZalteViaApplication.instance.uiHandler
          .postDelayed(task, 2000);
    }
    HBThreadPools.getInstance().execute(new BleConnectResetRunnable(homeFragment));
    Logger.t("HomeFragment").d("disConnect");
    SqlHelperUtil.clearAllUnBinder();
    SpUtil.saveBoolean(homeFragment.mContext, "_K_BT_ON_OFF_STATE", false);
    SpUtil.saveBoolean(homeFragment.mContext, "_K_IS_BT_CONNECTED", false);
    SpUtil
        .saveBoolean(homeFragment.mContext, "ENABLE_CONTROL_BT_CONNECT", false);
    // The broadcast waits 500 ms after the preferences are written. Receivers of the disconnect
    // action therefore read the false flags.
    SystemClock.sleep(500);
    LocalBroadcastSender.getInstance().sendDisconnectAction();
  }
}
