/*
 * Click handler for the history dial screen, chosen by type. Type 0 toggles select-all: it flips
 * isCheckAll, swaps the checkbox icon and applies the new state to every entry. Any other type
 * deletes the selected entries on the shared thread pool.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.view.View;
import android.widget.ImageView;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.util.thread.HBThreadPools;

public final class ServerJLHistoryClickListener implements View.OnClickListener {
    public final int type;
    public final ServerJLHistoryDialActivity activity;

    public ServerJLHistoryClickListener(ServerJLHistoryDialActivity serverJLHistoryDialActivity, int i) {
        this.type = i;
        this.activity = serverJLHistoryDialActivity;
    }

    public final void onClick(View view) {
        // z starts true and becomes false when everything is already checked, so the assignment
        // flips the flag.
        boolean z = true;
        int i = R.drawable.icon_dial_checked;
        switch (this.type) {
            case 0:
                ImageView imageView;
                ServerJLHistoryDialActivity serverJLHistoryDialActivity = this.activity;
                if (serverJLHistoryDialActivity.isCheckAll) {
                    z = false;
                }
                serverJLHistoryDialActivity.isCheckAll = z;
                imageView = this.activity.cbCheckAll;
                if (!this.activity.isCheckAll) {
                    i = R.drawable.icon_dial_unchecked;
                }
                imageView.setImageResource(i);
                this.activity.setAllChecked(this.activity.isCheckAll);
                return;
            default:
                ServerJLHistoryDialActivity serverJLHistoryDialActivity2 = this.activity;
                int i2 = ServerJLHistoryDialActivity.REQUEST_CODE_UNUSED;
                // The delete runs as task type 0 on a pool thread, keeping the database work off
                // the click thread.
                HBThreadPools.getInstance().execute(new ServerJLHistoryDialTask(serverJLHistoryDialActivity2, 0));
                return;
        }
    }
}
