/*
 * Receives the dial file download for the JL dial screen and writes the response body to the given
 * file. On a network error it resets the transfer, marks the download failed, clears the global
 * UI-update flag, and switches the dialog to its network error view with a toast. After writing, a
 * saved non-empty file moves on to TransferStartTask on the UI thread; otherwise DialTransferTask
 * runs with the file length.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.view.ServerDialTransferDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

import retrofit2.Response;

import rx.Subscriber;

import app.lansanix.tasks.DialTransferTask;

public final class JLDialDownloadSubscriber extends Subscriber {

    public final ServerJLDialNewActivity activity;

    public final File file;

    public JLDialDownloadSubscriber(ServerJLDialNewActivity serverDialNewActivity2, File file2) {
        this.activity = serverDialNewActivity2;
        this.file = file2;
    }

    @Override
    public void onCompleted() {
        Logger.t("ServerJLDialNewActivity").e("download ui,completed...");
    }

    @Override
    public void onError(Throwable e) {
        Logger.t("ServerJLDialNewActivity").e("download ui,err..." + e);
        ServerJLDialNewActivity dialActivity = activity;
        // resetTransfer and the flags are set on the calling thread; only the dialog and toast
        // work is posted to the UI thread.
        dialActivity.resetTransfer();
        this.activity.downloadFailed = true;
        ZalteViaApplication.isUpdatingUI = false;
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Re-enables the button and makes the dialog cancelable, including by an outside
                // touch, once the failure is shown.
                activity.transferDialog.setTransferBtnEnable(true);
                activity.transferDialog.setCancelable(true);
                activity.transferDialog.setCanceledOnTouchOutside(true);
                activity.transferDialog.showView(ServerDialTransferDialog.ViewState.ERROR_NETWORK);
                Toast.makeText(activity.context, activity.mStrNetWork, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onNext(Object obj) {
        Response response = (Response) obj;
        boolean isSaveSucc;
        Logger.t("ServerJLDialNewActivity").e("download ui,writer...");
        File file = this.file;
        // A missing response or body counts as a failed save and leaves the file untouched.
        if (response == null || response.body() == null) {
            isSaveSucc = false;
        } else {
            ResponseBody body = (ResponseBody) response.body();
            InputStream inputStream = null;
            OutputStream outputStream = null;
            // The inner try handles read and write errors, and the outer one catches errors thrown
            // by close in the finally block; both mark the save as failed.
            try {
                try {
                    byte[] buffer = new byte[4096];
                    inputStream = body.byteStream();
                    outputStream = new FileOutputStream(file);
                    // Copies 4096 bytes at a time until read returns -1, then flushes before
                    // leaving the loop.
                    while (true) {
                        int read = inputStream.read(buffer);
                        if (read != -1) {
                            outputStream.write(buffer, 0, read);
                        } else {
                            outputStream.flush();
                            break;
                        }
                    }
                    isSaveSucc = true;
                } catch (IOException e) {
                    Logger.t("ServerJLDialNewActivity").e("file download,err: " + e.getMessage());
                    isSaveSucc = false;
                } finally {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (outputStream != null) {
                        outputStream.close();
                    }
                }
            } catch (IOException e2) {
                Logger.t("ServerJLDialNewActivity").e("file download,IOException,err: " + e2.getMessage());
                isSaveSucc = false;
            }
        }
        // The length is read on every path; File.length gives 0 when no file exists, which routes
        // to the failure branch below.
        long fileLength = file.length();
        Logger.t("ServerJLDialNewActivity").e("download ui,下载结果 = " + isSaveSucc + " , fileLength = " + fileLength);

        // Both checks are needed: a stream that ends at once counts as a successful save but
        // leaves a zero-length file, which still takes the failure branch.
        if (isSaveSucc && fileLength > 0) {
            this.activity.runOnUiThread(new TransferStartTask(this));
        } else {
            this.activity.runOnUiThread(new DialTransferTask(1, this, fileLength));
        }
    }
}
