/*
 * Lets a bottom sheet take over an upward drag whenever the sheet is not fully expanded. It
 * records where the touch went down and intercepts any later move above that point; all other
 * touches go to the standard behavior.
 */
package com.evmero.zaltevia.view;

import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class CustomBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {
    private float initialY = 0;
    private boolean isScrollingUp = false;
    public CustomBottomSheetBehavior() {
        super();
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_MOVE) {
            float deltaY = event.getY() - initialY;
            // 3 is BottomSheetBehavior.STATE_EXPANDED. Returning true routes the rest of the
            // gesture to this behavior instead of the child.
            if (deltaY < 0 && this.getState() != 3) {

                return true;
            }
        } else if (action == MotionEvent.ACTION_DOWN) {

            initialY = event.getY();
        }
        return super.onInterceptTouchEvent(parent, child, event);
    }
}
