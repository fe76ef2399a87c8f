/*
 * Turns the watch-face transfer callbacks into changes on the dial screen, all through fields of
 * the activity that it reads and writes. The usual order is onStart, then onProgress, then one
 * outcome. onStart swaps the preparing dialog for the progress popup, and onProgress moves the bar
 * and the global isUpdatingUI flag. Complete, error, low battery and cancel go through end(),
 * which clears isVideoTransferring; onTransferFailed does not.
 */
package com.evmero.zaltevia.activity.connected.setting.dial;

import android.view.Gravity;

import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.activity.connected.setting.video_dial.manager.VideoFramesManager;
import com.evmero.zaltevia.activity.connected.setting.video_dial.manager.WatchFaceTransferManager;
import com.evmero.zaltevia.util.AppSPUtil;

/**
 * Follows the transfer of a video dial started by Save: the preparing dialog gives way to the
 * progress popup; on completion the dial is recorded as this watch's last one (frames of a local
 * video kept for the preview) and the elements are sent.
 */
public final class VideoDialTransferCallback implements WatchFaceTransferManager.TransferCallback {
    public final WatchDialSettingActivity activity;

    public VideoDialTransferCallback(WatchDialSettingActivity activity) {
        this.activity = activity;
    }

    /**
     * Shared by several outcomes, so the activity's transferring flag drops however the transfer
     * stops. The dialog is dismissed only when it exists and is showing.
     */
    private void end() {
        activity.isVideoTransferring = false;
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }

    @Override
    public void onTransferPrepare() {
    }

    @Override
    public void onStart() {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        // Centres the popup on the root view and starts the bar empty before the first onProgress
        // arrives.
        activity.progressPopup.showAtLocation(activity.rootView, Gravity.CENTER, 0, 0);
        activity.progressPopup.updateProgress(0);
    }

    @Override
    public void onProgress(int index, int totalCount, int progress) {
        // Clamps to at least 1. For example, 0 shows as 1 and 57 stays 57.
        activity.progressPopup.updateProgress(Math.max(progress, 1));
        // The flag stays true for every value below 100 and turns false only at exactly 100.
        ZalteViaApplication.isUpdatingUI = progress != 100;
    }

    @Override
    public void onTransferComplete(int crc) {
        end();
        activity.progressPopup.transferComplete();
        activity.isPicChanged = false;
        AppSPUtil.saveUiDataCustom(false);
        // Sends the dial with false, after the saved UI data has already been marked with false.
        activity.sendDialToWatch(false);
        VideoFramesManager manager = VideoFramesManager.getInstance();
        manager.saveCroppedLocalVideoFrames();
        // Must come before the type check below, because getLastDialType reads what this call
        // stored.
        manager.setLastDialType();
        if (VideoFramesManager.getLastDialType() == VideoFramesManager.LastDialType.SERVER_VIDEO) {
            manager.saveServerVideoDialGifFilePath();
        }
    }

    @Override
    public void onTransferFailed(int errorCount) {
        activity.progressPopup.updateSendBlock();
        activity.showMsg(activity.mStrUploadFail);
    }

    @Override
    public void onTransferError(WatchFaceTransferManager.TransferErrorCode errorCode) {
        end();
        activity.progressPopup.updateSendBlock();
        activity.showMsg(activity.mStrUploadFail);
    }

    @Override
    public void onLowBattery() {
        end();
        activity.showLowBatteryTip();
        // Hides the popup and resets it to 0, so the next show starts from an empty bar.
        activity.progressPopup.dismiss();
        activity.progressPopup.updateProgress(0);
    }

    @Override
    public void onTransferCancelled() {
        end();
    }
}
