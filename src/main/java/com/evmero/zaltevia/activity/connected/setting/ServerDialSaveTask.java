/*
 * Either records the selected server dial as used now or deletes the checked history entries,
 * depending on the action given at construction. Action 0 saves, and any other value deletes.
 * After either path, the history list is reloaded on the UI thread. The database work runs on
 * whatever thread runs this task, and only the list rebuild is moved to the UI thread.
 */
package com.evmero.zaltevia.activity.connected.setting;

import com.evmero.zaltevia.modle.ServerHistoryDialFace;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.SpUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public final class ServerDialSaveTask implements Runnable {
    public final int action;
    public final ServerHistoryDialActivity activity;

    public ServerDialSaveTask(ServerHistoryDialActivity serverHistoryDialActivity, int action) {
        this.action = action;
        this.activity = serverHistoryDialActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int action = this.action;
        ServerHistoryDialActivity serverHistoryDialActivity = this.activity;
        switch (action) {
            case 0:
                // With no selection yet, it falls back to the position saved under
                // _LAST_SELECT_UI_POSITION, which defaults to 0. A saved position outside the list
                // throws from ArrayList.get.
                if (serverHistoryDialActivity.selectedDialFace == null) {
                    int position = SpUtil.getInt(serverHistoryDialActivity.self, "_LAST_SELECT_UI_POSITION", 0);
                    serverHistoryDialActivity.selectedDialFace = (ServerHistoryDialFace) serverHistoryDialActivity.historyDialFaces.get(position);
                }
                // The timestamp is set before saveOrUpdate, so the stored row carries the moment
                // of this selection.
                serverHistoryDialActivity.selectedDialFace.timestamp = new Date().getTime();
                SqlHelperUtil.getInstance().saveOrUpdateServerHistoryDialFace(serverHistoryDialActivity.selectedDialFace);
                // ServerHistoryRefreshRunnable passes the work on to ServerHistoryLoadRunnable,
                // which rebuilds the list from the database.
                serverHistoryDialActivity.runOnUiThread(new ServerHistoryRefreshRunnable(serverHistoryDialActivity));
                return;
            default:
                // Delete every checked entry except the dial that is currently in use
                ArrayList arrayList = serverHistoryDialActivity.historyDialFaces;
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    ServerHistoryDialFace serverHistoryDialFace = (ServerHistoryDialFace) it.next();
                    // The dial in current use is skipped even when it is checked, so it stays in
                    // the database.
                    if (!serverHistoryDialFace.isCurrentUse && serverHistoryDialFace.isChecked) {
                        serverHistoryDialFace.delete();
                    }
                }
                // The list is reloaded from the database afterwards, so the deleted rows drop off
                // the screen.
                serverHistoryDialActivity.runOnUiThread(new ServerHistoryLoadRunnable(serverHistoryDialActivity));
                serverHistoryDialActivity.runOnUiThread(new com.jieli.jl_bt_ota.impl.g_2(3, serverHistoryDialActivity, false));
                return;
        }
    }
}
