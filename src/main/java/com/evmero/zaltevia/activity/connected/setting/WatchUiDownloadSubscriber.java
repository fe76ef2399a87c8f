/*
 * Writes a downloaded watch UI file for the update screen and, on success, posts
 * FileLengthReporter to the UI thread. A network error only shows a toast. A read or write error
 * deletes the file and goes through onError. An error while closing the streams is only logged,
 * and no report is posted.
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

public final class WatchUiDownloadSubscriber extends Subscriber {

    public final UpdateWatchUiActivity activity;
    public final File file;

    public WatchUiDownloadSubscriber(UpdateWatchUiActivity updateWatchUiActivity, File file) {
        this.activity = updateWatchUiActivity;
        this.file = file;
    }

    @Override
    public void onCompleted() {
        Logger.t("UpdateWatchUiActivity").e("download ui,completed...");
    }

    @Override
    public void onError(Throwable e) {
        Logger.t("UpdateWatchUiActivity").e("download ui,err...");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity.context, activity.mStrNetWork, Toast.LENGTH_SHORT)
                        .show();
            }
        });
    }

    @Override
    public void onNext(Object obj) {
        Response response = (Response) obj;
        Logger.t("UpdateWatchUiActivity").e("download ui,writer...");
        // The body is streamed to the file in 4096-byte chunks and flushed when read returns -1.
        ResponseBody body = (ResponseBody) response.body();
        File file = this.file;
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            try {
                byte[] buffer = new byte[4096];
                body.contentLength();
                inputStream = body.byteStream();
                outputStream = new FileOutputStream(file);
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        outputStream.flush();
                        break;
                    }
                    outputStream.write(buffer, 0, read);
                }
            } catch (IOException e) {
                Logger.t("UpdateWatchUiActivity").e("file download,err: " + e.getMessage());
                // A read or write failure removes the partly written file and shows the
                // network error instead of the report.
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
            Logger.t("UpdateWatchUiActivity").e("file download,IOException,err: " + e.getMessage());
            return;
        }
        Logger.t("UpdateWatchUiActivity").e("download ui,下载成功");
        // Reached only when writing and closing both succeeded.
        activity.runOnUiThread(new FileLengthReporter(this));
    }
}
