/*
 * Relays JLWatchFaceManager transfer events to the TransferCallback of the AiPreviewTransfer given
 * at construction. It reads owner.listener at each event, so whichever listener is current gets
 * notified. Only completion, errors and low power are forwarded, and error codes and messages are
 * dropped.
 */
package ai.recording.handler;

import com.evmero.zaltevia.ble.JLWatchFaceManager;

public final class PreviewTransferListener implements JLWatchFaceManager.JLTransferPicDialListener {
    public final AiPreviewTransfer owner;

    public PreviewTransferListener(AiPreviewTransfer owner) {
        this.owner = owner;
    }

    @Override
    public final void onAIPreviewTransferComplete() {
    }

    @Override
    public final void onBigBGPFileTransferComplete() {
    }

    /**
     * Low power is passed on as onError, not onComplete.
     */
    @Override
    public final void onLowPower() {
        AiPreviewTransfer.TransferCallback listener = this.owner.listener;
        if (listener != null) {
            listener.onError();
        }
    }

    @Override
    public final void onScaleBGPFileTransferComplete() {
    }

    @Override
    public final void onTransferComplete() {
        // With a null listener the event is dropped.
        AiPreviewTransfer.TransferCallback listener = this.owner.listener;
        if (listener != null) {
            listener.onComplete();
        }
    }

    @Override
    public final void onTransferError(int errorCode, String s) {
        AiPreviewTransfer.TransferCallback listener = this.owner.listener;
        if (listener != null) {
            listener.onError();
        }
    }

    @Override
    public final void onTransferProgress(int progress) {
    }

    @Override
    public final void onTransferStart() {
    }
}
