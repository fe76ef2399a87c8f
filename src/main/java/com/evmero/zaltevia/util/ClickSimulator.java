/*
 * Injects a synthetic tap at a screen point by sending a pointer-down event and then a pointer-up
 * event through an Instrumentation instance.
 */
package com.evmero.zaltevia.util;

import android.app.Instrumentation;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;

public class ClickSimulator {
    private Context mContext;
    private Instrumentation mInstrumentation;

    public ClickSimulator(Context context) {
        mContext = context;
        mInstrumentation = new Instrumentation();
    }

    /**
     * Both events carry the same coordinates and meta state 0. sendPointerSync waits for each
     * event to be handled and refuses calls from the app's main thread.
     */
    public void simulateClick(float x, float y) {
        long downTime = SystemClock.uptimeMillis();
        long eventTime = SystemClock.uptimeMillis();
        MotionEvent motionEvent = MotionEvent.obtain(downTime, eventTime, MotionEvent.ACTION_DOWN, x, y, 0);
        mInstrumentation.sendPointerSync(motionEvent);

        downTime = SystemClock.uptimeMillis();
        eventTime = SystemClock.uptimeMillis();
        motionEvent = MotionEvent.obtain(downTime, eventTime, MotionEvent.ACTION_UP, x, y, 0);
        mInstrumentation.sendPointerSync(motionEvent);
    }

}
