package com.evmero.zaltevia.activity.ai.common;

/**
 * Speech-to-text result callback. Failures come through the inherited onError.
 */
public interface OnSpeechToTextListener extends IAIListener {
    /**
     *
     * @param result 最后的结果
     * @param uuid 当前的sessionId
     */
    void onSpeechToText(String result, String uuid);
}
