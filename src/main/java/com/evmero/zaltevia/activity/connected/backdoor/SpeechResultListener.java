/*
 * Receives Android speech recognizer callbacks for TTSTestActivity. Only final results have any
 * effect: the top recognition match is shown as a short toast on the activity. Every other
 * callback, including errors and partial results, does nothing.
 */
package com.evmero.zaltevia.activity.connected.backdoor;

import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.widget.Toast;

import java.util.ArrayList;

public final class SpeechResultListener implements RecognitionListener {

    public final TTSTestActivity activity;

    public SpeechResultListener(TTSTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
        // 准备录音
    }

    @Override
    public void onBeginningOfSpeech() {
        // 开始录音
    }

    @Override
    public void onRmsChanged(float rmsdB) {
        // 录音音量变化
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
        // 接收到音频数据
    }

    @Override
    public void onEndOfSpeech() {
        // 录音结束
    }

    @Override
    public void onError(int error) {
        // 发生错误
    }

    @Override
    public void onResults(Bundle results) {
        // 获取识别结果
        ArrayList<String> matches = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        // A null or empty match list shows nothing at all, so a recognition that produced no text
        // is silent.
        if (matches != null && !matches.isEmpty()) {
            // Only the first match is used; the recognizer puts its best candidate first, and any
            // other candidates are dropped.
            String result = matches.get(0);
            Toast.makeText(activity, result, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
        // 部分识别结果
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
        // 其他事件
    }
}
