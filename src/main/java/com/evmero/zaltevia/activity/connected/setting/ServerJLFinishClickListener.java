/*
 * Click handler whose only job is to finish ServerJLHistoryDialActivity.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.view.View;

public final class ServerJLFinishClickListener implements View.OnClickListener {
    public final ServerJLHistoryDialActivity activity;

    public ServerJLFinishClickListener(ServerJLHistoryDialActivity serverJLHistoryDialActivity) {
        this.activity = serverJLHistoryDialActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.finish();
    }
}
