/*
 * Rebuilds ServerJLHistoryDialActivity's history list from the same stored history as the non-JL
 * screen. It loads and sorts the stored dials, keeps the first 12 and deletes the rest, and
 * numbers entries by their position in ServerJLDialNewActivity's theme list. It marks an entry as
 * in use when its dial name matches the name JLWatchFaceManager reports, rather than by crc. It
 * then sorts, installs a fresh adapter and shows or hides the manage, empty-image and empty-tip
 * views.
 */
package com.evmero.zaltevia.activity.connected.setting;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.adapter.DialFaceHistoryAdapter;
import com.evmero.zaltevia.ble.JLWatchFaceManager;
import com.evmero.zaltevia.httputil.bean.TUiTheme;
import com.evmero.zaltevia.modle.ServerHistoryDialFace;
import com.evmero.zaltevia.sql.SqlHelperUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class ServerJLHistoryLoadRunnable implements Runnable {
    public final ServerJLHistoryDialActivity activity;

    public ServerJLHistoryLoadRunnable(ServerJLHistoryDialActivity serverJLHistoryDialActivity) {
        this.activity = serverJLHistoryDialActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ServerJLHistoryDialActivity serverJLHistoryDialActivity = this.activity;
        // Clearing first means each run reflects only what the database holds now.
        serverJLHistoryDialActivity.historyDialFaces.clear();
        List serverHistoryDialFaceList = SqlHelperUtil.getInstance().getServerHistoryDialFaceList();
        // The ordering of ServerHistoryDialFace decides which entries fall past the limit of 12.
        Collections.sort(serverHistoryDialFaceList);
        // Keep at most 12 history entries and delete the rest
        for (int i = 0; i < serverHistoryDialFaceList.size(); i++) {
            // For example, with 14 stored rows, indices 0 to 11 are kept, and rows 12 and 13 are
            // deleted from the database itself.
            if (i >= 12) {
                ((ServerHistoryDialFace) serverHistoryDialFaceList.get(i)).delete();
            } else {
                serverJLHistoryDialActivity.historyDialFaces.add((ServerHistoryDialFace) serverHistoryDialFaceList.get(i));
            }
        }
        // Number each entry after the position of its first matching market theme
        for (int faceIndex = 0; faceIndex < serverJLHistoryDialActivity.historyDialFaces.size(); faceIndex++) {
            ServerHistoryDialFace serverHistoryDialFace = (ServerHistoryDialFace) serverJLHistoryDialActivity.historyDialFaces.get(faceIndex);
            for (int themeIndex = 0; themeIndex < ServerJLDialNewActivity.uiThemeList.size(); themeIndex++) {
                // Matching is by preview URL, and only the first matching theme is used.
                if (((TUiTheme) ServerJLDialNewActivity.uiThemeList.get(themeIndex)).getPreviewUrl().equals(serverHistoryDialFace.previewUrl)) {
                    // A match at theme index 0 gives 001. Matched entries are unchecked, and
                    // unmatched ones keep their earlier name and checked state.
                    serverHistoryDialFace.dialIndexName = String.format(Locale.US, "%03d", Integer.valueOf(themeIndex + 1));
                    serverHistoryDialFace.isChecked = false;
                    break;
                }
            }
        }
        // The current dial name is copied onto the activity before the comparison, so the adapter
        // and other code can read the same value.
        serverJLHistoryDialActivity.currentDialName = JLWatchFaceManager.getInstance().currentServerDialName;
        for (ServerHistoryDialFace historyDialFace : (ArrayList<ServerHistoryDialFace>) serverJLHistoryDialActivity.historyDialFaces) {
            int flag = ServerJLHistoryDialActivity.DEFAULT_FLAG;
            Logger.t("ServerJLHistoryDialActivity").e("======》》》 " + historyDialFace.toString());
            // The comparison ignores case. A null currentDialName makes equalsIgnoreCase return
            // false for every entry, so nothing is marked in use.
            historyDialFace.isCurrentUse = historyDialFace.dialName.equalsIgnoreCase(serverJLHistoryDialActivity.currentDialName);
        }
        // The list is sorted in place before the adapter is created on that same list.
        Collections.sort(serverJLHistoryDialActivity.historyDialFaces);
        DialFaceHistoryAdapter dialFaceHistoryAdapter = new DialFaceHistoryAdapter(serverJLHistoryDialActivity, serverJLHistoryDialActivity.historyDialFaces);
        serverJLHistoryDialActivity.historyAdapter = dialFaceHistoryAdapter;
        serverJLHistoryDialActivity.rvDialFaces.setAdapter(dialFaceHistoryAdapter);
        // INVISIBLE (4) hides the manage view when nothing can be deleted, meaning no entries or
        // just the one in use. Otherwise it is VISIBLE (0).
        serverJLHistoryDialActivity.tvManager.setVisibility((serverJLHistoryDialActivity.historyDialFaces.size() == 0 || (serverJLHistoryDialActivity.historyDialFaces.size() == 1 && ((ServerHistoryDialFace) serverJLHistoryDialActivity.historyDialFaces.get(0)).isCurrentUse)) ? 4 : 0);
        serverJLHistoryDialActivity.historyAdapter.notifyDataSetChanged();
        serverJLHistoryDialActivity.historyAdapter.setOnItemClickListener(serverJLHistoryDialActivity);
        boolean isEmpty = serverJLHistoryDialActivity.historyDialFaces.isEmpty();
        // GONE (8) removes the empty image and tip from layout whenever entries exist.
        serverJLHistoryDialActivity.ivEmpty.setVisibility(isEmpty ? 0 : 8);
        serverJLHistoryDialActivity.tvEmptyTips.setVisibility(isEmpty ? 0 : 8);
    }
}
