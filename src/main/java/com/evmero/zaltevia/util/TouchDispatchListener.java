/*
 * Attaches one of two ViewUtil touch handlers to a view and keeps a reference to a
 * NestedScrollView. onTouch passes that scroll view, the touched view and the event to the handler
 * the selector picks, and returns that handler's result.
 */
package com.evmero.zaltevia.util;

import android.view.MotionEvent;
import android.view.View;

import androidx.core.widget.NestedScrollView;

public final class TouchDispatchListener implements View.OnTouchListener {
    // selects which touch handler is used
    public final int type;
    public final NestedScrollView scrollView;

    public TouchDispatchListener(NestedScrollView nestedScrollView, int i) {
        this.type = i;
        this.scrollView = nestedScrollView;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int i = this.type;
        NestedScrollView nestedScrollView = this.scrollView;
        switch (i) {
            case 0:
                return ViewUtil.handleScrollIntercept(nestedScrollView, view, motionEvent);
            default:
                return ViewUtil.handleParentTouch(nestedScrollView, view, motionEvent);
        }
    }
}
