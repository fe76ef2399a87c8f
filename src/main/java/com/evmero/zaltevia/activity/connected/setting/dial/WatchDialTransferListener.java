/*
 * Mirrors watch-face transfer events from WatchFaceTransferManager onto a WatchDialSettingActivity
 * by writing its fields and driving its progress dialog and progress popup. onStart opens the
 * popup at zero and onProgressUpdate moves it forward. A run ends in onTransferSuccess,
 * onTransferError or onTransferStopped, and each of these clears the activity's
 * isVideoTransferring flag and dismisses a showing progress dialog. On success the listener also
 * records which kind of dial was sent in VideoFramesManager and calls sendDialToWatch on the
 * activity.
 */
package com.evmero.zaltevia.activity.connected.setting.dial;

import android.view.Gravity;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.activity.connected.setting.video_dial.manager.VideoFramesManager;
import com.evmero.zaltevia.activity.connected.setting.video_dial.manager.VideoFramesManager.LastDialType;
import com.evmero.zaltevia.activity.connected.setting.video_dial.manager.VideoFramesManager.TransferModel;
import com.evmero.zaltevia.activity.connected.setting.video_dial.manager.WatchFaceTransferManager;
import com.evmero.zaltevia.util.AppSPUtil;

public final class WatchDialTransferListener implements WatchFaceTransferManager.TransferCallback {

    /**
     * The listener has no state of its own: every callback reads or writes this activity's fields
     * directly.
     */
    public final WatchDialSettingActivity activity;

    public WatchDialTransferListener(WatchDialSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTransferStart() {

    }

    @Override
    public void onSendFailed(int sendCount) {
        // Reports one failed send attempt. Unlike onTransferError, it leaves isVideoTransferring
        // and the progress dialog untouched and only marks the popup's send block and shows the
        // upload-fail message.
        Logger.t("-表盘功能-").i("-onDataSendFailed-  第" + sendCount + "次数据发送失败");
        if (activity.progressPopup != null) {
            activity.progressPopup.updateSendBlock();
            activity.showMsg(activity.mStrUploadFail);
        }
    }

    @Override
    public void onProgressUpdate(int curr_index, int last_index, int progress) {
        // A reported 0 is shown as 1, so once data flows the popup shows a value different from
        // the 0 that onStart and onTransferStopped set. For example, updates of 0, 40 and 100
        // display 1, 40 and 100.
        if (progress == 0) {
            progress = 1;
        }
        if (activity.progressPopup != null)
            activity.progressPopup.updateProgress(progress);
        // The UI is marked busy for every value below 100 and released when 100 arrives or the transfer fails or stops.
        ZalteViaApplication.isUpdatingUI = (progress != 100);
    }

    @Override
    public void onTransferSuccess(int taskId) {
        activity.isVideoTransferring = false;
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        if (activity.progressPopup != null) {
            activity.progressPopup.transferComplete();
        }
        // The custom-UI flag is cleared both on the activity and in preferences before the dial
        // setting is sent to the watch.
        activity.isDefaultUI = false;
        AppSPUtil.saveUiDataCustom(false);
        activity.sendDialToWatch(false);
        // Resets the shared manager, then reads its transfer model to decide which last-dial type
        // to persist. Any model other than the two video models is stored as PICTURE.
        VideoFramesManager videoFramesManager = VideoFramesManager.instance();
        videoFramesManager.reset();
        TransferModel mModel = videoFramesManager.getTransferModel();
        // 保存最后设置的同步模式
        if (mModel == TransferModel.LOCAL_VIDEO) {
            VideoFramesManager.saveLastDialType(LastDialType.LOCAL_VIDEO);
        } else if (mModel == TransferModel.SERVER_VIDEO) {
            VideoFramesManager.saveLastDialType(LastDialType.SERVER_VIDEO);
        } else {
            VideoFramesManager.saveLastDialType(LastDialType.PICTURE);
        }
        activity.isPicChanged = false;  //  当前图片列表没有改变
        // Reads the stored type back, so finishTransfer runs only after a SERVER_VIDEO value was
        // saved above.
        LastDialType lastDialType = VideoFramesManager.getLastDialType();
        if (lastDialType == LastDialType.SERVER_VIDEO) {
            // 网络视频模式，完成一次传送任务之后，直接finishTransfer
            videoFramesManager.finishTransfer();
        }
    }

    @Override
    public void onTransferError(WatchFaceTransferManager.TransferErrorCode error) {
        activity.isVideoTransferring = false;
        ZalteViaApplication.isUpdatingUI = false;
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        Logger.t("-表盘功能-").i("-onWatchFaceTransferFailed-");
        if (activity.progressPopup != null) {
            activity.progressPopup.updateSendBlock();
            activity.showMsg(activity.mStrUploadFail);
        }
    }

    @Override
    public void onTransferCancel() {

    }

    @Override
    public void onTransferStopped() {
        // A stopped transfer also clears the shared UI-busy flag, shows the low-battery warning,
        // and closes the popup after resetting it to 0.
        activity.isVideoTransferring = false;
        ZalteViaApplication.isUpdatingUI = false;
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        activity.showLowBatteryWarning();
        if (activity.progressPopup.isShowing()) {
            activity.progressPopup.dismiss();
            activity.progressPopup.updateProgress(0);
        }
    }

    @Override
    public void onStart() {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        // 确保弹窗一定显示
        activity.progressPopup.showAtLocation(activity.rootView, Gravity.CENTER, 0, 0);
        // Starts each run from 0, so a value left by an earlier transfer is not shown.
        activity.progressPopup.updateProgress(0);
    }
}
