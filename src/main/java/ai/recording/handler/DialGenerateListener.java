/*
 * Receives the result of an AI dial-drawing request and reports it to the watch through
 * AIFunctionHandler. A valid file with an empty base64 picture is reported as drawing failure
 * 0x07. A non-empty picture gets the recognized text and drawing style from the shared
 * AiRecordingHandler, then goes to DialGenerateTask on the thread pool. Errors are sorted into
 * sensitive-word, offline and other failures, and each kind sends its own command.
 */
package ai.recording.handler;

import android.text.TextUtils;

import com.blankj.utilcode.util.NetworkUtils;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.activity.ai.data.PrilaBexHistoryBean;
import com.evmero.zaltevia.ble.readmanager.AIFunctionHandler;
import com.evmero.zaltevia.util.thread.HBThreadPools;

import java.io.File;

import app.ai.callback.FileResultCallback;
import app.logging.StringFormatter;
import chat.AIChatManager;

public final class DialGenerateListener implements FileResultCallback {

    public final AiRecordingHandler manager;

    public DialGenerateListener(AiRecordingHandler manager) {
        this.manager = manager;
    }

    @Override
    public void onFileResult(File file, PrilaBexHistoryBean cb) {
        // A null or non-file result returns silently: no command is sent, and manager.recording
        // keeps its value.
        if (file == null || !file.isFile()) {
            return;
        }
        Logger.t("-AI功能- =手表录音=").e("生成网络的AI表盘Bean: " + cb.toString());
        // Recording is marked finished before the picture is checked, so both outcomes below clear
        // it.
        manager.recording = false;
        if (TextUtils.isEmpty(cb.aiPicContentBase64)) {
            // 失败
            AIFunctionHandler.Companion.getInstance()
                    .sendPrilaBexGenerateResult(AIFunctionHandler.AIAppErrorCode.AI_DRAWING_FAILED_0x07, 0, 0);
        } else {
            // 成功
            cb.content = manager.recognizedText;
            cb.style = manager.aiConfig.getAiDrawingStyle();
            HBThreadPools.getInstance().executeWitSmartCall(new DialGenerateTask(manager, cb));
        }
    }

    @Override
    public void onError(int code, String msg) {
        // The sensitive-word check comes first, so it is reported as 0x08 even when the network is
        // also down. The other two branches answer with the start-generate ACK instead of a
        // recording result.
        if (AIChatManager.Holder.instance.isSensitiveWord(code)) {
            // 敏感词
            AIFunctionHandler.Companion.getInstance()
                    .sendPrilaBexRecordingResult(AIFunctionHandler.AIAppErrorCode.SENSITIVE_WORDS_0x08, "");
        } else if (!NetworkUtils.a()) {
            // 无网络
            Logger.t("-AI功能- =手表录音=").e("-onText2Drawing-: | 作画失败-无网络连接");
            AIFunctionHandler.Companion.getInstance()
                    .sendPrilaBexStartGenerateACK(AIFunctionHandler.AIAppErrorCode.NETWORK_ERROR_0x03);
        } else {
            // 其它问题
            Logger.t("-AI功能- =手表录音=").e(StringFormatter.concat("-onText2Drawing-: | 作画失败- code = ", code, " msg = ", msg));
            AIFunctionHandler.Companion.getInstance()
                    .sendPrilaBexStartGenerateACK(AIFunctionHandler.AIAppErrorCode.AI_DRAWING_FAILED_0x07);
        }
    }
}
