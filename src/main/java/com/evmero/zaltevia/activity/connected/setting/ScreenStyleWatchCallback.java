/*
 * Handles the watch SDK's file-system initialisation result for ScreenStyleActivity and resumes
 * whichever style choice was waiting on it. Status 0 sets the shared static
 * JLWatchFaceManager.isJLFileSystemInit to true; any other status sets it to false and only logs
 * the failure. The loading dialog is dismissed in both cases. A pending custom choice is applied
 * at once. A pending server choice may first fetch the dial info to learn whether the watch holds
 * server files.
 */
package com.evmero.zaltevia.activity.connected.setting;

import com.jieli.jl_lansanix.model.FatFile;
import com.jieli.jl_rcsp.interfaces.watch.OnWatchCallback;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ble.JLWatchFaceManager;

import java.util.List;

// 手表回调
public final class ScreenStyleWatchCallback extends OnWatchCallback {
    public final ScreenStyleActivity activity;

    public ScreenStyleWatchCallback(ScreenStyleActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onWatchSystemInit(int status) {
        super.onWatchSystemInit(status);
        JLWatchFaceManager.isJLFileSystemInit = (status == 0);
        activity.dismissLoadingDialog();

        if (JLWatchFaceManager.isJLFileSystemInit) {
            Logger.t("ScreenStyleActivity").d("JL-SDK 系统初始化成功:::::::>>> " +
                JLWatchFaceManager.getInstance().getServerFatFiles().size());
            
            // waitingWatchInit is checked before waitingJlInit; when both are false, nothing is
            // resumed.
            if (activity.waitingWatchInit) {
                activity.selectItem(activity.clickedPosition);
                activity.styleHandler.settingScreenStyleCoustom(activity.pendingPosition);
            } else if (activity.waitingJlInit) {
                activity.skipSelectedCheck = true;
                // When no server files are known yet, the dial info is fetched, and its
                // serverFiles decide between applying the server style and replaying the click
                // through OnRecycleViewClick.
                if (JLWatchFaceManager.getInstance().getServerFatFiles().size() == 0) {
                    JLWatchFaceManager.getInstance().getWatchDialInfo(new JLWatchFaceManager.OnWatchDialInfoGetListener() {
                        @Override
                        public final void onWatchDialInfoGetSuccess(List<FatFile> fatFiles, List<FatFile> serverFiles, FatFile dialFile) {
                            if (serverFiles != null && !serverFiles.isEmpty()) {
                                activity.selectItem(activity.clickedPosition);
                                activity.styleHandler.settingScreenStyleServer(activity.pendingPosition);
                            } else {
                                activity.OnRecycleViewClick(activity.clickedPosition);
                            }
                        }
                    });
                } else {
                    activity.selectItem(activity.clickedPosition);
                    activity.styleHandler.settingScreenStyleServer(activity.pendingPosition);
                }
            }
        } else {
            Logger.t("ScreenStyleActivity").d("JL-SDK 系统初始化失败");
        }
    }
}
