/*
 * Forwards each animation frame to one of two static update handlers, chosen by the integer stored
 * at construction: 0 goes to the MarqueeText gradient drawable and every other value goes to
 * RingIndicatorView.
 */
package com.evmero.zaltevia.view;

import android.animation.ValueAnimator;

public final class IndicatorAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mLayoutResId;
    public final Object target;

    public IndicatorAnimatorListener(int mLayoutResId, Object target) {
        this.mLayoutResId = mLayoutResId;

        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // The target is cast on every frame, so it must match the selector's type or each update
        // throws ClassCastException.
        switch (mLayoutResId) {
            case 0:
                MarqueeText.GradientDrawable.onAnimationUpdate((MarqueeText.GradientDrawable) this.target, animator);
                break;
            default:
                RingIndicatorView.dispatchAnimationUpdate((RingIndicatorView) this.target, animator);
                break;
        }
    }
}
