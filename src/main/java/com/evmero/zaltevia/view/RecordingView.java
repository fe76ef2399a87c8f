/*
 * Builds a horizontal bar with a keyboard icon and a microphone icon that takes the remaining
 * width; both icons share one ViewClickDispatcher as click listener. invokeRecordClick holds the
 * state: the recording flag and the microphone's selected state change together, and every start
 * and stop is reported through OptListener.
 */
package com.evmero.zaltevia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Voice-input bar: a keyboard button (back to text input) and a microphone button that starts and
 * stops a recording; the screen does the work through {@link OptListener}.
 */
public class RecordingView extends LinearLayout {
    public interface OptListener {
        /** True when recording may start (e.g. the microphone permission is granted). */
        boolean onCheckPermission();

        void onStartRecording();

        void onStopRecording();

        void onSwitchToText();
    }

    private final ImageView keyboard;
    private final ImageView mic;
    private OptListener listener;
    /**
     * Mirrors mic.isSelected(); invokeRecordClick always sets the two together.
     */
    private boolean recording;

    public RecordingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        keyboard = new ImageView(context);
        keyboard.setImageResource(android.R.drawable.ic_menu_edit);
        mic = new ImageView(context);
        mic.setImageResource(android.R.drawable.ic_btn_speak_now);
        addView(keyboard);
        addView(mic, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        ViewClickDispatcher click = new ViewClickDispatcher(this, 1);
        keyboard.setOnClickListener(click);
        mic.setOnClickListener(click);
    }

    public void setOptListener(OptListener l) {
        listener = l;
    }

    public static void invokeRecordClick(RecordingView view, View clicked) {
        // Without a listener a click changes nothing, not even the recording flag.
        if (view.listener == null) return;
        // The keyboard first stops a running recording, so onStopRecording always comes before
        // onSwitchToText.
        if (clicked == view.keyboard) {
            if (view.recording) {
                view.recording = false;
                view.mic.setSelected(false);
                view.listener.onStopRecording();
            }
            view.listener.onSwitchToText();
        } else if (view.recording) {
            view.recording = false;
            view.mic.setSelected(false);
            view.listener.onStopRecording();
        } else if (view.listener.onCheckPermission()) {
            view.recording = true;
            view.mic.setSelected(true);
            view.listener.onStartRecording();
        }
    }
}
