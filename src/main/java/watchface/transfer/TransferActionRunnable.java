/*
 * Runs one transfer-manager step chosen by action code: 0 reports success, 1 reports progress, 2
 * reports a CRC-check failure, 3 calls startTransfer, and any other value calls onStart.
 */
package watchface.transfer;

import com.evmero.zaltevia.activity.connected.setting.video_dial.manager.WatchFaceTransferManager;

public final class TransferActionRunnable implements Runnable {

    public final int action;
    public final WatchFaceTransferManager manager;

    public TransferActionRunnable(WatchFaceTransferManager manager, int action) {
        this.action = action;
        this.manager = manager;
    }

    @Override
    public void run() {
        switch (action) {
            case 0:
                manager.transferListener.onTransferSuccess();
                break;
            case 1:
                // Progress is read when run executes, not when the runnable is created, so the
                // latest transferProgress value is the one reported.
                manager.transferListener.onTransferProgress(manager.transferProgress);
                break;
            case 2:
                manager.transferListener.onTransferFailed(WatchFaceTransferManager.TransferErrorCode.CRC_CHECK_ERROR);
                break;
            case 3:
                manager.startTransfer();
                break;
            default:
                manager.transferListener.onStart();
                break;
        }
    }
}
