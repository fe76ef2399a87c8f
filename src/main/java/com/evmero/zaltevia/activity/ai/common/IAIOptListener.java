/*
 * Contract for an AI backend: it reports its SDK type and is initialised with a country and
 * language through a callback. It then offers text-to-image, speech-to-text and text chat, each
 * returning a String and answering through its listener.
 */
package com.evmero.zaltevia.activity.ai.common;

import android.content.Context;

public interface IAIOptListener {
    AISDKType getAISDKType();

    void initSDK(Context context, String country, String languageType, OnAISDKInitCallback onAISDKInitCallback);

    void release();

    String text2DrawFile(String prompt, String uuid, int index, OnText2DrawListener drawListener);

    String speechToText(boolean first, String teamId, String pcmFilePath, OnSpeechToTextListener speechToTextListener);

    String textChat(boolean first, String text, OnTextChatListener chatListener);

    String getRandomUUID();

    boolean isErrorWithSensitiveWords(int errorCode);

    boolean isAIFunctionEnable();
}
