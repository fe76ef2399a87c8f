/*
 * Flips ServerHistoryDialActivity's check-all flag on each click, swaps the checkbox icon to
 * match, and passes the new flag to the static setAllChecked.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.view.View;

import com.evmero.zaltevia.R;

public final class CheckAllClickListener implements View.OnClickListener {
    public final ServerHistoryDialActivity activity;
    
    public CheckAllClickListener(ServerHistoryDialActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view) {
        ServerHistoryDialActivity activity = this.activity;
        // The flag is flipped first because both the icon choice and setAllChecked read its new
        // value.
        activity.isCheckAll = !activity.isCheckAll;
        activity.cbCheckAll.setImageResource(activity.isCheckAll ? R.drawable.icon_dial_checked : R.drawable.icon_dial_unchecked);
        ServerHistoryDialActivity.setAllChecked(this.activity, this.activity.isCheckAll);
    }
}
