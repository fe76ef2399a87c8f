/*
 * Runs one of three deferred actions chosen by opCode, each given the same fileLength and a target
 * whose type depends on the code. Code 0 passes target, as an OnFatFsOpResultListener, to
 * FatFileSystem.a. Code 1 treats target as a JLDialDownloadSubscriber and handles a failed dial
 * transfer on its activity. Every other code hands target, as a CustomProgressDialog, to
 * invokeShowNoTipsWithDismiss. A target that does not match its code fails with
 * ClassCastException.
 */
package app.lansanix.tasks;

import android.widget.Toast;

import app.logging.StringFormatter;

import com.jieli.jl_lansanix.FatFileSystem;
import com.jieli.jl_lansanix.interfaces.OnFatFsOpResultListener;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.connected.setting.JLDialDownloadSubscriber;
import com.evmero.zaltevia.activity.connected.setting.ServerJLDialNewActivity;
import com.evmero.zaltevia.view.CustomProgressDialog;
import com.evmero.zaltevia.view.ServerDialTransferDialog;

public final class DialTransferTask implements Runnable {

    public final int opCode;
    public final Object target;
    public final long fileLength;

    public DialTransferTask(int code, Object target, long length) {
        this.opCode = code;
        this.target = target;
        this.fileLength = length;
    }

    @Override
    public final void run() {
        int code = opCode;
        long fileLength = this.fileLength;
        Object target = this.target;
        switch (code) {
            case 0:
                FatFileSystem.a((OnFatFsOpResultListener) target, fileLength);
                return;
            case 1:
                JLDialDownloadSubscriber subscriber = (JLDialDownloadSubscriber) target;
                ServerJLDialNewActivity server = subscriber.activity;
                String message = app.logging.StringFormatter.concat("表盘文件写入失败或文件为空，fileLength = ", fileLength);
                // 传输失败只处理一次
                if (!server.transferFailed) {
                    // Once the flag is set, any later run builds the message and returns, so the
                    // cancel, log, dialog update and toast happen a single time.
                    server.transferFailed = true;
                    server.cancelTransfer();
                    ZalteViaApplication.isUpdatingUI = false;
                    Logger.t("ServerJLDialNewActivity").e(StringFormatter.concat("表盘传输中断：", message));
                    // The transfer button is re-enabled whenever a dialog exists. The dialog only
                    // becomes cancelable and shows ERROR_TRANSFER while it is showing.
                    if (server.transferDialog != null) {
                        server.transferDialog.setTransferBtnEnable(true);
                        if (server.transferDialog.isShowing()) {
                            server.transferDialog.setCancelable(true);
                            server.transferDialog.setCanceledOnTouchOutside(true);
                            server.transferDialog.showView(ServerDialTransferDialog.ViewState.ERROR_TRANSFER);
                        }
                    }
                    // Because this case shows a Toast and changes the dialog, the task must run on
                    // the main thread.
                    Toast.makeText(server.context, R.string.ai_ui_loading_fail, Toast.LENGTH_SHORT).show();
                }
                return;
            default:
                CustomProgressDialog.invokeShowNoTipsWithDismiss((CustomProgressDialog) target, fileLength);
                return;
        }
    }
}
