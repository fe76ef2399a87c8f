/*
 * One click listener for ServerJLDialNewActivity, where the action type picks the control: 0 is
 * the main transfer button, 1 the title, 2 close, 3 history, and any other value scrolls back to
 * the top. The main button either closes a finished transfer dialog or, once the device is
 * connected and idle, starts a 15-second timeout and a battery read whose callback continues the
 * transfer.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.MainActivity;
import com.evmero.zaltevia.ble.readmanager.BatteryReadManager;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.view.ServerDialTransferDialog;

public final class ServerJLDialClickListener implements View.OnClickListener {
    public final int actionType;
    public final ServerJLDialNewActivity activity;

    public ServerJLDialClickListener(ServerJLDialNewActivity activity, int type) {
        this.actionType = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (actionType) {
            case 0: // 主要交互按钮
                // 读取电量并根据状态更新
                if (activity.transferDialog.getProgressText() == 100) {
                    activity.cancelTimeout();
                    activity.transferDialog.disMissDialog();
                } else {
                    // The checks run in order: first the stored connection flag, then whether the
                    // app is busy reading data. The read starts only if both pass, and each failed
                    // check shows its own toast.
                    if (!SpUtil.getBoolean(activity.context, "ble_is_connect_device_success", false)) {
                        Toast.makeText(activity.context, activity.isNotConnected, Toast.LENGTH_SHORT).show();
                    } else if (MainActivity.isReadTenMinuteData || ZalteViaApplication.isDetectDisEnable()) {
                        Toast.makeText(activity.context, R.string.command_ble_device_isreading, Toast.LENGTH_SHORT).show();
                    } else {
                        // isTimeout is cleared before the timeout is armed, because the timeout
                        // task returns early while the flag is true.
                        activity.isTimeout = false;
                        activity.startTimeout(15*1000, "读取电量/启动传输");
                        BatteryReadManager.Companion.getInstance().readBattery(new ServerJLDialNewActivity.BatteryReadCallback(activity));
                    }
                }
                break;

            case 1: // 标题点击
                // The counter goes up on every click and wraps through 0 to 6. Values 0 to 4 open
                // a fresh transfer dialog in the ViewState at that ordinal, 5 requests dial info,
                // and 6 reloads the list. For example, the eighth click (count 7) maps back to 0.
                int index = activity.debugClickCount++ % 7;
                if (index >= 0 && index <= 4) {
                    activity.vLoading.setVisibility(View.INVISIBLE);
                    ServerDialTransferDialog.ViewState state = ServerDialTransferDialog.ViewState.values()[index];
                    if (activity.transferDialog != null && activity.transferDialog.isShowing()) {
                        activity.transferDialog.disMissDialog();
                    }
                    activity.transferDialog = new ServerDialTransferDialog(activity);
                    activity.transferDialog.setCanceledOnTouchOutside(true);
                    activity.transferDialog.showDebugDialog(state);
                } else if (index == 5) {
                    activity.vLoading.setVisibility(View.VISIBLE);
                    activity.requestDialInfo();
                } else if (index == 6) {
                    activity.vLoading.setVisibility(View.VISIBLE);
                    activity.loadDialList();
                }
                break;

            case 2: // 关闭按钮
                activity.finish();
                break;

            case 3: // 历史记录按钮
                Intent intent = new Intent(activity.context, ServerJLHistoryDialActivity.class);
                activity.startActivity(intent);
                break;

            default: // 回到顶部
                activity.rvDialFaces.smoothScrollToPosition(0);
                break;
        }
    }
}
