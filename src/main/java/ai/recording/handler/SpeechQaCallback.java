/*
 * Handles speech recognition text for an AI question. It stores the text on the owning
 * AIQAHandler, sends it to the device as recording content, then asks AIChatManager for an answer,
 * which QaResultCallback sends back. A missing config, empty text or a recognition error each send
 * a failure code with empty text instead, and no query is made.
 */
package ai.recording.handler;

import android.text.TextUtils;

import app.ai.callback.TextResultCallback;

import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.ble.readmanager.AIFunctionHandler;
import com.evmero.zaltevia.modle.AIDeviceConfigBean;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.util.ToastUtils;

import chat.AIChatManager;

public final class SpeechQaCallback implements TextResultCallback {
    public final AIQAHandler owner;

    public SpeechQaCallback(AIQAHandler aiqaHandler) {
        this.owner = aiqaHandler;
    }

    @Override
    public final void onTextResult(String device, String text) {
        AIDeviceConfigBean cfg = AppSPUtil.getAIConfig(ZalteViaApplication.getLastConnectAddress());
        if (cfg != null) {
            AIQAHandler aiqaHandler = owner;
            cfg.getAiQAContentMaxLength();
            aiqaHandler.text = text;
            // Empty text is still stored on the owner before the 0x05 failure is sent.
            if (TextUtils.isEmpty(text)) {
                AIFunctionHandler.Companion.getInstance().sendAIQARecordingContent2Device(
                        AIFunctionHandler.AIAppErrorCode.SPEECH_RECOGNITION_FAILED_0x05, "");
            } else {
                aiqaHandler.text = text;
                String str = AIQAHandler.truncateToMaxBytes(cfg, text);
                AIFunctionHandler.Companion.getInstance().sendAIQARecordingContent2Device(
                        AIFunctionHandler.AIAppErrorCode.SUCCESS, str);
                // The query uses the full text, not the truncated copy sent to the device, and
                // runs only after that copy is sent.
                AIChatManager.AIChatManagerHolder.instance.query(false, text, new QaResultCallback(aiqaHandler));
            }
            return;
        }
        // Reached only when no config exists for the last connected device.
        ToastUtils.showDebug("ai配置信息为空");
        AIFunctionHandler.Companion.getInstance().sendAIQARecordingContent2Device(
                AIFunctionHandler.AIAppErrorCode.AI_QA_FAILED_0x06, "");
    }

    @Override
    public final void onError(int code, String message) {
        AIFunctionHandler.Companion.getInstance().sendAIQARecordingContent2Device(
                AIFunctionHandler.AIAppErrorCode.SPEECH_RECOGNITION_FAILED_0x05, "");
    }
}
