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
        // Action 0 is ACTION_DOWN. Stop the scroll view from intercepting and remember the start
        // Y.
        if (action == 0) {
            a.scrollview.requestDisallowInterceptTouchEvent(true);
            a.touchStartY = event.getY();
        } else if (action == 2) {
            float value = event.getY();
            // Action 2 is ACTION_MOVE. A vertical drift over 150 px returns the gesture to the
            // scroll view.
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
