/*
 * Rebuilds ServerHistoryDialActivity's history list from the database. It loads and sorts the
 * stored dials, keeps the first 12 and deletes the rest. It marks an entry as in use when its crc
 * matches the image crc of the activity's uiDataServer, and numbers entries by their position in
 * ServerDialNewActivity's theme list. It then installs a fresh adapter, sorts again and shows or
 * hides the manage, empty-image and empty-tip views based on the result.
 */
package com.evmero.zaltevia.activity.connected.setting;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.adapter.DialFaceHistoryAdapter;
import com.evmero.zaltevia.httputil.bean.TUiTheme;
import com.evmero.zaltevia.modle.ServerHistoryDialFace;
import com.evmero.zaltevia.sql.SqlHelperUtil;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class ServerHistoryLoadRunnable implements Runnable {
    public final ServerHistoryDialActivity activity;

    public ServerHistoryLoadRunnable(ServerHistoryDialActivity serverHistoryDialActivity) {
        this.activity = serverHistoryDialActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ServerHistoryDialActivity serverHistoryDialActivity = this.activity;
        // Clearing first makes the activity's list mirror only the database after each run, with
        // nothing left over from an earlier load.
        serverHistoryDialActivity.historyDialFaces.clear();
        List serverHistoryDialFaceList = SqlHelperUtil.getInstance().getServerHistoryDialFaceList();
        // The sort uses ServerHistoryDialFace's own ordering, so that ordering decides which 12
        // entries survive.
        Collections.sort(serverHistoryDialFaceList);
        // Keep at most 12 history entries and delete the rest
        for (int i = 0; i < serverHistoryDialFaceList.size(); i++) {
            // With 15 stored rows, indices 0 to 11 are kept, and rows 12, 13 and 14 are deleted
            // from the database, not just hidden.
            if (i >= 12) {
                ((ServerHistoryDialFace) serverHistoryDialFaceList.get(i)).delete();
            } else {
                serverHistoryDialActivity.historyDialFaces.add((ServerHistoryDialFace) serverHistoryDialFaceList.get(i));
            }
        }
        int flag = ServerHistoryDialActivity.DEFAULT_FLAG;
        Logger.t("ServerHistoryDialActivity").i("uiDataServer:" + serverHistoryDialActivity.uiDataServer.toString());
        Iterator it = serverHistoryDialActivity.historyDialFaces.iterator();
        while (it.hasNext()) {
            ServerHistoryDialFace serverHistoryDialFace = (ServerHistoryDialFace) it.next();
            int logFlag = ServerHistoryDialActivity.DEFAULT_FLAG;
            Logger.t("ServerHistoryDialActivity").e("======》》》 " + serverHistoryDialFace.toString());
            // The flag is recomputed, true or false, for each kept entry, using a case-insensitive
            // comparison against the server image crc id in text form.
            serverHistoryDialFace.isCurrentUse = serverHistoryDialFace.crc.equalsIgnoreCase(serverHistoryDialActivity.uiDataServer.getImgCrcId() + "");
        }
        // Number each entry after the position of its first matching market theme
        for (int faceIndex = 0; faceIndex < serverHistoryDialActivity.historyDialFaces.size(); faceIndex++) {
            ServerHistoryDialFace historyDialFace = (ServerHistoryDialFace) serverHistoryDialActivity.historyDialFaces.get(faceIndex);
            for (int themeIndex = 0; themeIndex < ServerDialNewActivity.uiThemeList.size(); themeIndex++) {
                // Themes are matched on preview URL, and because of the break only the first match
                // counts.
                if (((TUiTheme) ServerDialNewActivity.uiThemeList.get(themeIndex)).getPreviewUrl().equals(historyDialFace.previewUrl)) {
                    // The 1-based theme position is zero-padded to three digits, so a match at
                    // index 6 becomes 007. Matched entries are also unchecked. Entries with no
                    // match keep their previous name and checked state.
                    historyDialFace.dialIndexName = String.format(Locale.US, "%03d", Integer.valueOf(themeIndex + 1));
                    historyDialFace.isChecked = false;
                    break;
                }
            }
        }
        // The adapter is built on historyDialFaces itself, so the in-place sort that follows is
        // what the list shows after notifyDataSetChanged.
        DialFaceHistoryAdapter dialFaceHistoryAdapter = new DialFaceHistoryAdapter(serverHistoryDialActivity, serverHistoryDialActivity.historyDialFaces);
        serverHistoryDialActivity.historyAdapter = dialFaceHistoryAdapter;
        serverHistoryDialActivity.rvDialFaces.setAdapter(dialFaceHistoryAdapter);
        Collections.sort(serverHistoryDialActivity.historyDialFaces);
        // 4 is INVISIBLE and 0 is VISIBLE. The manage view is hidden when there is nothing
        // deletable: either no entries, or a single entry that is in use.
        serverHistoryDialActivity.tvManager.setVisibility((serverHistoryDialActivity.historyDialFaces.size() == 0 || (serverHistoryDialActivity.historyDialFaces.size() == 1 && ((ServerHistoryDialFace) serverHistoryDialActivity.historyDialFaces.get(0)).isCurrentUse)) ? 4 : 0);
        serverHistoryDialActivity.historyAdapter.notifyDataSetChanged();
        serverHistoryDialActivity.historyAdapter.setOnItemClickListener(serverHistoryDialActivity);
        boolean isEmpty = serverHistoryDialActivity.historyDialFaces.isEmpty();
        // 8 is GONE, so the empty image and tip take no space when there are entries.
        serverHistoryDialActivity.ivEmpty.setVisibility(isEmpty ? 0 : 8);
        serverHistoryDialActivity.tvEmptyTips.setVisibility(isEmpty ? 0 : 8);
    }
}
