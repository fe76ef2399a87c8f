/*
 * Sends the chat answer to an AI question back to the device through AIFunctionHandler. A
 * non-empty answer goes out with SUCCESS after AIQAHandler.truncateToMaxBytes applies the config
 * stored for the last connected device. An empty answer or an error sends AI_QA_FAILED_0x06 with
 * empty text.
 */
package ai.recording.handler;

import android.text.TextUtils;

import app.ai.callback.StringResultCallback;

import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.ble.readmanager.AIFunctionHandler;
import com.evmero.zaltevia.modle.AIDeviceConfigBean;
import com.evmero.zaltevia.util.AppSPUtil;

public final class QaResultCallback implements StringResultCallback {
    public final AIQAHandler owner;

    public QaResultCallback(AIQAHandler aIQAHandler) {
        this.owner = aIQAHandler;
    }

    @Override
    public final void onStringResult(String text) {
        if (!TextUtils.isEmpty(text)) {
            // The config is looked up when the answer arrives, so it follows whichever device
            // connected last.
            AIDeviceConfigBean cfg = AppSPUtil.getAIConfig(ZalteViaApplication.getLastConnectAddress());
            String trimmedText = AIQAHandler.truncateToMaxBytes(cfg, text);
            AIFunctionHandler.Companion.getInstance().sendAIQAResultCmd(AIFunctionHandler.AIAppErrorCode.SUCCESS, trimmedText);
        } else {
            AIFunctionHandler.Companion.getInstance().sendAIQAResultCmd(AIFunctionHandler.AIAppErrorCode.AI_QA_FAILED_0x06, "");
        }
    }

    @Override
    public final void onError(int code, String message) {
        AIFunctionHandler.Companion.getInstance().sendAIQAResultCmd(AIFunctionHandler.AIAppErrorCode.AI_QA_FAILED_0x06, "");
    }
}
