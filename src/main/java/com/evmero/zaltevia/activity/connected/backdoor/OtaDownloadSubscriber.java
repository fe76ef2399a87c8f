/*
 * Saves a downloaded firmware file and reports the outcome to JLOTATestActivity. onNext copies the
 * response body into fileName under otaDirPath in 4 KB chunks, then asks the activity to check
 * that the file exists. onCompleted and onError post a status text with the firmware path to the
 * UI thread through a DeferredTask. Every method reads the activity's fields, so otaDirPath and
 * fileName must be set before the download starts.
 */
package com.evmero.zaltevia.activity.connected.backdoor;

import com.orhanobut.logger.Logger;
import com.orhanobut.logger.Printer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

import retrofit2.Response;

import rx.Subscriber;

import tasks.DeferredTask;

public final class OtaDownloadSubscriber extends Subscriber {
    public final JLOTATestActivity activity;

    public OtaDownloadSubscriber(JLOTATestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompleted() {
        String str = "下载完成：\n" + this.activity.getFirmwarePath();
        // Uses the same DeferredTask code 25 as the error path and OtaProgressListener, which pass
        // only different text.
        this.activity.runOnUiThread(new DeferredTask(25, activity, str));
    }

    @Override
    public final void onError(Throwable e) {
        Logger.t("JLOTATestActivity-杰理-").e("e,download err: " + e.getMessage());
        this.activity.runOnUiThread(new DeferredTask(25, activity, "下载失败：\n" + this.activity.getFirmwarePath()));
    }

    @Override
    public final void onNext(Object o) {
        Response response = (Response) o;
        Printer printer = Logger.t("JLOTATestActivity-杰理-");
        printer.i("保存路径：" + this.activity.otaDirPath);
        ResponseBody responseBody = (ResponseBody) response.body();
        // FileOutputStream truncates any existing file with this name, so a repeated download
        // replaces the old firmware.
        File file = new File(activity.otaDirPath, activity.fileName);
        InputStream inputStream = null;
        OutputStream outputStream = null;

        // Failures while closing the streams are reported separately from copy failures
        // and skip the firmware check.
        try {
            try {
                byte[] buffer = new byte[4096];
                responseBody.contentLength();
                inputStream = responseBody.byteStream();
                outputStream = new FileOutputStream(file);

                int read;
                while (true) {
                    read = inputStream.read(buffer);
                    // A result of -1 marks the end of the stream. A read may return fewer than
                    // 4096 bytes, so only the bytes actually read are written.
                    if (read == -1) {
                        break;
                    }
                    outputStream.write(buffer, 0, read);
                }

                outputStream.flush();
            } catch (IOException e) {
                Logger.t("JLOTATestActivity-杰理-").e("e,err: " + e.getMessage());
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }

                // Copy failures are rethrown unchecked after the streams are closed, so they leave
                // onNext without reaching the firmware check.
                throw new RuntimeException(e);
            } catch (Throwable e) {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }

                throw e;
            }

            // Both streams are non-null here, because reaching this line means the try block
            // opened them and finished without throwing.
            inputStream.close();
            outputStream.close();
        } catch (IOException closeError) {
            Logger.t("JLOTATestActivity-杰理-").e("e,IOException,err: " + closeError.getMessage());
            return;
        }

        // Reached only when the copy and both closes succeed.
        this.activity.checkFirmwareExists(this.activity.fileName);
    }
}
