/*
 * Handles question-and-answer events that arrive from the device through AIFunctionHandler. A
 * terminate request stops recording, a regenerate request resends the saved question audio to
 * AIChatManager, and results are shown as debug toasts. One shared instance lives in Holder. Other
 * callers fill its public config and sttText fields, which onAIQARegenerate reads, reloading
 * config from preferences when it is missing or invalid. truncateToMaxBytes is a standalone helper
 * that caps text at 90% of the configured byte limit.
 */
package ai.recording.handler;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.ble.readmanager.AIFunctionHandler;
import com.evmero.zaltevia.modle.AIDeviceConfigBean;
import com.evmero.zaltevia.util.AIRecordingUtil;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.util.ToastUtils;

import java.io.File;
import java.nio.charset.Charset;

import chat.AIChatManager;

public final class AIQAHandler implements AIFunctionHandler.OnAIQAOptListener {

    public AIDeviceConfigBean config;
    public String sttText;

    /**
     * Returns content unchanged when its default-charset byte count fits in maxBytes. Otherwise it
     * drops characters from the end, one at a time, until the prefix plus "..." fits. Example: a
     * limit of 100 gives maxBytes 90, so a 95-character ASCII string is cut to its first 87
     * characters plus "...", exactly 90 bytes.
     */
    public static String truncateToMaxBytes(AIDeviceConfigBean aiConfig, String content) {
        byte[] bytes = content.getBytes(Charset.defaultCharset());
        // The cast truncates the fraction: a limit of 105 gives 94.5, which becomes 94.
        int maxBytes = (int) (aiConfig.getAiQAContentMaxLength() * 0.9f);
        if (bytes.length <= maxBytes) {
            return content;
        }
        String ellipsis = "...";
        int ellipsisBytes = ellipsis.getBytes().length;
        int contentBytes = content.getBytes().length;

        if (contentBytes > maxBytes) {
            int start = 0;
            // Starting at length - 1 removes at least one character. The loop stops before i
            // reaches 0, so an empty prefix is never returned; if no prefix fits, the full content
            // falls through to the final return.
            for (int i = content.length() - 1; i > start; i--) {
                String text = content.substring(start, i);
                int currentTextBytes = text.getBytes().length;
                if (currentTextBytes + ellipsisBytes <= maxBytes) {
                    return text + ellipsis;
                }
            }
        }
        return content;
    }

    @Override
    public void onAIQAStartRecording() {
    }

    @Override
    public void onAIQAStopRecording() {
    }

    @Override
    public void onAIQATerminateREQ() {
        // Clears the shared UI-update flag before asking for the recording to stop.
        ZalteViaApplication.isUpdatingUI = false;
        Logger.t("-AI功能- =问答管理=").e("-onAIQATerminateREQ-: 终止AI问答请求");
        AIRecordingUtil.sendStopRecordingAction(true);
    }

    @Override
    public void onAIQARegenerate() {
        Logger.t("-AI功能- =问答管理=").e("-onAIQARegenerate-: 重新生成");
        // Regeneration needs the last recognized question, a config and an existing saved audio
        // file. If any of these is missing, control falls through to the failure command below.
        if (!TextUtils.isEmpty(sttText)) {
            if (config == null || !config.isValid()) {
                config = AppSPUtil.getAIConfig(ZalteViaApplication.getLastConnectAddress());
            }
            if (config != null) {
                String recognizedPath = AIRecordingUtil.getAIQAFilePath();
                File file = new File(AiRecordingHandler.getQaAudioPath());
                if (file.exists() && file.isFile()) {
                    // The format follows the OS level: Android 10 (Q) and later send "opus", older
                    // versions send "amr".
                    boolean isOpus = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
                    String audioFormat = isOpus ? "opus" : "amr";
                    AIChatManager.Holder.instance.sendQaAudio(false,
                            recognizedPath, audioFormat, new SpeechQaCallback(this));
                    // Returning here skips the failure command, leaving the outcome to
                    // SpeechQaCallback.
                    return;
                }
            }
        }
        AIFunctionHandler.Companion.getInstance()
                .sendAIQARegenerateResultCmd(AIFunctionHandler.AIAppErrorCode.AI_QA_FAILED_0x06, "");
    }

    @Override
    public void onAIQAResult(AIFunctionHandler.AIDeviceErrorCode errorCode) {
        Logger.t("-AI功能- =问答管理=").e("-onAIQAResult-: 录音结果：" + errorCode);
        if (errorCode == AIFunctionHandler.AIDeviceErrorCode.SUCCESS) {
            ToastUtils.showDebug("ai问答成功");
        } else {
            ToastUtils.showDebug("ai问答失败：" + errorCode);
        }
    }

    /**
     * Eagerly built when Holder is first touched, so ZalteViaApplication.mContext must already be set
     * at that moment.
     */
    public static final class Holder {
        public static final AIQAHandler instance;

        static {
            AIQAHandler handler = new AIQAHandler();
            // 创建主线程 Handler 并获取应用上下文，结果均未保留
            new Handler(Looper.getMainLooper());
            // Both fields start null, so onAIQARegenerate reports AI_QA_FAILED_0x06 until a caller
            // sets sttText.
            handler.config = null;
            handler.sttText = null;
            ZalteViaApplication.mContext.getApplicationContext();
            instance = handler;
        }
    }
}
