/*
 * Click handler that switches the activity between records mode and management mode and updates
 * the title, then posts a UI-thread runnable that carries the new mode. If the only history entry
 * is the dial in use, it shows a debug toast and changes nothing.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.view.View;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.modle.ServerHistoryDialFace;
import com.evmero.zaltevia.util.ToastUtils;

public final class ServerJLManageToggleListener implements View.OnClickListener {
    public final ServerJLHistoryDialActivity activity;

    public ServerJLManageToggleListener(ServerJLHistoryDialActivity serverJLHistoryDialActivity) {
        this.activity = serverJLHistoryDialActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ServerJLHistoryDialActivity serverJLHistoryDialActivity = this.activity;
        // With a single entry in use there is nothing to delete, so management mode is refused.
        // This is the same condition that hides the manage view in the list loader.
        if (serverJLHistoryDialActivity.historyDialFaces.size() == 1 && ((ServerHistoryDialFace) serverJLHistoryDialActivity.historyDialFaces.get(0)).isCurrentUse) {
            ToastUtils.showDebug("当前的不可删除");
            return;
        }
        boolean manageMode = !serverJLHistoryDialActivity.isManageMode;
        serverJLHistoryDialActivity.isManageMode = manageMode;
        // The title shows the management string while managing and the records string otherwise.
        serverJLHistoryDialActivity.tvTitle.setText(manageMode ? R.string.ai_dial_market_title_management : R.string.ai_dial_market_title_records);
        serverJLHistoryDialActivity.runOnUiThread(new com.jieli.jl_bt_ota.impl.g_2(4, serverJLHistoryDialActivity, serverJLHistoryDialActivity.isManageMode));
    }
}
