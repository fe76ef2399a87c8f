/*
 * Runs the phone side of the watch's AI question-and-answer exchange. A recorded audio file goes
 * to AIOptManager for speech-to-text, the recognized question is trimmed to the device's byte
 * budget and sent back to the device, and then the same question goes to AIOptManager text chat,
 * whose answer is trimmed and sent as the result. Each failing stage answers the device through
 * AIFunctionHandler with its own code: recording 0x04, recognition 0x05, Q&A 0x06. The last
 * recognized question is kept in currentQuestion so a regenerate request can decide whether to
 * rerun the pipeline, and one shared instance is reached through getInstance.
 */
package com.evmero.zaltevia.activity.ai.manager;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.activity.ai.common.OnSpeechToTextListener;
import com.evmero.zaltevia.activity.ai.common.OnTextChatListener;
import com.evmero.zaltevia.ai.AIOptManager;
import com.evmero.zaltevia.ble.readmanager.AIFunctionHandler;
import com.evmero.zaltevia.modle.AIDeviceConfigBean;
import com.evmero.zaltevia.util.AIRecordingUtil;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.util.ToastUtils;

import java.nio.charset.Charset;

public class AIQAManager implements AIFunctionHandler.OnAIQAOptListener {

    private static final String TAG = "-AI功能- =问答管理=";

    /**
     * Appended after cut text; its byte length is reserved inside the limit by
     * getRealMessageContent.
     */
    private static final String MSG_SUFFIX = "...";

    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    private AIQAManager() {

    }

    /**
     * Cache read only through getConfigBean, which reloads it from storage whenever it is null or
     * reports itself invalid.
     */
    private AIDeviceConfigBean configBean = null;

    private final Context context = ZalteViaApplication.mContext.getApplicationContext();

    @Override
    public void onAIQAStartRecording() {

    }

    @Override
    public void onAIQAStopRecording() {
    }

    /**
     * Only the presence of the recorder's file path is checked here; the file actually sent for
     * recognition is the fixed Q&A path from AIRecordingUtil.
     */
    private void handleStopRecording() {
        String filePath = AIRecordingUtil.getInstance().getFilePath(true);
        if (!TextUtils.isEmpty(filePath)) {
            showMsg("录音成功：文件路径 = " + filePath);
            String audioFilePath = AIRecordingUtil.getAIQAFilePath();
            // The format string depends on SDK level: "opus" from Android 10 (Q) up, "amr" below.
            String audioType = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) ? "opus" : "amr";
            AIOptManager.getInstance().speechToText(false, audioFilePath, audioType, new OnSpeechToTextListener() {
                @Override
                public void onSpeechToText(String requestId, String message) {
                    // The config is re-read for the last connected address on each recognition
                    // result, so the limits used are those stored when the result arrives, not
                    // when recording started.
                    AIDeviceConfigBean configBean = AppSPUtil.getAIConfig(ZalteViaApplication.getLastConnectAddress());
                    if (configBean != null) {
                        int maxLength = configBean.getAiQAContentMaxLength();
                        Logger.t(TAG).e("-onAIQAStartRecording-: 配置信息 = " + configBean.toString());
                        //开始与ai对话
                        currentQuestion = message;
                        // currentQuestion is set before the chat call, even to an empty or null
                        // result, so regenerateAIAnswer sees exactly what the last recognition
                        // produced.
                        generateAIAnswerWithQuestion(currentQuestion, configBean);
                    } else {
                        // Without a stored config there is no byte limit to trim with, so the
                        // device gets 0x06 and an empty payload.
                        showMsg("ai配置信息为空");
                        //ai配置信息为空
                        AIFunctionHandler.Companion.getInstance().sendAIQARecordingContent2Device(AIFunctionHandler.AIAppErrorCode.AI_QA_FAILED_0x06, "");
                    }
                }

                // Any recognition error, whatever its arguments, reaches the device as code 0x05.
                @Override
                public void onError(String s, int i, String s1) {
                    //语音转文字失败
                    AIFunctionHandler.Companion.getInstance().sendAIQARecordingContent2Device(AIFunctionHandler.AIAppErrorCode.SPEECH_RECOGNITION_FAILED_0x05, "");
                }
            });
        } else {
            showMsg("录音失败，文件不存在");
            //录音失败
            AIFunctionHandler.Companion.getInstance().sendAIQARecordingContent2Device(AIFunctionHandler.AIAppErrorCode.RECORDING_FAILED_0x04, "");
        }
    }

    /**
     * The device's report on the result it received; it is only logged and shown as a debug toast.
     */
    @Override
    public void onAIQAResult(AIFunctionHandler.AIDeviceErrorCode aiDeviceErrorCode) {
        Logger.t(TAG).e("-onAIQAResult-: 录音结果：" + aiDeviceErrorCode);
        if (aiDeviceErrorCode == AIFunctionHandler.AIDeviceErrorCode.SUCCESS) {
            showMsg("ai问答成功");
        } else {
            showMsg("ai问答失败：" + aiDeviceErrorCode);
        }
    }

    /**
     * Last recognized question; regenerateAIAnswer refuses to run while it is null or empty.
     */
    private String currentQuestion = null;

    @Override
    public void onAIQARegenerate() {
        Logger.t(TAG).e("-onAIQARegenerate-: 重新生成");
        regenerateAIAnswer();
    }

    @Override
    public void onAIQATerminateREQ() {
        // Clears the global UI-update flag before asking AIRecordingUtil to stop recording; speech
        // or chat requests already in flight are not cancelled here.
        ZalteViaApplication.isUpdatingUI = false;
        Logger.t(TAG).e("-onAIQATerminateREQ-: 终止AI问答请求");
        AIRecordingUtil.sendStopRecordingAction(true);
    }

    /**
     * Regenerating reruns recognition on the stored Q&A audio rather than resending the
     * currentQuestion text; the question and a config only gate whether to proceed. Early failures
     * answer through the regenerate command, while results from recognition onward use the same
     * recording-content and result commands as a first request.
     */
    private void regenerateAIAnswer() {
        if (TextUtils.isEmpty(currentQuestion) || getConfigBean() == null) {
            AIFunctionHandler.Companion.getInstance().sendAIQARegenerateResultCmd(AIFunctionHandler.AIAppErrorCode.AI_QA_FAILED_0x06, "");
        } else {
            String audioFilePath = AIRecordingUtil.getAIQAFilePath();
            // If the recorded file is gone, the device gets 0x04 through the regenerate command
            // and nothing is sent for recognition.
            if (WatchRecordingManager.isAIQARecordOpusFileExists()) {
                String audioType = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) ? "opus" : "amr";
                AIOptManager.getInstance().speechToText(false, audioFilePath, audioType, new OnSpeechToTextListener() {
                    @Override
                    public void onSpeechToText(String requestId, String message) {
                        AIDeviceConfigBean configBean = AppSPUtil.getAIConfig(ZalteViaApplication.getLastConnectAddress());
                        if (configBean != null) {
                            int maxLength = configBean.getAiQAContentMaxLength();
                            //开始与ai对话
                            currentQuestion = message;
                            generateAIAnswerWithQuestion(currentQuestion, configBean);
                        } else {
                            //ai配置信息为空
                            showMsg("ai配置信息为空");
                            AIFunctionHandler.Companion.getInstance().sendAIQARecordingContent2Device(AIFunctionHandler.AIAppErrorCode.AI_QA_FAILED_0x06, "");
                        }
                    }

                    @Override
                    public void onError(String s, int i, String s1) {
                        //语音转文字失败
                        AIFunctionHandler.Companion.getInstance().sendAIQARecordingContent2Device(AIFunctionHandler.AIAppErrorCode.SPEECH_RECOGNITION_FAILED_0x05, "");
                    }
                });
            } else {
                showMsg("录音失败，文件不存在");
                AIFunctionHandler.Companion.getInstance().sendAIQARegenerateResultCmd(AIFunctionHandler.AIAppErrorCode.RECORDING_FAILED_0x04, "");
            }
        }

    }

    /**
     * The trimmed question is sent with SUCCESS before the chat call, so the question reaches the
     * device ahead of the answer, which arrives later on the chat callback through
     * sendAIQAResultCmd. configBean must be non-null, because getRealContent reads its limit
     * without a check.
     */
    private void generateAIAnswerWithQuestion(String message, AIDeviceConfigBean configBean) {
        // An empty or null recognition result is reported as 0x05 and no chat request is made.
        if (TextUtils.isEmpty(message)) {
            //语音转文字失败
            AIFunctionHandler.Companion.getInstance().sendAIQARecordingContent2Device(AIFunctionHandler.AIAppErrorCode.SPEECH_RECOGNITION_FAILED_0x05, "");
        } else {
            currentQuestion = message;
            String realContent = getRealContent(message, configBean);
            //语音转文字成功，发送
            AIFunctionHandler.Companion.getInstance().sendAIQARecordingContent2Device(AIFunctionHandler.AIAppErrorCode.SUCCESS, realContent);
            //与ai对话
            AIOptManager.getInstance().textChat(false, message, new OnTextChatListener() {
                @Override
                public void onTextChat(String requestId, String sid, String answer, String code) {
                    if (!TextUtils.isEmpty(answer)) {
                        // The answer is trimmed with a freshly read config, so the limit follows
                        // the last connected device; the question's config is used when none is stored.
                        AIDeviceConfigBean latestConfig = AppSPUtil.getAIConfig(ZalteViaApplication.getLastConnectAddress());
                        String realContent = getRealContent(answer, latestConfig != null ? latestConfig : configBean);
                        //与ai对话成功，获取到了内容，发送
                        AIFunctionHandler.Companion.getInstance().sendAIQAResultCmd(AIFunctionHandler.AIAppErrorCode.SUCCESS, realContent);
                    } else {
                        //与ai对话，没有获取到内容
                        AIFunctionHandler.Companion.getInstance().sendAIQAResultCmd(AIFunctionHandler.AIAppErrorCode.AI_QA_FAILED_0x06, "");
                    }
                }

                // Any chat error reaches the device as 0x06 with an empty payload.
                @Override
                public void onError(String s, int i, String s1) {
                    //与ai对话出错
                    AIFunctionHandler.Companion.getInstance().sendAIQAResultCmd(AIFunctionHandler.AIAppErrorCode.AI_QA_FAILED_0x06, "");
                }
            });
        }
    }

    /**
     * May still return null when nothing is stored for the last connected address;
     * regenerateAIAnswer treats that as failure.
     */
    private AIDeviceConfigBean getConfigBean() {
        if (configBean == null || !configBean.isValid()) {
            configBean = AppSPUtil.getAIConfig(ZalteViaApplication.getLastConnectAddress());
        }
        return configBean;
    }

    /**
     * Lengths are compared in bytes of the default charset, UTF-8 on Android, where a Chinese
     * character takes three bytes.
     */
    private String getRealContent(String message, AIDeviceConfigBean configBean) {
        byte[] messageBytes = message.getBytes(Charset.defaultCharset());
        // The budget is 90% of the device maximum, truncated to int: a maximum of 200 gives 180
        // bytes, so a 150-byte message passes unchanged and a 250-byte one is cut.
        int realMaxLength = (int) (configBean.getAiQAContentMaxLength() * 0.9f);
        if (messageBytes.length <= realMaxLength) {
            return message;
        }
        return getRealMessageContent(realMaxLength, message);
    }

    /**
     * Drops characters from the end one at a time until the prefix plus the 3-byte "..." fits. For
     * example, maxLength 10 and "abcdefghijkl" (12 bytes) first fits at "abcdefg" (7 + 3 = 10),
     * giving "abcdefg...".
     */
    private String getRealMessageContent(int maxLength, String content) {
        String realContent = "";
        byte[] contentBytes = content.getBytes();
        int byteLength = contentBytes.length;
        byte[] suffixBytes = MSG_SUFFIX.getBytes();
        int suffixLength = suffixBytes.length;
        if (byteLength <= maxLength) {
            return content;
        }
        String tempContent;
        // The loop stops at a one-character prefix; if even that plus the suffix is too long, the
        // full uncut content is returned.
        for (int i = content.length() - 1; i > 0; i--) {
            tempContent = content.substring(0, i);
            if (tempContent.getBytes().length + suffixLength <= maxLength) {
                realContent = tempContent + MSG_SUFFIX;
                return realContent;
            }
        }
        return content;
    }

    /**
     * Holder idiom: the instance is built when getInstance first touches this class, and JVM class
     * initialization runs that once.
     */
    private static final class ClassHolder {
        private static final AIQAManager INSTANCE = new AIQAManager();
    }

    public static AIQAManager getInstance() {
        return AIQAManager.ClassHolder.INSTANCE;
    }

    private void showMsg(String msg) {
        ToastUtils.showDebug(msg);
    }

    /**
     * 获取ai的token
     *
     * @return token
     */
    public String getSpeechRecognizerToken() {
        String token = AppSPUtil.getSpeechRecognizerToken();
        if (!TextUtils.isEmpty(token)) {
            long expireTime = AppSPUtil.getSpeechRecognizerTokenExpireTime();
            // The stored expiry is compared in seconds, so the clock is divided down from
            // milliseconds first.
            long current = System.currentTimeMillis() / 1000;
            if (expireTime > current) {
                return token;
            } else {
                // An expired token is wiped (empty token, expiry -1), so this call and later ones
                // return null until a new token is saved.
                AppSPUtil.saveSpeechRecognizerToken("");
                AppSPUtil.saveSpeechRecognizerTokeExpireTime(-1L);
            }
        }
        return null;
    }
}
