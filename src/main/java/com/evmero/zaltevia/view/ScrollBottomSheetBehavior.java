/*
 * Bottom sheet behavior that shares vertical gestures with a bound ScrollView. While the sheet is
 * expanded and the ScrollView is not at its top, touches, drags and flings go to the ScrollView
 * instead of moving the sheet. Without a bound ScrollView, every call falls through to
 * BottomSheetBehavior.
 */
package com.evmero.zaltevia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class ScrollBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {

    private ScrollView scrollView; // 需要绑定的ScrollView

    /**
     * Default constructor for instantiating BottomSheetBehaviors.
     */
    public ScrollBottomSheetBehavior() {
    }

    /**
     * Default constructor for inflating BottomSheetBehaviors from layout.
     *
     * @param context The {@link Context}.
     * @param attrs   The {@link AttributeSet}.
     */
    public ScrollBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置需要绑定的ScrollView
     *
     * @param scrollView 需要绑定的ScrollView
     */
    public void setScrollView(ScrollView scrollView) {
        this.scrollView = scrollView;
    }

    /**
     * True when there is no bound ScrollView, when the sheet is not expanded, or when the
     * ScrollView cannot scroll further up, that is, when it is at its top.
     */
    private boolean shouldHandleScroll(CoordinatorLayout parent, View child) {
        return this.scrollView == null || getState() != BottomSheetBehavior.STATE_EXPANDED
                || !scrollView.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        // Returning false while the ScrollView has content above keeps the sheet from taking the
        // touch stream.
        return shouldHandleScroll(parent, child) && super.onInterceptTouchEvent(parent, child, event);
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, V child, View target, float velocityX, float velocityY) {
        // On an expanded sheet, a fling with negative vertical velocity goes to the ScrollView
        // while it can still scroll down. The fling is reported as consumed, so the sheet does not
        // react.
        if (scrollView != null && getState() == BottomSheetBehavior.STATE_EXPANDED && velocityY < 0 && scrollView.canScrollVertically(1)) {
            scrollView.fling((int) velocityY);
            return true;
        } else {
            return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
        }
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, V child, View target, int dx, int dy, int[] consumed, int type) {
        if (target != scrollView) {
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
            return;
        }
        // Positive dy moves the sheet only while it is not yet expanded, and negative dy only once
        // the ScrollView is at its top. Otherwise consumed stays untouched, so the ScrollView
        // scrolls by the full delta; a dy of 0 does nothing.
        if (dy > 0) {
            if (getState() != BottomSheetBehavior.STATE_EXPANDED) {
                super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
            }
        } else if (dy < 0) {
            if (!target.canScrollVertically(-1)) {
                super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
            }
        }
    }
}
