/*
 * Click handler that switches the history dial screen between browsing records and management
 * mode, updating the title and handing the new mode to a task run on the UI thread.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.view.View;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.modle.ServerHistoryDialFace;
import com.evmero.zaltevia.util.ToastUtils;

public final class ManageModeToggleListener implements View.OnClickListener {

    public final ServerHistoryDialActivity activity;

    public ManageModeToggleListener(ServerHistoryDialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // When the list holds only the dial currently in use, the toggle is refused with a toast
        // and the mode stays unchanged; the entry is cast to ServerHistoryDialFace to read that
        // flag.
        if (activity.historyDialList.size() == 1) {
            ServerHistoryDialFace serverHistoryDialFace = (ServerHistoryDialFace) activity.historyDialList.get(0);
            if (serverHistoryDialFace.isCurrentUse) {
                ToastUtils.showDebug("当前的不可删除");
                return;
            }
        }
        activity.isManageMode = !activity.isManageMode;// 切换管理模式
        activity.tvTitle.setText(activity.isManageMode
                ? R.string.ai_dial_market_title_management
                :R.string.ai_dial_market_title_records);
        activity.runOnUiThread(
                new com.jieli.jl_bt_ota.impl.g_2(3, activity, activity.isManageMode));
    }


}
