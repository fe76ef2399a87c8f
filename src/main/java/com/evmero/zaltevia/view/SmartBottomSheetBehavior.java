/*
 * Extends the Material bottom-sheet behavior so that, when a nested scroll ends after the sheet
 * has been sliding, the sheet is forced to expanded or collapsed by comparing its slide fraction
 * with a configurable threshold. A callback registered at construction tracks whether a slide is
 * in progress. onStopNestedScroll reads that flag, computes the fraction, informs an optional
 * listener, lets the parent finish and then requests its own state.
 */
package com.evmero.zaltevia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.lang.ref.WeakReference;

public class SmartBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {
    private static final float DEFAULT_THRESHOLD = 0.5f;
    private float mThreshold = DEFAULT_THRESHOLD;
    private boolean mIsDragging = false;
    private WeakReference<V> mViewRef;
    private OnThresholdReachedListener mListener;

    /**
     * Receives true when the computed slide fraction was strictly above the threshold and false
     * otherwise, just before the forced state is requested.
     */
    public interface OnThresholdReachedListener {
        void onThresholdReached(boolean isExpandAuthorized);
    }

    public SmartBottomSheetBehavior() {
        super();
        init();
    }

    public SmartBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // onSlide marks a drag as under way and any state change clears the mark, including the
        // change caused by setState in onStopNestedScroll.
        addBottomSheetCallback(new BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                mIsDragging = false;
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                mIsDragging = true;
            }
        });
    }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull V child, int layoutDirection) {
        mViewRef = new WeakReference<>(child);
        return super.onLayoutChild(parent, child, layoutDirection);
    }

    @Override
    public void onStopNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View target, int type) {
        if (mIsDragging) {
            // Lire avec threshold
            float slideOffset = calculateSlideOffset(child);
            // The comparison is strict: with the default 0.5, a sheet exactly halfway settles
            // collapsed.
            boolean isExpandAuthorized = (slideOffset > mThreshold);

            if (mListener != null) {
                mListener.onThresholdReached(isExpandAuthorized);
            }

            // Remplacer l'état voulu
            int targetState = isExpandAuthorized ? STATE_EXPANDED : STATE_COLLAPSED;
            // setState comes after the parent call, so the state chosen here is the last one
            // requested.
            super.onStopNestedScroll(coordinatorLayout, child, target, type);
            setState(targetState);
            return;
        }

        super.onStopNestedScroll(coordinatorLayout, child, target, type);
    }

    private float calculateSlideOffset(@NonNull View bottomSheet) {
        int state = getState();

        if (state == STATE_EXPANDED) return 1f;
        if (state == STATE_COLLAPSED) return 0f;

        // The result is the fraction of travel between peek and full height. Parent 2000, sheet
        // 1200, peek 200 and top 1300 give a visible height of 700, minus the peek is 500, over
        // 1000 gives 0.5.
        int collapsedHeight = getPeekHeight();
        int expandedHeight = bottomSheet.getHeight();
        int currentTop = bottomSheet.getTop();
        int totalHeight = ((View) bottomSheet.getParent()).getHeight();

        float currentHeight = totalHeight - currentTop;
        float offsetFromCollapsed = currentHeight - collapsedHeight;
        float totalScrollableHeight = expandedHeight - collapsedHeight;

        return offsetFromCollapsed / totalScrollableHeight;
    }

    public void setOnThresholdReachedListener(OnThresholdReachedListener listener) {
        this.mListener = listener;
    }

    public void setThreshold(float threshold) {
        // The threshold is clamped to 0..1, so 1.4 becomes 1 and -0.2 becomes 0.
        this.mThreshold = Math.max(0f, Math.min(1f, threshold));
    }
}
