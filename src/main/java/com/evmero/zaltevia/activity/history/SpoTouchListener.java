package com.evmero.zaltevia.activity.history;

import android.view.MotionEvent;
import android.view.View;

public final class SpoTouchListener implements View.OnTouchListener {
    public final AnalysisManualMeasurementHistoryActivity activity;


    public SpoTouchListener(AnalysisManualMeasurementHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction();
        AnalysisManualMeasurementHistoryActivity a = activity;
        // On ACTION_DOWN, stop the scroll view from intercepting and remember the start Y.
        if (action == MotionEvent.ACTION_DOWN) {
            a.scrollview.requestDisallowInterceptTouchEvent(true);
            a.touchStartY = event.getY();
        } else if (action == MotionEvent.ACTION_MOVE) {
            float value = event.getY();
            // On ACTION_MOVE, a vertical drift over 150 px returns the gesture to the scroll view.
            if (Math.abs(value - a.touchStartY) > 150.0F) {
                a.scrollview.requestDisallowInterceptTouchEvent(false);
            }
        } else {
            a.scrollview.requestDisallowInterceptTouchEvent(false);
        }

        // Returning false leaves the event to the touched view.
        return false;
    }
}
