/*
 * While a touch lands on the feedback content field, asks its parent not to intercept events, so
 * the field keeps the gesture, releasing that on ACTION_UP; returning false keeps normal field
 * handling.
 */
package com.evmero.zaltevia.activity.setting;

import android.view.MotionEvent;
import android.view.View;

import com.evmero.zaltevia.R;

public final class ContentTouchListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.feedback_content) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_UP:
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                    break;
            }
        }
        return false;
    }
}
