/*
 * Reacts to watch face transfer events for the fragment, keeping its loading dialog, upload popup,
 * transfer flags and the global UI-updating flag in step with the transfer. Start shows the upload
 * popup at zero and progress updates it. Failures clear the transferring flag and show a failure
 * notice, while an abort resets the transfer and closes the popup. Completion also clears the
 * custom UI data setting, disables the UI, stops playback, records the last dial type from the
 * transfer model and restarts playback for server videos.
 */
package com.evmero.zaltevia.activity.ai.fragment;

import android.view.Gravity;
import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.activity.connected.setting.video_dial.manager.VideoFramesManager;
import com.evmero.zaltevia.activity.connected.setting.video_dial.manager.VideoFramesManager.LastDialType;
import com.evmero.zaltevia.activity.connected.setting.video_dial.manager.VideoFramesManager.TransferModel;
import com.evmero.zaltevia.activity.connected.setting.video_dial.manager.WatchFaceTransferManager;
import com.evmero.zaltevia.util.AppSPUtil;

public final class PrilaBexTransferListener implements WatchFaceTransferManager.TransferListener {
    public final PrilaBexFragment fragment;

    public PrilaBexTransferListener(PrilaBexFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 传输进度
     *
     * @param packageOffset 当前进度（百分比）
     */
    @Override
    public void onTransferProgress(int frameIndex, int totalProgress, int packageOffset) {
        // A zero offset is shown as 1 so the bar does not read empty once progress starts; 0
        // becomes 1 while 37 stays 37, and isUpdatingUI stays true for every value but 100.
        int __progress = packageOffset == 0 ? 1 : packageOffset;
        PrilaBexFragment _fragment = fragment;
        if (_fragment.uploadPopup != null) {
            _fragment.uploadPopup.updateProgress(__progress);
        }
        // 进度为100%时，表示传输完成
        ZalteViaApplication.isUpdatingUI = __progress != 100;
    }

    @Override
    public void onWatchFaceTransferFailed(WatchFaceTransferManager.TransferErrorCode errorCode) {
        PrilaBexFragment _fragment = fragment;
        _fragment.transferring = false;
        if (_fragment.loadingDialog != null && _fragment.loadingDialog.isShowing()) {
            _fragment.loadingDialog.dismiss();
        }
        Logger.t("-AI\u529f\u80fd-=\u8868\u76d8=").i("-onWatchFaceTransferFailed-");

        // The failure toast is shown only when the upload popup exists; without it the failure is
        // only logged.
        if (_fragment.uploadPopup != null) {
            _fragment.uploadPopup.updateSendBlock();
            Toast.makeText(_fragment.context, _fragment.mStrUploadFail, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDataSendFailed(int frameIndex) {
        Logger.t("-AI\u529f\u80fd-=\u8868\u76d8=").i("-onDataSendFailed-  第" + frameIndex + "次数据发送失败");

        // Unlike a whole-transfer failure, a failed data send leaves the transferring flag and the
        // loading dialog as they are.
        PrilaBexFragment _fragment = fragment;
        if (_fragment.uploadPopup != null) {
            _fragment.uploadPopup.updateSendBlock();
            Toast.makeText(_fragment.context, _fragment.mStrUploadFail, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onTransferStart() {

    }

    @Override
    public void onTransferComplete(int frameIndex) {
        PrilaBexFragment _fragment = fragment;
        _fragment.transferring = false;
        if (_fragment.loadingDialog != null && _fragment.loadingDialog.isShowing()) {
            _fragment.loadingDialog.dismiss();
        }
        if (_fragment.uploadPopup != null) {
            _fragment.uploadPopup.transferComplete();
        }

        // 自定义表盘UI
        _fragment.customUiData = false;
        // Both the persisted setting and the in-memory customUiData flag are cleared so they
        // agree.
        AppSPUtil.saveUiDataCustom(false);
        // 更新表盘ui状态
        _fragment.setUiEnabled(false);

        // 按传输模式记录最后的表盘类型
        VideoFramesManager _manager = VideoFramesManager.Holder.instance;
        _manager.stopPlayback();

        // Any transfer model other than local or server video, including null, is recorded as a
        // picture dial.
        LastDialType _lastDialType;
        TransferModel _transferModel = _manager.transferModel;
        if (_transferModel == TransferModel.LOCAL_VIDEO) _lastDialType = LastDialType.LOCAL_VIDEO;
        else if (_transferModel == TransferModel.SERVER_VIDEO) _lastDialType = LastDialType.SERVER_VIDEO;
        else _lastDialType = LastDialType.PICTURE;
        VideoFramesManager.setLastDialType(_lastDialType);

        _fragment.transferPending = false;

        // The stored type is read back and checked, so playback restarts only when SERVER_VIDEO
        // was recorded; local video and picture dials stay stopped.
        LastDialType _lastDialType_check = VideoFramesManager.getLastDialType();
        if (_lastDialType_check == LastDialType.SERVER_VIDEO) {
            _manager.restartPlayback();
        }
    }

    @Override
    public void onTransferCancel() {

    }

    @Override
    public void onTransferAborted() {
        PrilaBexFragment _fragment = fragment;
        _fragment.transferring = false;
        if (_fragment.loadingDialog != null && _fragment.loadingDialog.isShowing()) {
            _fragment.loadingDialog.dismiss();
        }

        _fragment.resetTransfer();        // 优先重置
        // After dismissing, progress is set back to 0 so a reopened popup does not show the old
        // value.
        if (_fragment.uploadPopup.isShowing()) {
            _fragment.uploadPopup.dismiss();
            _fragment.uploadPopup.updateProgress(0);
        }
    }

    @Override
    public void onStart() {
        PrilaBexFragment _fragment = fragment;
        if (_fragment.loadingDialog != null && _fragment.loadingDialog.isShowing()) {
            _fragment.loadingDialog.dismiss();
        }
        // The popup is centred over the fragment's root view with no offset, then set to 0 so
        // progress from an earlier transfer is not shown.
        _fragment.uploadPopup.showAtLocation(_fragment.rootView, Gravity.CENTER, 0, 0);
        _fragment.uploadPopup.updateProgress(0);
    }
}
