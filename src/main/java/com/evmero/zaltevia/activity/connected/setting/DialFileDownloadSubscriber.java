/*
 * Takes a Retrofit response that carries a dial file and streams its body into the file given at
 * construction. When the copy finishes, it asks the activity on the UI thread, through
 * DownloadSizeRunnable, to continue with the downloaded file's size. A write failure deletes the
 * partial file and reuses onError, which shows the activity's network message as a short toast on
 * the UI thread. onCompleted only logs.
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

public final class DialFileDownloadSubscriber extends Subscriber {
    public final ServerHistoryDialActivity activity;
    public final File downloadFile;

    public DialFileDownloadSubscriber(ServerHistoryDialActivity serverHistoryDialActivity, File file) {
        this.activity = serverHistoryDialActivity;
        this.downloadFile = file;
    }

    @Override // rx.Observer
    public final void onCompleted() {
        int flag = ServerHistoryDialActivity.DEFAULT_FLAG;
        Logger.t("ServerHistoryDialActivity").e("download ui,completed...");
    }

    @Override // rx.Observer
    public final void onError(Throwable e) {
        int flag = ServerHistoryDialActivity.DEFAULT_FLAG;
        Logger.t("ServerHistoryDialActivity").e("download ui,err...");
        this.activity.runOnUiThread(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                ServerHistoryDialActivity serverHistoryDialActivity = DialFileDownloadSubscriber.this.activity;
                Toast.makeText(serverHistoryDialActivity.self, serverHistoryDialActivity.mStrNetWork, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override // rx.Observer
    public final void onNext(Object obj) {
        // The Rx stream is raw, so the item is cast to Response and its body is cast to
        // ResponseBody. A different type throws ClassCastException.
        Response response = (Response) obj;
        int flag = ServerHistoryDialActivity.DEFAULT_FLAG;
        Logger.t("ServerHistoryDialActivity").e("download ui,writer...");
        ResponseBody responseBody = (ResponseBody) response.body();
        File file = this.downloadFile;
        InputStream inputStream = null;
        OutputStream fileOutputStream = null;
        try {
            // Copy the response body into the target file
            try {
                // Copies in 4096-byte chunks until read returns -1 at the end of the stream. For
                // example, a 10,000-byte body needs at least three reads, such as 4096 + 4096 +
                // 1808.
                byte[] buffer = new byte[4096];
                responseBody.contentLength();
                inputStream = responseBody.byteStream();
                fileOutputStream = new FileOutputStream(file);
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    fileOutputStream.write(buffer, 0, read);
                }
                fileOutputStream.flush();
            } catch (IOException e) {
                Logger.t("ServerHistoryDialActivity").e("file download,err: " + e.getMessage());
                file.delete();
                onError(e);
                if (inputStream != null) {
                    inputStream.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
                return;
            } catch (Throwable th) {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
                throw th;
            }
            inputStream.close();
            fileOutputStream.close();
        } catch (IOException e) {
            Logger.t("ServerHistoryDialActivity").e("file download,IOException,err: " + e.getMessage());
            return;
        }
        // This point is reached only after a full copy and a clean close. The file size is read
        // later on the UI thread.
        int successFlag = ServerHistoryDialActivity.DEFAULT_FLAG;
        Logger.t("ServerHistoryDialActivity").e("download ui,下载成功");
        this.activity.runOnUiThread(new DownloadSizeRunnable(this));
    }
}
