/*
 * Uploads a recorded audio file to a speech-recognition HTTP endpoint and hands the decoded JSON
 * reply to a listener. Each public entry point checks its file and then, on an HBThreadPools
 * worker, either reuses AIQAManager's token or gets one from CreateToken and continues inside that
 * callback. Every route ends in process, which builds the query, posts the file through HttpUtil,
 * parses the reply with Gson and posts the listener call to uiHandler.
 */
package com.evmero.zaltevia.activity.ai.manager.speech_recognizer;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.activity.ai.manager.AIQAManager;
import com.evmero.zaltevia.activity.ai.manager.WatchRecordingManager;
import com.evmero.zaltevia.util.AIRecordingUtil;
import com.evmero.zaltevia.util.thread.HBThreadPools;

import java.io.File;
import java.util.HashMap;

public class SpeechRecognizerRESTFulUtil {

    private static final String TAG = "-语音识别-";

    private String appkey = APP_KEY;

    private String accessToken;
    public static final String APP_KEY = "YOUR_APP_KEY";

    /**
     * Query parameters are appended in a fixed order, and each feature flag is added only when
     * true, so false is sent by omission. For example, format "amr", rate 8000 and the first two
     * flags on give appkey, format=amr, sample_rate=8000, enable_punctuation_prediction=true,
     * enable_inverse_text_normalization=true.
     */
    public static void process(OnSpeechRecognizerListener listener, String token, String filePath, String format, int sampleRate,
                               boolean enablePunctuationPrediction,
                               boolean enableInverseTextNormalization,
                               boolean enableVoiceDetection) {
        String url = "https://nls-gateway-cn-shanghai.aliyuncs.com/stream/v1/asr";
        // 设置RESTful请求参数
        String appKey = APP_KEY;
        url = url + "?appkey=" + appKey;
        url = url + "&format=" + format;
        url = url + "&sample_rate=" + sampleRate;
        if (enablePunctuationPrediction) {
            url = url + "&enable_punctuation_prediction=true";
        }
        if (enableInverseTextNormalization) {
            url = url + "&enable_inverse_text_normalization=true";
        }
        if (enableVoiceDetection) {
            url = url + "&enable_voice_detection=true";
        }

        System.out.println("Request: " + url);

        // The token goes only in the X-NLS-Token header, and the file at filePath is handed to
        // sendPostFile under an octet-stream content type, so format and sampleRate must describe
        // that file.
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("X-NLS-Token", token);
        headers.put("Content-Type", "application/octet-stream");

        // 发送RESTful请求
        String ret = HttpUtil.sendPostFile(url, headers, filePath);

        // A null reply counts as a failure: it is printed to stderr and the listener is never
        // called.
        if (ret != null) {
            System.out.println("Response: " + ret);
            Gson gson = new Gson();
            // Gson fills the public fields by JSON key name, so any key missing from the reply
            // leaves its field null or 0.
            SpeechRecognizerResult speechRecognizerResult = gson.fromJson(ret, SpeechRecognizerResult.class);
            if (listener != null) {
                // Delivery is posted to the application's uiHandler, so the listener runs on that
                // handler's thread, not on the request thread.
                ZalteViaApplication.instance.uiHandler.post(() -> {
                    listener.onSpeechRecognizer(speechRecognizerResult);
                });
            }

        } else {
            System.err.println("识别失败!");
        }

    }

    /**
     * The caller picks the path, format and sample rate, while punctuation and normalization are
     * fixed on and voice detection off. A missing path, or one that names a directory, returns
     * after only a log line.
     */
    public static void file2SpeechRecognizer(String aiQAPath, String format, int sampleRate, OnSpeechRecognizerListener listener) {
        File file = new File(aiQAPath);
        if (!file.exists() || !file.isFile()) {
            //文件不存在
            Logger.t(TAG).e("-aiQASpeechRecognizer-: 智能问答 ai问答文件不存在");
            return;
        }
        Logger.t(TAG).e("-aiQASpeechRecognizer-: 智能问答 开始语音识别");

        // The token lookup and the request run on a pool thread. On the CreateToken route, process
        // runs on whatever thread that callback uses.
        HBThreadPools.getInstance().execute(() -> {
            String speechRecognizerToken = AIQAManager.getInstance().getSpeechRecognizerToken();
            if (TextUtils.isEmpty(speechRecognizerToken)) {
                CreateToken.getToken(token -> {
                    process(listener,token, aiQAPath, format, sampleRate, true, true, false);
                });
            } else {
                process(listener, speechRecognizerToken, aiQAPath, format, sampleRate, true, true, false);
            }

        });

    }

    /**
     * Follows the same flow as file2SpeechRecognizer, but the path and the existence check come
     * from AIRecordingUtil's AI QA recording, sent as amr at 8000 Hz.
     */
    public static void aiQASpeechRecognizerForAPP(OnSpeechRecognizerListener listener) {
        String aiQAFilePath = AIRecordingUtil.getAIQAFilePath();
        if (!AIRecordingUtil.isAIQARecordFileExists()) {
            //文件不存在
            Logger.t(TAG).e("-aiQASpeechRecognizer-: 智能问答 ai问答文件不存在");
            return;
        }
        Logger.t(TAG).e("-aiQASpeechRecognizer-: 智能问答 开始语音识别");

        HBThreadPools.getInstance().execute(() -> {
            String speechRecognizerToken = AIQAManager.getInstance().getSpeechRecognizerToken();
            if (TextUtils.isEmpty(speechRecognizerToken)) {
                CreateToken.getToken(token -> {
                    process(listener,token, aiQAFilePath, "amr", 8000, true, true, false);
                });
            } else {
                process(listener, speechRecognizerToken, aiQAFilePath, "amr", 8000, true, true, false);
            }

        });
    }

    /**
     * Uploads the same AI QA path, as amr at 8000 Hz, but gates on WatchRecordingManager's
     * opus-file check instead of AIRecordingUtil's.
     */
    public static void aiQASpeechRecognizer(OnSpeechRecognizerListener listener) {
        String aiQAFilePath = AIRecordingUtil.getAIQAFilePath();
        if (!WatchRecordingManager.isAIQARecordOpusFileExists()) {
            //文件不存在
            Logger.t(TAG).e("-aiQASpeechRecognizer-: 智能问答 ai问答文件不存在");
            return;
        }
        Logger.t(TAG).e("-aiQASpeechRecognizer-: 智能问答 开始语音识别");

        HBThreadPools.getInstance().execute(() -> {
            String speechRecognizerToken = AIQAManager.getInstance().getSpeechRecognizerToken();
            if (TextUtils.isEmpty(speechRecognizerToken)) {
                CreateToken.getToken(token -> {
                    process(listener,token, aiQAFilePath, "amr", 8000,
                            true, true, false);
                });
            } else {
                process(listener, speechRecognizerToken, aiQAFilePath, "amr", 8000,
                        true, true, false);
            }

        });
    }

    /**
     * Passes every option straight through to process. It does no file check and no pool hand-off,
     * so it runs on the caller's thread until any CreateToken callback.
     */
    private static void startSpeechRecognizer(OnSpeechRecognizerListener listener, String filePath, String format, int sampleRate, boolean enablePunctuationPrediction, boolean enableInverseTextNormalization, boolean enableVoiceDetection) {
        String speechRecognizerToken = AIQAManager.getInstance().getSpeechRecognizerToken();
        if (TextUtils.isEmpty(speechRecognizerToken)) {
            CreateToken.getToken(token -> {
                process(listener,token, filePath, format, sampleRate, enablePunctuationPrediction, enableInverseTextNormalization, enableVoiceDetection);
            });
        } else {
            process(listener, speechRecognizerToken, filePath, format, sampleRate, enablePunctuationPrediction, enableInverseTextNormalization, enableVoiceDetection);
        }
    }

    /**
     * Follows the same flow for AIRecordingUtil's text-to-image recording, sent as amr at 8000 Hz.
     */
    public static void aiDrawSpeechRecognizer(OnSpeechRecognizerListener listener) {
        String aiDrawFilePath = AIRecordingUtil.getAIDrawFilePath();
        if (!AIRecordingUtil.isAIDrawRecordFileExists()) {
            //文件不存在
            Logger.t(TAG).e("-aiQASpeechRecognizer-: 文生图 ai问答文件不存在");
            return;
        }
        Logger.t(TAG).e("-aiQASpeechRecognizer-: 文生图 开始语音识别");

        HBThreadPools.getInstance().execute(() -> {
            String speechRecognizerToken = AIQAManager.getInstance().getSpeechRecognizerToken();
            if (TextUtils.isEmpty(speechRecognizerToken)) {
                CreateToken.getToken(token -> {
                    process(listener,token, aiDrawFilePath, "amr", 8000,
                            true, true, false);
                });
            } else {
                process(listener, speechRecognizerToken, aiDrawFilePath, "amr", 8000,
                        true, true, false);
            }
        });

    }


    public static class SpeechRecognizerResult {
        public String task_id;
        public String result;
        public int status;
        public String message;

        /**
         * Both conditions must hold: status exactly 20000000 and non-empty result text. A reply
         * with that status but empty text fails, and so does one with text but any other status.
         */
        public boolean isSuccess() {
            return status == 20000000 && !TextUtils.isEmpty(result);
        }

        public String getTask_id() {
            return task_id;
        }

        public void setTask_id(String task_id) {
            this.task_id = task_id;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        @Override
        public String toString() {
            return "SpeechRecognizerResult{" +
                    "task_id='" + task_id + '\'' +
                    ", result='" + result + '\'' +
                    ", status=" + status +
                    ", message='" + message + '\'' +
                    '}';
        }
    }

    /**
     * Called only when the HTTP call returned a body, and always through uiHandler.
     */
    public interface OnSpeechRecognizerListener {
        public void onSpeechRecognizer(SpeechRecognizerResult speechRecognizerResult);
    }
}
