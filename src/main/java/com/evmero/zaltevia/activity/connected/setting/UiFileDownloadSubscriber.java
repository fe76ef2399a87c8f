/*
 * Receives the watch UI file download response for UpdateJLWatchUiActivity and streams its body
 * into the given file. A successful write posts UiDownloadCompleteRunnable to the UI thread. A
 * failed write goes to onError, which logs and shows a network toast on the UI thread. onCompleted
 * only logs.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.widget.Toast;

import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

import retrofit2.Response;

import rx.Subscriber;

// UI 文件下载订阅器
public final class UiFileDownloadSubscriber extends Subscriber<Response<ResponseBody>> {
    public final UpdateJLWatchUiActivity activity;
    public final File file;
    
    public UiFileDownloadSubscriber(UpdateJLWatchUiActivity activity, File file) {
        super();
        this.activity = activity;
        this.file = file;
    }
    
    @Override
    public final void onCompleted() {
        Logger.t("UpdateJLWatchUiActivity").e("download ui,completed...");
    }
    
    @Override
    public final void onError(Throwable throwable) {
        Logger.t("UpdateJLWatchUiActivity").e("download ui,err...");
        // 显示网络错误提示
        Runnable runnable = new Runnable() {
            @Override
            public final void run() {
                Toast.makeText(activity.context, activity.mStrNetWork, Toast.LENGTH_SHORT).show();
            }
        };
        activity.runOnUiThread(runnable);
    }
    
    @Override
    public final void onNext(Response<ResponseBody> response) {
        Logger.t("UpdateJLWatchUiActivity").e("download ui,writer...");
        
        // 写入文件
        ResponseBody body = response.body();
        File destFile = file;
        // Completion runs only when the write succeeds; a failed write goes to the error callback.
        if (writeResponseBodyToDisk(body, destFile)) {
            Logger.t("UpdateJLWatchUiActivity").e("download ui,下载成功:file = " + destFile.getAbsolutePath());
            activity.runOnUiThread(new UiDownloadCompleteRunnable(this));
        } else {
            // Calling onError here gives network errors and write errors the same single failure
            // path.
            onError(new IOException("write ui file failed"));
        }
    }
    
    // 写入文件到磁盘，成功写入并关闭后返回 true
    private boolean writeResponseBodyToDisk(ResponseBody body, File file) {
        FileOutputStream outputStream = null;
        InputStream inputStream = null;
        boolean success = false;
        
        try {
            // Copies in 4096-byte chunks and writes only the count read each time, so a short
            // final chunk is not padded.
            byte[] fileReader = new byte[4096];
            inputStream = body.byteStream();
            outputStream = new FileOutputStream(file);
            
            while (true) {
                int read = inputStream.read(fileReader);
                if (read == -1) {
                    break;
                }
                outputStream.write(fileReader, 0, read);
            }
            
            outputStream.flush();
            // success turns true only after the whole stream has been read and flushed; any
            // IOException before that point leaves it false.
            success = true;
        } catch (IOException e) {
            Logger.t("UpdateJLWatchUiActivity").e("file download,err: " + e.getMessage());
        } finally {
            // The streams are closed on both paths, and an error while closing also marks the
            // write as failed, since the file may then be incomplete.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                Logger.t("UpdateJLWatchUiActivity").e("file download,IOException,err: " + e.getMessage());
                success = false;
            }
        }
        return success;
    }
}
