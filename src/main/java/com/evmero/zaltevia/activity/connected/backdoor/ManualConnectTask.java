/*
 * Runs one manual connection attempt, meant to be posted as a Runnable by ShowBackActivity. It
 * logs the current ConnectTestManager count, broadcasts a manual connect request for the given
 * address and name, and then records that address as the last connection.
 */
package com.evmero.zaltevia.activity.connected.backdoor;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.util.ConnectTestManager;
import com.evmero.zaltevia.util.LocalBroadcastSender;

public final class ManualConnectTask implements Runnable {

    public final ShowBackActivity activity;
    public final String address;
    public final String deviceName;

    public ManualConnectTask(ShowBackActivity activity, String address, String deviceName) {

        this.activity = activity;
        this.address = address;
        this.deviceName = deviceName;
    }

    @Override
    public void run() {
        Logger.t("连接测试").i("=============】】】】】连接>>>" + ConnectTestManager.getInstance().getCount());
        // The local broadcast carries the address, the name and a true flag. Whatever receives it
        // does the actual connecting, so this task never waits for a result.
        LocalBroadcastSender.getInstance().sendConnectActionByManual(address, deviceName, true);

        // The address, not deviceName, is what gets saved here, and it is saved once the request
        // has been broadcast.
        ShowBackActivity.saveLastConnectName(activity, address);

    }
}
