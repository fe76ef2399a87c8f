/*
 * Handles clicks on the server dial screen by the type fixed at construction. Type 0 closes the
 * screen, 1 opens the history dial list and 2 scrolls the dial list to the top. Any other type
 * runs a debug cycle that keeps its step count in the activity's debugClickCount and moves one
 * step of seven per click.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.content.Intent;
import android.view.View;

import com.evmero.zaltevia.util.ToastUtils;
import com.evmero.zaltevia.view.ServerDialTransferDialog;

public final class ServerDialNewClickListener implements View.OnClickListener {
    public final int type;
    public final ServerDialNewActivity activity;

    public ServerDialNewClickListener(ServerDialNewActivity serverDialNewActivity, int i) {
        this.type = i;
        this.activity = serverDialNewActivity;
    }

    @Override
    public final void onClick(View view) {
        ServerDialNewActivity a = this.activity;
        switch (this.type) {
            case 0:
                a.finish();
                return;
            case 1:
                a.startActivity(new Intent(a.self, ServerHistoryDialActivity.class));
                return;
            case 2:
                a.rvDialFaces.smoothScrollToPosition(0);
                return;
            default:
                // 调试：每次点击依次切换传输弹框状态与加载状态
                int i = a.debugClickCount;
                // The count mod 7 picks the step, and the count is raised after it is read. For
                // example, the eighth click reads count 7 and gives step 0 again.
                int indexState = i % 7;
                a.debugClickCount = i + 1;
                // Steps 0 to 4 show a new transfer dialog in the ViewState at that ordinal, so the
                // enum needs at least five constants.
                if (indexState >= 0 && indexState <= 4) {
                    a.vLoading.setVisibility(View.INVISIBLE);
                    ServerDialTransferDialog.ViewState state = ServerDialTransferDialog.ViewState.values()[indexState];
                    ToastUtils.showDebug("index =" + indexState + " state = " + state + " count = " + a.debugClickCount);
                    // A dialog that is still showing is closed first, so only one debug dialog is
                    // on screen.
                    if (a.transferDialog != null && a.transferDialog.isShowing()) {
                        a.transferDialog.disMissDialog();
                    }
                    a.transferDialog = new ServerDialTransferDialog(a);
                    a.transferDialog.setCanceledOnTouchOutside(true);
                    a.transferDialog.showDebugDialog(state);
                    return;
                } else if (indexState == 5) {
                    // Steps 5 and 6 show the loading view and then call refreshDials or
                    // reloadDials.
                    a.vLoading.setVisibility(View.VISIBLE);
                    a.refreshDials();
                    return;
                } else if (indexState == 6) {
                    a.vLoading.setVisibility(View.VISIBLE);
                    a.reloadDials();
                    return;
                } else {
                    return;
                }
        }
    }
}
