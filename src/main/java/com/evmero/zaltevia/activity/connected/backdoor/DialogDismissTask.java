/*
 * Posted one second after testing ends by ConnectTestCallback.onTestFinished; it dismisses the
 * test dialog, tells the user the report is being shared and shares the connection-test report
 * from the starter's activity.
 */
package com.evmero.zaltevia.activity.connected.backdoor;

import com.evmero.zaltevia.util.log.HBLogger;

public final class DialogDismissTask implements Runnable {
    public final ConnectTestCallback callback;

    public DialogDismissTask(ConnectTestCallback helper) {
        this.callback = helper;
    }

    @Override
    public final void run() {
        ConnectTestCallback callback = this.callback;
        callback.starter.activity.connectTestDialog.disMissDialog();
        callback.starter.activity.showMsg("连接测试结束，开始分享报告");
        HBLogger.getInstance().shareConnectTestReport(callback.starter.activity);
    }
}
