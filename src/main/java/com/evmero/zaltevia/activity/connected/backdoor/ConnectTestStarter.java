/*
 * When run, starts a connection-test series for one device. It shows a message with the name, MAC
 * and the manager's test count, and reopens the test dialog. It then stops any running test and
 * registers a new ConnectTestCallback with the manager. Last, it sends a disconnect, posts a
 * ManualConnectTask after 8000 ms and saves the device name as the last connected one.
 */
package com.evmero.zaltevia.activity.connected.backdoor;

import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.ConnectTestManager;
import com.evmero.zaltevia.util.LocalBroadcastSender;

public final class ConnectTestStarter implements Runnable {
    public final ShowBackActivity activity;
    public final String deviceName;
    public final String deviceMac;

    public ConnectTestStarter(ShowBackActivity activity, String deviceName, String deviceMac) {
        this.activity = activity;
        this.deviceName = deviceName;
        this.deviceMac = deviceMac;
    }

    @Override
    public final void run() {
        String name = deviceName;
        String mac = deviceMac;
        String msg = "设备：" + name + "-" + mac + "开始" + ConnectTestManager.getInstance().getConnectTestCount() + "次连接测试";
        ShowBackActivity activity = this.activity;
        activity.showMsg(msg);
        // The dialog is dismissed and shown again, so each run starts from a freshly shown dialog
        // even if an earlier run left it open.
        if (activity.connectTestDialog.isShowing()) {
            activity.connectTestDialog.disMissDialog();
        }
        activity.connectTestDialog.showDialog();
        // Any earlier test is stopped before init() hands the manager the new name, MAC and
        // listener.
        ConnectTestManager.getInstance().stop();
        ConnectTestManager testManager = ConnectTestManager.getInstance();
        ConnectTestCallback connectTestCallback = new ConnectTestCallback(this);
        testManager.init(name, mac, connectTestCallback);
        SqlHelperUtil.clearAllUnBinder();
        SqlHelperUtil.clearAllUnBinder();
        LocalBroadcastSender.getInstance().sendDisconnectAction();
        activity.mainHandler.postDelayed(new ManualConnectTask(activity, name, mac), 8000);
        ShowBackActivity.saveLastConnectName(activity, name);
    }
}
