/*
 * Streams a Retrofit download response into a local file and reports the outcome to
 * ServiceVideoDialActivity. onNext writes the body and deletes the file unless the byte count
 * matches the declared length. It then stores the result in the activity's isDownloading flag.
 * onCompleted reads that flag and either finishes with the download path or shows the network
 * message and closes the dialog, so onNext must run first for a success to be seen. onError hands
 * off to an ActivityTask on the UI thread.
 */
package com.evmero.zaltevia.activity.connected.setting.video_dial;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.task.ActivityTask;

import okhttp3.ResponseBody;

import retrofit2.Response;

import rx.Subscriber;

// 下载订阅者
public final class VideoDownloadSubscriber extends Subscriber {

    public final ServiceVideoDialActivity activity;
    public final File file;

    public VideoDownloadSubscriber(ServiceVideoDialActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public final void onCompleted() {


        Logger.t("-云视频-").e("download ui,completed..." + Thread.currentThread());
        // isDownloading here holds the success value written at the end of onNext. Both branches
        // post to the main looper, so the activity work runs on the main thread whatever thread
        // completes the stream.
        if (activity.isDownloading) {
            // 下载成功，延迟 500ms 后处理下载结果
            new Handler(Looper.getMainLooper()).postDelayed(
                    () -> activity.finishWithResult(activity.downloadPath),
                    500);
            return;
        }

        new Handler(Looper.getMainLooper()).post(
                () -> {
                    activity.showMsg(activity.mStrNetWork);
                    activity.downloadDialog.dismiss();
                });


    }

    /**
     * Dismisses the download dialog and shows the network message as a Toast, so it has to run on
     * the main thread.
     */
    public static void notifyFailure(VideoDownloadSubscriber subscriber) {
        ServiceVideoDialActivity serviceVideoDialActivity = subscriber.activity;
        serviceVideoDialActivity.downloadDialog.dismiss();
        Toast.makeText(serviceVideoDialActivity.activityRef, serviceVideoDialActivity.mStrNetWork, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onError(Throwable e) {
        Logger.t("-云视频-").e("download ui,err...");

        // The code 26 and this subscriber go to ActivityTask, and runOnUiThread runs it on the
        // main thread.
        ActivityTask task = new ActivityTask(26, this);
        activity.runOnUiThread(task);
    }

    @Override
    public final void onNext(Object o) {
        Response response = (Response) o;
        Logger.t("-云视频-").e("download ui,writer..." + Thread.currentThread());
        ResponseBody body = (ResponseBody) response.body();
        File target = file;
        InputStream input = null;
        OutputStream output = null;
        boolean isSuccess = false;
        try {
            byte[] buffer = new byte[4096];
            // This is the length the server declares. OkHttp reports -1 when it is unknown, which
            // never equals the counted bytes, so such a body ends as a failure.
            long contentLength = body.contentLength();
            Logger.t("-云视频-").e("开始下载，预期大小: " + contentLength);
            input = body.byteStream();
            output = new FileOutputStream(target);
            long downloaded = 0L;
            int read;
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
                downloaded += (long) read;
            }
            output.flush();
            // Success needs an exact match: a declared 10,000 bytes with 9,500 read keeps
            // isSuccess false, and the file is deleted in finally.
            if (downloaded != contentLength) {
                Logger.t("-云视频-").e("文件大小不匹配，预期: " + contentLength + "，实际: " + downloaded);
            } else {
                Logger.t("-云视频-").e("下载成功，实际大小: " + downloaded);
                isSuccess = true;
            }
        } catch (IOException e) {
            // Only IOException is caught here; isSuccess stays false, so the partial file is
            // removed in finally.
            Logger.t("-云视频-").e("下载异常: " + e.getMessage());
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    Logger.t("-云视频-").e("关闭输入流失败: " + e.getMessage());
                }
            }
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    Logger.t("-云视频-").e("关闭输出流失败: " + e.getMessage());
                }
            }
            // 下载未成功时删除不完整的文件
            if (!isSuccess && target.exists()) {
                if (target.delete()) {
                    Logger.t("-云视频-").e("已删除不完整文件: " + target.getName());
                } else {
                    Logger.t("-云视频-").e("删除文件失败: " + target.getName());
                }
            }
        }
        // Written even on failure, so a later onCompleted sees false and shows the network message
        // instead of finishing.
        activity.isDownloading = isSuccess;
        Logger.t("-云视频-").e("-onNext- 是否下载成功" + activity.isDownloading);
    }


}
