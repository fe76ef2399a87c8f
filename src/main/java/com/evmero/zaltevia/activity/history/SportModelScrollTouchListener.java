package com.evmero.zaltevia.activity.history;

import android.view.MotionEvent;
import android.view.View;

public final class SportModelScrollTouchListener implements View.OnTouchListener {
    public final SportModelHistoryNewActivity activity;

    public SportModelScrollTouchListener(SportModelHistoryNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        int modeNone = SportModelHistoryNewActivity.modeNone;
        SportModelHistoryNewActivity act = this.activity;
        // While the view is touched, the scroll view may not intercept, so drags reach the view.
        // ACTION_UP hands scrolling back. Returning false leaves the event unconsumed.
        if (v != null && v.getParent() != null) {
            act.mScrollView.requestDisallowInterceptTouchEvent(true);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                act.mScrollView.requestDisallowInterceptTouchEvent(false);
            }
        }

        return false;
    }
}
