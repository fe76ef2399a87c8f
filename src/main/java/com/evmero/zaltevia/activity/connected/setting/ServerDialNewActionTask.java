/*
 * Runs one of several actions on the server dial screen, chosen by the type given at construction.
 * Type 0 only calls hasHistoryServerDial, type 1 attaches a click listener to the title view, and
 * type 2 handles a dial transfer timeout. Any other type saves the selected dial theme to the
 * server history table. The timeout branch reads and writes the activity's transfer state (timeout
 * flag, dialog, handler, timer, update state) and the application-wide isUpdatingUI flag.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.view.View;
import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.httputil.bean.TUiTheme;
import com.evmero.zaltevia.modle.ServerHistoryDialFace;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.log.HBLogger;
import com.evmero.zaltevia.view.ServerDialTransferDialog;

public final class ServerDialNewActionTask implements Runnable {
    public final int type;
    public final ServerDialNewActivity activity;

    public ServerDialNewActionTask(ServerDialNewActivity serverDialNewActivity, int i) {
        this.type = i;
        this.activity = serverDialNewActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.type;
        if (i == 0) {
            SqlHelperUtil.getInstance().hasHistoryServerDial();
        } else {
            if (i != 1) {
                if (i == 2) {
                    // 表盘传输超时处理
                    ServerDialNewActivity serverDialNewActivity = this.activity;
                    String stageTag = serverDialNewActivity.transferStage;
                    // The timeout is skipped when it is already flagged, or when no transfer
                    // dialog exists or the dialog is no longer showing.
                    if (serverDialNewActivity.transferTimedOut || serverDialNewActivity.transferDialog == null || !serverDialNewActivity.transferDialog.isShowing()) {
                        return;
                    }
                    // The flag is set first so that a second timeout post skips the teardown
                    // above.
                    serverDialNewActivity.transferTimedOut = true;
                    Logger.t("ServerDialNewActivity").e("表盘传输超时，卡在阶段：" + stageTag);
                    if (ZalteViaApplication.isRecodeDialTransfer) {
                        HBLogger.dailTransferLog("表盘传输超时(卡在 " + stageTag + ")，已中断并释放弹框");
                    }
                    // Teardown runs in this order: interrupt the transfer, drop every pending
                    // callback and message on the transfer handler, mark the update failed, clear
                    // the global updating flag and stop the timer. Only after that does the dialog
                    // switch to its error view.
                    serverDialNewActivity.interruptTransfer();
                    if (serverDialNewActivity.transferHandler != null) {
                        serverDialNewActivity.transferHandler.removeCallbacksAndMessages(null);
                    }
                    serverDialNewActivity.updateState = ServerDialNewActivity.UpdateState.FINISH_FAIL;
                    ZalteViaApplication.isUpdatingUI = false;
                    if (serverDialNewActivity.transferTimer != null) {
                        serverDialNewActivity.transferTimer.cancel();
                        serverDialNewActivity.transferTimer = null;
                    }
                    // The dialog becomes cancellable so the user can close the error view with
                    // back or an outside touch.
                    serverDialNewActivity.transferDialog.setCancelable(true);
                    serverDialNewActivity.transferDialog.setCanceledOnTouchOutside(true);
                    serverDialNewActivity.transferDialog.showView(ServerDialTransferDialog.ViewState.ERROR_TRANSFER);
                    Toast.makeText(serverDialNewActivity.self, R.string.ai_ui_loading_fail, Toast.LENGTH_SHORT).show();
                    return;
                }
                // 保存当前表盘到历史记录
                ServerDialNewActivity serverDialNewActivity2 = this.activity;
                final ServerDialNewActivity context = serverDialNewActivity2.self;
                String lastAddress = SpUtil.getString(context, "ble_last_connect_address", "");
                // With no selected theme, the last saved position from preferences (default 0)
                // picks an entry from the static theme list. The list must hold that index, or get
                // throws.
                if (serverDialNewActivity2.selectedTheme == null) {
                    int last_select_ui_position = SpUtil.getInt(context, "_LAST_SELECT_UI_POSITION", 0);
                    serverDialNewActivity2.selectedTheme = (TUiTheme) ServerDialNewActivity.themeList.get(last_select_ui_position);
                }
                String crc = serverDialNewActivity2.selectedTheme.getCrc();
                String binProtocol = serverDialNewActivity2.selectedTheme.getBinProtocol();
                String dialShape = serverDialNewActivity2.selectedTheme.getDialShape();
                String previewUrl = serverDialNewActivity2.selectedTheme.getPreviewUrl();
                String fileUrl = serverDialNewActivity2.selectedTheme.getFileUrl();
                // The name that getFileName derives from the file URL is stored as localPicPath.
                // It is appended to dialDirPath with no separator added to form localDialPath.
                String localPicPath = ServerDialNewActivity.getFileName(fileUrl);
                StringBuilder stringBuilderSb = new StringBuilder();
                stringBuilderSb.append(serverDialNewActivity2.dialDirPath);
                stringBuilderSb.append(localPicPath);
                String localDialPath = stringBuilderSb.toString();
                // The history record holds the last connected device address (empty if none is
                // saved), the theme's CRC, bin protocol, shape, both URLs and the two local paths.
                SqlHelperUtil.getInstance().saveOrUpdateServerHistoryDialFace(new ServerHistoryDialFace(lastAddress, crc, binProtocol, dialShape, fileUrl, previewUrl, localDialPath, localPicPath));
                SqlHelperUtil.getInstance().hasHistoryServerDial();
                return;
            }
            ServerDialNewActivity serverDialNewActivity3 = this.activity;
            View viewFindViewById = serverDialNewActivity3.findViewById(R.id.tvTitle);
            // Type 3 matches none of the click listener's named cases, so a title click goes to
            // its debug branch.
            View.OnClickListener titleClickListener = new ServerDialNewClickListener(serverDialNewActivity3, 3);
            viewFindViewById.setOnClickListener(titleClickListener);
        }
    }
}
