/*
 * Reacts to each connection-test result from ConnectTestManager by starting the next round and
 * showing the result. Each round clears unbound device records, broadcasts a disconnect and
 * schedules a reconnect, then updates the test dialog with the result code and test count. When
 * testing ends, it shares the connection-test report and posts a DialogDismissTask one second
 * later.
 */
package com.evmero.zaltevia.activity.connected.backdoor;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.ConnectTestManager;
import com.evmero.zaltevia.util.LocalBroadcastSender;
import com.evmero.zaltevia.util.log.HBLogger;

public final class ConnectTestCallback implements ConnectTestManager.ConnectTestListener {
    public final ConnectTestStarter starter;

    public ConnectTestCallback(ConnectTestStarter starter) {
        this.starter = starter;
    }

    @Override
    public final void onConnectTest(ConnectTestManager.ConnectResult result, String deviceName, String deviceMac) {
        Logger.t("连接测试").d("-onConnectTest-" + result.toString());
        ConnectTestStarter starter = this.starter;
        ShowBackActivity activity = starter.activity;
        SqlHelperUtil.clearAllUnBinder();
        LocalBroadcastSender.getInstance().sendDisconnectAction();
        // Each result re-arms the cycle the same way ConnectTestStarter began it: disconnect now,
        // then a ManualConnectTask after 8000 ms.
        activity.mainHandler.postDelayed(new ManualConnectTask(activity, deviceName, deviceMac), 8000);
        int code = result.getId();
        int count = ConnectTestManager.getInstance().getConnectTestCount();
        // A closed dialog is shown first, so change() always updates a visible dialog.
        if (activity.connectTestDialog.isShowing()) {
            activity.connectTestDialog.change(code, count, result);
        } else {
            activity.connectTestDialog.showDialog();
            activity.connectTestDialog.change(code, count, result);
        }
    }

    @Override
    public final void onTestFinished() {
        Logger.t("连接测试").i("连接测试结束");
        ConnectTestStarter starter = this.starter;
        starter.activity.mainHandler.postDelayed(new DialogDismissTask(this), 1000);
        HBLogger.getInstance().shareConnectTestReport(starter.activity);
    }
}
