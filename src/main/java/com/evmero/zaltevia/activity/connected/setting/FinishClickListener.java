/*
 * Click handler that closes the server history dial screen by calling finish on the activity it
 * holds.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.view.View;

public final class FinishClickListener implements View.OnClickListener {

    public final ServerHistoryDialActivity activity;

    public FinishClickListener(ServerHistoryDialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
