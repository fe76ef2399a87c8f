/*
 * Click handler for the single button of a history dial's transfer dialog, with three paths. A
 * finished transfer (progress 100) closes the dialog. If the dial file is already stored locally,
 * the click acts on the transfer state. Otherwise it downloads the file from the URL to the
 * activity's save path. The activity holds the state it reads: dialog, dial face, transfer state
 * and paths.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.view.View;
import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.MainActivity;
import com.evmero.zaltevia.httputil.HttpUtil;
import com.evmero.zaltevia.util.BaseUtil;

import java.io.File;

public final class ServerJLDownloadClickListener implements View.OnClickListener {
    public final ServerJLHistoryDialActivity activity;
    public final String url;
    public final File file;

    /**
     * The second string argument is not stored.
     */
    public ServerJLDownloadClickListener(ServerJLHistoryDialActivity serverJLHistoryDialActivity, String str, String str2, File file) {
        this.activity = serverJLHistoryDialActivity;
        this.url = str;
        this.file = file;
    }

    public final void onClick(View view) {
        ServerJLHistoryDialActivity serverJLHistoryDialActivity = this.activity;
        String str = this.url;
        File file = this.file;
        if (serverJLHistoryDialActivity.transferDialog.getProgressText() == 100) {
            serverJLHistoryDialActivity.transferDialog.disMissDialog();
        } else if (serverJLHistoryDialActivity.dialFace.isLocalFileExists()) {
            // While either global busy flag is set, a toast tells the user the device is busy and
            // the click does nothing else.
            if (MainActivity.isReadTenMinuteData || ZalteViaApplication.isDetectDisEnable()) {
                Toast.makeText(serverJLHistoryDialActivity.context, R.string.command_ble_device_isreading, Toast.LENGTH_SHORT).show();
                return;
            }
            // Branches on the enum's declaration position, so reordering the transfer-state
            // constants changes which branch runs. Ordinal 0 starts the transfer, 2 and 3 close
            // the dialog and clear the global UI-updating flag, and any other value does nothing.
            int ordinal = serverJLHistoryDialActivity.transferState.ordinal();
            if (ordinal == 0) {
                serverJLHistoryDialActivity.transferDialFile();
            } else if (ordinal == 2 || ordinal == 3) {
                serverJLHistoryDialActivity.transferDialog.disMissDialog();
                ZalteViaApplication.isUpdatingUI = false;
            }
        } else {
            // Before downloading, touching outside no longer closes the dialog and the transfer
            // button is disabled.
            serverJLHistoryDialActivity.transferDialog.setCanceledOnTouchOutside(false);
            File file2 = new File(serverJLHistoryDialActivity.dialDirPath);
            if (!file2.exists()) {
                // mkdir creates only the last path segment, so the parent directories must already
                // exist.
                file2.mkdir();
            }
            FileDownloadSubscriber fileDownloadSubscriber = new FileDownloadSubscriber(serverJLHistoryDialActivity, file);
            Logger.t("ServerJLHistoryDialActivity").e("downloadFile");
            String appVersion = BaseUtil.getAppVersion(serverJLHistoryDialActivity.context);
            serverJLHistoryDialActivity.transferDialog.setTransferBtnEnable(false);
            HttpUtil.getInstance(appVersion).downloadFile(str, serverJLHistoryDialActivity.savePath, fileDownloadSubscriber);
        }
    }
}
