/*
 * Drives a full-screen popup's vertical offset from an animator: each frame writes the animated
 * value to popupView.y and calls postInvalidate to schedule a redraw.
 */
package app.popup;

import android.animation.ValueAnimator;

import com.lxj.xpopup.impl.FullScreenPopupView;

public final class FullScreenPopupListener implements ValueAnimator.AnimatorUpdateListener {
    public final FullScreenPopupView popupView;

    public FullScreenPopupListener(FullScreenPopupView popupView) {
        this.popupView = popupView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        FullScreenPopupView popupView = this.popupView;
        // The animator must produce Integer values, as ValueAnimator.ofInt does, or this cast
        // throws ClassCastException.
        int y = (int) ((Integer) animator.getAnimatedValue()).intValue();
        popupView.y = y;
        this.popupView.postInvalidate();
    }
}
