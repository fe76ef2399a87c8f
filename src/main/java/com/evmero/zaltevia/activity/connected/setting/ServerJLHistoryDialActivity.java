/*
 * Installs a downloaded dial on a JieLi watch with the parent's list, layout and download.
 * enterUiMode starts a chain that deletes each market dial file listed by JLWatchFaceManager in
 * turn, each delete starting the next, and then inserts the file at mUiFilePath with a FAT insert
 * task. Progress goes to transferDialog, and state and ZalteViaApplication.isUpdatingUI record the
 * outcome: success switches the watch to the server dial and saves the history entry, while any
 * failure shows the transfer error.
 */
package com.evmero.zaltevia.activity.connected.setting;

import com.jieli.jl_lansanix.interfaces.OnFatFileProgressListener;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.ble.JLWatchFaceManager;
import com.evmero.zaltevia.j_l.dial.WatchManager;
import com.evmero.zaltevia.j_l.dial.fattask.FatInsertWatchTask;
import com.evmero.zaltevia.view.ServerDialTransferDialog;

/**
 * JieLi copy of the dial history (started by ServerJLDialNewActivity): same list, layout and
 * download; the chosen dial replaces the market dials in the watch's FAT file system instead of
 * going over the big-data channel.
 */
public class ServerJLHistoryDialActivity extends ServerHistoryDialActivity {

    @Override
    public void initData() {
        super.initData();
        // Set after super.initData, so this listener is the one the back arrow keeps.
        findViewById(R.id.ivBack).setOnClickListener(new ServerJLFinishClickListener(this));
    }

    @Override
    public void enterUiMode() {
        // The dialog starts at 0 and deletion starts with the first market dial file.
        state = UpdateState.LOADING;
        transferDialog.onJLDialTransferProgress(0);
        deleteServerDial(0);
    }

    /** Deletes the market dials on the watch one after the other, then inserts the chosen one. */
    private void deleteServerDial(int index) {
        // Past the last file, or at once when the list is empty, the chain moves on to inserting
        // the new dial.
        if (index >= JLWatchFaceManager.getInstance().getServerFatFiles().size()) {
            insertDial();
            return;
        }
        WatchManager.getInstance().deleteWatchFile(JLWatchFaceManager.getInstance().getServerFatFiles().get(index).getPath(), new OnFatFileProgressListener() {
            @Override
            public void onStart(String path) {
            }

            @Override
            public void onProgress(float progress) {
                // Only a completed delete (progress 100) moves the chain on; the next step is
                // posted to mHandler rather than run inside the library's callback.
                if (progress == 100) {
                    mHandler.post(() -> deleteServerDial(index + 1));
                }
            }

            @Override
            public void onStop(int code) {
                // A non-zero stop code ends the chain with the error view; the insert is never
                // started.
                if (code != 0) {
                    failTransfer();
                }
            }
        });
    }

    private void insertDial() {
        // Stays true for the whole insert and is cleared on both success and failure.
        ZalteViaApplication.isUpdatingUI = true;
        FatInsertWatchTask task = new FatInsertWatchTask(WatchManager.getInstance(), mUiFilePath);
        task.setProgressListener(transferDialog);
        task.setINextTask(e -> {
            // Code 0 is success: the watch is switched to the server dial and the dial is saved to
            // history before the dialog reports completion.
            if (e.code == 0) {
                ZalteViaApplication.isUpdatingUI = false;
                state = UpdateState.FINISH_SUCCESS;
                JLWatchFaceManager.switch2ServerDial();
                saveOrUpdateServerHistoryDialFace();
                transferDialog.onTransferComplete();
            } else {
                failTransfer();
            }
        });
        task.startTest();
    }

    /**
     * Shared failure path of the delete chain and the insert.
     */
    private void failTransfer() {
        ZalteViaApplication.isUpdatingUI = false;
        state = UpdateState.FINISH_FAIL;
        transferDialog.showView(ServerDialTransferDialog.ViewState.ERROR_TRANSFER);
    }
}
