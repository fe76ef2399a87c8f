/*
 * Click handler that flips the history dial screen's select-all state and mirrors it in the
 * checkbox image and in the list entries.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.view.View;

import com.evmero.zaltevia.R;

public final class CheckAllClickListener2 implements View.OnClickListener {

    public final ServerHistoryDialActivity activity;

    public CheckAllClickListener2(ServerHistoryDialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.isCheckAll = !activity.isCheckAll;
        activity.cbCheckAll.setImageResource(activity.isCheckAll
                ?R.drawable.icon_dial_checked
                :R.drawable.icon_dial_unchecked);
        // Runs after the flag flip, so the entries receive the new value.
        ServerHistoryDialActivity.setAllChecked(activity, activity.isCheckAll);
    }
}
