/*
 * Deferred tasks for ServerJLDialNewActivity, chosen by action type. Type 0 queries for history
 * dials, 1 attaches the title click listener, 2 handles a transfer timeout, 3 reloads the dial
 * list, and any other value saves the current dial as a history entry for the last connected
 * device. The timeout branch shares isTimeout, transferPhase and transferDialog with the click
 * listener that arms it.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.modle.ServerHistoryDialFace;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.view.ServerDialTransferDialog;

public final class ServerJLDialTaskRunnable implements Runnable {
    public final int actionType;
    public final ServerJLDialNewActivity activity;

    public ServerJLDialTaskRunnable(ServerJLDialNewActivity activity, int type) {
        this.actionType = type;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (actionType) {
            case 0: // 查询历史表盘
                SqlHelperUtil.getInstance().hasHistoryServerDial();
                break;

            case 1: // 标题点击监听
                activity.findViewById(R.id.tvTitle).setOnClickListener(new ServerJLDialClickListener(activity, 1));
                break;

            case 2: // 传输超时处理
                String phase = activity.transferPhase;
                // Returns early if a timeout has already been handled or the dialog is not
                // showing, so a run that comes after success or closing changes nothing.
                if (activity.isTimeout) return;
                if (activity.transferDialog == null || !activity.transferDialog.isShowing()) return;
                
                // Setting isTimeout first makes any second run of this task return at the check
                // above.
                activity.isTimeout = true;
                activity.cancelTimeout();
                ZalteViaApplication.isUpdatingUI = false;
                Logger.t("ServerJLDialNewActivity").e("表盘传输超时，卡在阶段：" + phase);
                
                // A timeout while refreshing the dial list only closes the dialog. In any other
                // phase the dialog stays open, becomes cancelable, shows its error view, and a
                // failure toast appears.
                if ("刷新表盘列表".equals(phase)) {
                    if (activity.transferDialog != null) {
                        activity.transferDialog.disMissDialog();
                    }
                } else {
                    if (activity.transferDialog != null) {
                        activity.transferDialog.setCancelable(true);
                        activity.transferDialog.setCanceledOnTouchOutside(true);
                        activity.transferDialog.showView(ServerDialTransferDialog.ViewState.ERROR_TRANSFER);
                    }
                    Toast.makeText(activity.context, R.string.ai_ui_loading_fail, Toast.LENGTH_SHORT).show();
                }
                break;

            case 3:
                activity.loadDialList();
                break;

            default:
                // 获取当前连接设备信息并处理历史记录
                String mac = SpUtil.getString(activity.context, "ble_last_connect_address", "");
                String crc = activity.currentDial.getCrc();
                String ex_crc = activity.currentDial.getBinProtocol();
                String shape = activity.currentDial.getDialShape();
                String echoPicUrl = activity.currentDial.getPreviewUrl();
                String echoBinUrl = activity.currentDial.getFileUrl();
                String fileName = ServerJLDialNewActivity.getFileName(echoBinUrl);
                // The save path is the dial directory joined directly with the file name taken
                // from the dial's file URL; no separator is added here.
                String savePath = activity.dialFileDir + fileName;

                ServerHistoryDialFace historyDial = new ServerHistoryDialFace(mac, crc, ex_crc, shape, echoBinUrl, echoPicUrl, savePath, fileName);
                SqlHelperUtil.getInstance().saveOrUpdateServerHistoryDialFace(historyDial);
                // After saving, the history query runs again, just as in type 0.
                SqlHelperUtil.getInstance().hasHistoryServerDial();
                break;
        }
    }
}
