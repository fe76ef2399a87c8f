/*
 * Rx subscriber that streams an HTTP response body into a target file for the history dial screen.
 * onNext copies the body in 4096-byte chunks and, on success, posts DownloadCompleteRunnable to
 * the UI thread. Any read, write or close failure deletes the file and goes through onError, which
 * shows the activity's network message as a toast on the UI thread. onCompleted only logs.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.widget.Toast;

import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;
import retrofit2.Response;

import rx.Subscriber;

public final class FileDownloadSubscriber extends Subscriber<Response<ResponseBody>> {

    public final ServerJLHistoryDialActivity activity;

    public final File file;

    public FileDownloadSubscriber(ServerJLHistoryDialActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onCompleted() {
        Logger.t("ServerJLHistoryDialActivity").e("download ui,completed...");
    }

    @Override
    public void onError(Throwable e) {
        Logger.t("ServerJLHistoryDialActivity").e("download ui,err...");
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity.context, activity.mStrNetWork, Toast.LENGTH_SHORT).show();
            }
        };
        // onError is also called directly from onNext, so it may run off the main thread, and the
        // toast has to be posted there.
        activity.runOnUiThread(runnable);
    }

    @Override
    public void onNext(Response<ResponseBody> response) {
        Logger.t("ServerJLHistoryDialActivity").e("download ui,writer...");
        ResponseBody body = response.body();
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            try {
                byte[] buffer = new byte[4096];
                inputStream = body.byteStream();
                outputStream = new FileOutputStream(file);
                int read;
                // read returns -1 at end of stream, and only the bytes actually read are written,
                // so a short final chunk carries no stale buffer data.
                while ((read = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, read);
                }
                outputStream.flush();
            } catch (IOException e) {
                Logger.t("ServerJLHistoryDialActivity").e("file download,err: " + e.getMessage());
                // A read or write failure still closes both streams via finally; the partial file
                // is removed and the UI is notified through onError.
                file.delete();
                onError(e);
                return;
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            // 关闭流失败
            Logger.t("ServerJLHistoryDialActivity").e("file download,IOException,err: " + e.getMessage());
            // Reached when closing a stream fails; the file may be complete but is still deleted
            // and reported as an error.
            file.delete();
            onError(e);
            return;
        }
        Logger.t("ServerJLHistoryDialActivity").e("download ui,下载成功:file = " + file.getAbsolutePath());
        // Only the success path gets here, because both failure branches return first, so the UI
        // never hears of a failed download as completed.
        Runnable runnable = new DownloadCompleteRunnable(this);
        activity.runOnUiThread(runnable);
    }
}
