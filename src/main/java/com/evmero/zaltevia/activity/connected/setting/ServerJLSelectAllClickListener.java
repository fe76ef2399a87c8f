/*
 * Click handler that flips the activity's select-all state, swaps the checkbox image to match, and
 * applies the new state to the entries through setAllChecked.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.view.View;

import com.evmero.zaltevia.R;

public final class ServerJLSelectAllClickListener implements View.OnClickListener {
    public final ServerJLHistoryDialActivity activity;

    public ServerJLSelectAllClickListener(ServerJLHistoryDialActivity serverJLHistoryDialActivity) {
        this.activity = serverJLHistoryDialActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ServerJLHistoryDialActivity serverJLHistoryDialActivity = this.activity;
        boolean allChecked = !serverJLHistoryDialActivity.isAllChecked;
        // The field is updated before the image and setAllChecked read it, so both use the same
        // new value.
        serverJLHistoryDialActivity.isAllChecked = allChecked;
        serverJLHistoryDialActivity.cbCheckAll.setImageResource(allChecked ? R.drawable.icon_dial_checked : R.drawable.icon_dial_unchecked);
        serverJLHistoryDialActivity.setAllChecked(serverJLHistoryDialActivity.isAllChecked);
    }
}
