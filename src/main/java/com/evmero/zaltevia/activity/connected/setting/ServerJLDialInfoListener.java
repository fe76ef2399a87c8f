/*
 * Closes the activity's loading dialog when the watch's dial information arrives. The dial list,
 * face list and current watch file passed in are not read.
 */
package com.evmero.zaltevia.activity.connected.setting;

import com.jieli.jl_lansanix.model.FatFile;
import com.evmero.zaltevia.ble.JLWatchFaceManager;

import java.util.List;

public final class ServerJLDialInfoListener implements JLWatchFaceManager.OnWatchDialInfoGetListener {
    public final ServerJLDialNewActivity activity;

    public ServerJLDialInfoListener(ServerJLDialNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onWatchDialInfoGetSuccess(List<FatFile> dialList, List<FatFile> faceList, FatFile currentWatchFile) {
        activity.dismissLoadingDialog();
    }
}
