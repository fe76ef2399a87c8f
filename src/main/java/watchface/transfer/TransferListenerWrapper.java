/*
 * Forwards every transfer callback to the wrapped listener first and then updates shared state.
 * Completion, error, low power and AI-preview completion clear the manager's isTransferring flag.
 * Completion and error also clear the application-wide isUpdatingUI flag. Start, progress and the
 * two BGP completion callbacks only forward.
 */
package watchface.transfer;

import ai.recording.handler.PrilaBexTransferListener;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.activity.connected.setting.video_dial.manager.WatchFaceTransferManager;
import com.evmero.zaltevia.ble.JLWatchFaceManager;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.ToastUtils;

public final class TransferListenerWrapper implements JLWatchFaceManager.JLTransferPicDialListener {

    public final JLWatchFaceManager.JLTransferPicDialListener delegate;
    public final WatchFaceTransferManager manager;
    /**
     * Photo path saved on completion; a null path skips the save.
     */
    public final String path;

    public TransferListenerWrapper(WatchFaceTransferManager manager, PrilaBexTransferListener listener, String path) {
        this.delegate = listener;
        this.manager = manager;
        this.path = path;
    }

    @Override
    public void onBigBGPFileTransferComplete() {
        delegate.onBigBGPFileTransferComplete();
    }

    @Override
    public void onScaleBGPFileTransferComplete() {
        delegate.onScaleBGPFileTransferComplete();
    }

    @Override
    public void onTransferComplete() {
        delegate.onTransferComplete();
        manager.isTransferring = false;
        ZalteViaApplication.isUpdatingUI = false;
        // Stores the path under PIC_DIAL_PATH only after a completed transfer, so a failed
        // transfer keeps the previously saved path.
        if (null != path) {
            SpUtil.saveString(ZalteViaApplication.mContext, "PIC_DIAL_PATH", path);
            Logger.t("-自定义表盘- =大数据传输=").e("-传输完成- 保存本地照片地址 newJLPicPath = " + path);
        }
    }

    @Override
    public void onTransferError(int i, String s) {
        delegate.onTransferError(i, s);
        ZalteViaApplication.isUpdatingUI = false;
        manager.isTransferring = false;
        // Shows the error text through the debug toast helper after both flags are reset.
        ToastUtils.showDebug(s);
    }

    @Override
    public void onTransferProgress(int i) {
        delegate.onTransferProgress(i);
    }

    @Override
    public void onTransferStart() {
        delegate.onTransferStart();

    }

    @Override
    public void onLowPower() {
        delegate.onLowPower();
        // Low power clears isTransferring but leaves isUpdatingUI as it was.
        manager.isTransferring = false;
    }

    @Override
    public void onAIPreviewTransferComplete() {
        delegate.onAIPreviewTransferComplete();
        manager.isTransferring = false;
    }
}
