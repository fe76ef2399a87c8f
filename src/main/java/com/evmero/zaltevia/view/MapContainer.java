/*
 * Layout that stops its enclosing NestedScrollView from taking over a gesture that starts inside
 * it, so the child views keep receiving drags. The flag is set on every event except ACTION_UP and
 * released on ACTION_UP. setScrollView must be called before the first touch arrives.
 */
package com.evmero.zaltevia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;

public class MapContainer extends RelativeLayout {
    NestedScrollView scrollView;

    public MapContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MapContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // Every action other than ACTION_UP keeps the scroll view from intercepting; lifting the
        // finger hands scrolling back.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            scrollView.requestDisallowInterceptTouchEvent(false);

        }else {
            scrollView.requestDisallowInterceptTouchEvent(true);

        }

        // Never intercepts, so events always pass on to the children.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Touches that no child consumes are not consumed here either.
        return false;
    }

    public void setScrollView(NestedScrollView scrollView) {
        this.scrollView = scrollView;
    }
}
