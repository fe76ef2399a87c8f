/*
 * Handles the voice input of the question screen. It checks or requests the microphone permission
 * and starts and stops the recording through AIRecordingUtil. It then sends the saved file to
 * AIChatManager to be turned into text and asks that text through AIQAFragment.sendQuestion. The
 * permission state is kept in fragment.micPermission, and each failure ends in a message on the
 * fragment.
 */
package com.evmero.zaltevia.activity.ai.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.ai.AIChatManager;
import com.evmero.zaltevia.util.AIRecordingUtil;
import com.evmero.zaltevia.view.RecordingView;

import ai.callbacks.AIQAPermissionCallback;
import app.ai.callback.TextResultCallback;

/**
 * Voice question: records from the phone microphone, turns the recording into text and asks it
 * like a typed question.
 */
public final class AIQARecordingOptListener implements RecordingView.OptListener {
    public final AIQAFragment fragment;

    public AIQARecordingOptListener(AIQAFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onCheckPermission() {
        // The method returns the state at call time. Without permission, the request starts but
        // false comes back at once, and the answer arrives later through AIQAPermissionCallback.
        fragment.micPermission = ContextCompat.checkSelfPermission(fragment.context, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED;
        if (!fragment.micPermission) {
            PermissionUtils.permission(Manifest.permission.RECORD_AUDIO)
                    .rationale(new AIQAPermissionListener(fragment))
                    .callback(new AIQAPermissionCallback(fragment))
                    .request();
        }
        return fragment.micPermission;
    }

    @Override
    public void onStartRecording() {
        AIRecordingUtil.getInstance().startRecording(fragment.context, true);
    }

    @Override
    public void onStopRecording() {
        String path = AIRecordingUtil.getInstance().stopRecording(fragment.context, true);
        // Null means there is no usable recording, so nothing is sent.
        if (path == null) {
            fragment.showMessage(ZalteViaApplication.instance.getString(R.string.ai_ai_question_failed));
            return;
        }
        // The format is the text after the last dot, e.g. "/files/q.aac" gives "aac". A path with
        // no dot gives lastIndexOf -1, so the whole path is passed.
        AIChatManager.Holder.INSTANCE.sendQaAudio(true, path, path.substring(path.lastIndexOf('.') + 1), new TextResultCallback() {
            @Override
            public void onTextResult(String text, String mid) {
                if (TextUtils.isEmpty(text)) {
                    fragment.showMessage(ZalteViaApplication.instance.getString(R.string.ai_ai_question_content_empty));
                } else {
                    // The network state is read when the text comes back, not when recording
                    // began.
                    AIQAFragment.sendQuestion(fragment, text, NetworkUtils.isConnected());
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Every error code and message ends in the same failure text, and code and msg are
                // not shown.
                fragment.showMessage(ZalteViaApplication.instance.getString(R.string.ai_ai_question_failed));
            }
        });
    }

    @Override
    public void onSwitchToText() {
        // The flag alone changes nothing on screen, so updateInputVisibility must follow it.
        fragment.inputMode = true;
        fragment.updateInputVisibility();
    }
}
