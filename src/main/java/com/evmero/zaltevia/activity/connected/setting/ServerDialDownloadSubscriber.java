/*
 * Receives the result of a watch-face download and writes it to the given file. onNext copies the
 * HTTP response body to disk, then hands the outcome (whether the write finished and the file's
 * size) to a DownloadResultRunnable on the UI thread, which either starts the transfer or reports
 * failure. onError cancels the activity's timeout, marks the download as failed, clears the global
 * UI-updating flag and shows a network error. The activity is shared state: its timeout, error
 * flag, transfer dialog and strings are all read or changed here.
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

public final class ServerDialDownloadSubscriber extends Subscriber<Object> {
    public final File file;
    public final ServerDialNewActivity getDialNewActivity;

    public ServerDialDownloadSubscriber(ServerDialNewActivity serverDialNewActivity, File file) {
        this.getDialNewActivity = serverDialNewActivity;
        this.file = file;
    }

    public final void onCompleted() {
        Logger.t("ServerDialNewActivity").e("download ui,completed...");
    }

    /**
     * Flags are changed before the UI work is posted, so they are already set when the error view
     * appears.
     */
    public final void onError(Throwable th) {
        Logger.t("ServerDialNewActivity").e("download ui,err..." + th);
        this.getDialNewActivity.cancelTimeout();
        this.getDialNewActivity.isDownloadError = true;
        ZalteViaApplication.isUpdatingUI = false;
        this.getDialNewActivity.runOnUiThread(new Runnable() {
            public final void run() {
                // The dialog is made cancelable again and switched to the network-error view only
                // if it already exists; the toast is shown in either case.
                if (ServerDialDownloadSubscriber.this.getDialNewActivity.transferDialog != null) {
                    ServerDialDownloadSubscriber.this.getDialNewActivity.transferDialog.setCancelable(true);
                    ServerDialDownloadSubscriber.this.getDialNewActivity.transferDialog.setCanceledOnTouchOutside(true);
                    ServerDialDownloadSubscriber.this.getDialNewActivity.transferDialog.showView(ServerDialTransferDialog.ViewState.ERROR_NETWORK);
                }
                Toast.makeText(ServerDialDownloadSubscriber.this.getDialNewActivity.context, ServerDialDownloadSubscriber.this.getDialNewActivity.mStrNetWork, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The response is cast to a retrofit Response, so any other object type here throws a
     * ClassCastException.
     */
    public final void onNext(Object obj) {
        Response response = (Response) obj;
        Logger.t("ServerDialNewActivity").e("download ui,writer...");
        File file = this.file;
        // z stays false unless the whole body is copied and flushed without an IOException.
        boolean z = false;
        // With a null response or body, nothing is written, but the size of whatever is at the
        // path is still read and reported below.
        if (!(response == null || response.body() == null)) {
            ResponseBody responseBody = (ResponseBody) response.body();
            InputStream byteStream = null;
            OutputStream fileOutputStream = null;
            try {
                try {
                    byte[] bArr = new byte[4096];
                    responseBody.contentLength();
                    byteStream = responseBody.byteStream();
                    fileOutputStream = new FileOutputStream(file);
                    while (true) {
                        // Copies in 4096-byte chunks. read returns -1 at end of stream, and each
                        // chunk writes only the i2 bytes actually read.
                        int i2 = byteStream.read(bArr);
                        if (i2 == -1) {
                            break;
                        }
                        fileOutputStream.write(bArr, 0, i2);
                    }
                    fileOutputStream.flush();
                    z = true;
                } catch (IOException e) {
                    Logger.t("ServerDialNewActivity").e("file download,err: " + e.getMessage());
                } finally {
                    // The nested finally makes sure the output stream is still closed when closing
                    // the input stream throws.
                    try {
                        if (byteStream != null) {
                            byteStream.close();
                        }
                    } finally {
                        if (fileOutputStream != null) {
                            fileOutputStream.close();
                        }
                    }
                }
            } catch (IOException e2) {
                // a failure while closing the streams also counts as a failed write
                z = false;
                Logger.t("ServerDialNewActivity").e("file download,IOException,err: " + e2.getMessage());
            }
        }
        // File.length() returns 0 for a missing file. Together with z, this drives the branch
        // taken in DownloadResultRunnable.
        long length = file.length();
        Logger.t("ServerDialNewActivity").e("download ui,writeSuccess = " + z + " , fileLength = " + length);
        this.getDialNewActivity.runOnUiThread(new DownloadResultRunnable(this, z, length));
    }
}
