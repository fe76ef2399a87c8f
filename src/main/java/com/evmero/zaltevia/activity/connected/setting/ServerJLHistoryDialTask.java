/*
 * Database work for the history dial screen, chosen by type. Type 0 deletes every checked entry
 * except the dial in use, then posts a list reload and one more runnable to the UI thread. Any
 * other type stamps the current dial with the time in milliseconds, saves or updates it, then
 * posts a refresh.
 */
package com.evmero.zaltevia.activity.connected.setting;

import com.evmero.zaltevia.modle.ServerHistoryDialFace;
import com.evmero.zaltevia.sql.SqlHelperUtil;

import java.util.ArrayList;
import java.util.Date;

public final class ServerJLHistoryDialTask implements Runnable {
    public final int type;
    public final ServerJLHistoryDialActivity activity;

    public ServerJLHistoryDialTask(ServerJLHistoryDialActivity serverJLHistoryDialActivity, int i) {
        this.type = i;
        this.activity = serverJLHistoryDialActivity;
    }

    public final void run() {
        switch (this.type) {
            case 0:
                for (ServerHistoryDialFace serverHistoryDialFace : (ArrayList<ServerHistoryDialFace>) this.activity.dialFaceList) {
                    // An entry is deleted only if it is checked and not in use, so the dial on the
                    // watch is kept even when selected.
                    if (!(serverHistoryDialFace.isCurrentUse || !serverHistoryDialFace.isChecked)) {
                        // delete() removes the stored record and leaves the in-memory list as it
                        // is, so the loop is not disturbed.
                        serverHistoryDialFace.delete();
                    }
                }
                this.activity.runOnUiThread(new ServerJLHistoryLoadRunnable(this.activity));
                this.activity.runOnUiThread(new com.jieli.jl_bt_ota.impl.g_2(4, this.activity, false));
                return;
            default:
                // The timestamp is set before the save so that it is written with the same call.
                this.activity.dialFace.timestamp = new Date().getTime();
                SqlHelperUtil.getInstance().saveOrUpdateServerHistoryDialFace(this.activity.dialFace);
                this.activity.runOnUiThread(new ServerJLDialRefreshRunnable(this.activity));
                return;
        }
    }
}
