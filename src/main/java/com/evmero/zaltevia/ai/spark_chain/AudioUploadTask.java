/*
 * Runnable for a SparkAiService that works in one of two modes. Mode 0 streams an audio file to
 * the service's ASR engine in 1280-byte chunks with a 40 ms pause after each. It stops when the
 * file ends or the service's recognizing flag clears, then stops the engine. A failure reports its
 * message to the service's error callback and still stops the engine. Any other mode only reports
 * a fixed failure message to that callback.
 */
package com.evmero.zaltevia.ai.spark_chain;

import app.ai.callback.ErrorCallback;
import app.logging.StringFormatter;

import com.orhanobut.logger.Logger;

import java.io.FileInputStream;

public final class AudioUploadTask implements Runnable {

    public final int mode;
    public final SparkAiService service;
    public final String filePath;

    public AudioUploadTask(SparkAiService sparkAiService, String filePath, int mode) {
        this.mode = mode;
        this.service = sparkAiService;
        this.filePath = filePath;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int mode = this.mode;
        SparkAiService sparkAiService = this.service;
        switch (mode) {
            case 0:
                Logger.t("-科大讯飞AI-").e(StringFormatter.concat(new StringBuilder("-writeAudioFilePath-: | "), this.filePath, "\n正在识别中，请稍等...\n"));
                try {
                    try (FileInputStream fileInputStream = new FileInputStream(this.filePath)) {
                    // The chunk size together with the 40 ms sleep sets the rate at which audio
                    // reaches the engine.
                    byte[] buffer = new byte[1280];
                    int read;
                    // 每读到一块音频就送去识别，直到文件读完或识别被停止
                    while (-1 != (read = fileInputStream.read(buffer)) && sparkAiService.recognizing) {
                        if (read > 0) {
                            // Copied because the buffer is refilled on the next read.
                            sparkAiService.asrEngine.write(java.util.Arrays.copyOf(buffer, read));
                            Thread.sleep(40);
                        }
                    }
                    fileInputStream.close();
                    }
                    // Reached on normal end of file and also when recognizing was cleared
                    // mid-file; in both cases the engine is stopped.
                    Thread.sleep(10);
                    sparkAiService.asrEngine.stop();
                    return;
                } catch (Exception e) {
                    // An interrupted sleep also lands here, so it is reported as error code 0 like
                    // an I/O failure.
                    e.printStackTrace();
                    ErrorCallback uploadErrorCallback = sparkAiService.listener;
                    if (uploadErrorCallback != null) {
                        // String.valueOf turns a null exception message into the text "null"
                        // rather than passing null on.
                        uploadErrorCallback.onError(0, String.valueOf(e.getMessage()));
                    }
                    sparkAiService.asrEngine.stop();
                    return;
                }
            default:
                ErrorCallback errorCallback = sparkAiService.listener;
                if (errorCallback != null) {
                    // The engine is not touched in this mode; only the callback is told, and
                    // nothing happens if no callback is set.
                    errorCallback.onError(0, "问答失败，请检验key");
                    return;
                }
                return;
        }
    }
}
