/*
 * Shows a 3-2-1 countdown image that grows and then fades once per number, with a skip label,
 * inside a layout inflated at construction. start321Countdown resets count and calls
 * startCountdown. The animation end handler of each step lowers count and calls startCountdown
 * again until the step for 1 ends, and the registered listener hears each number, the finish, or a
 * skip. count, animatorSet and listener are shared across these steps, and skip and
 * start321Countdown remove the running set's listeners before cancelling it. show and dismiss only
 * handle the view's visibility and alpha, separately from the countdown.
 */
package com.evmero.zaltevia.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.StyleableAttrIds;

public class Countdown321View extends ConstraintLayout {
    private ImageView ivCountDown;
    private TextView tvSkip;
    /**
     * Drawable resource ids for the numbers 1, 2 and 3, or 0 when that attribute is absent or no
     * attributes were given.
     */
    private int countDownImg1;
    private int countDownImg2;
    private int countDownImg3;
    private String skipContent;
    /**
     * The number on screen: startCountdown reads it and the end handler lowers it, so it runs 3,
     * 2, 1 during a countdown.
     */
    private int count = 3;
    /**
     * The set for the current number's step. It is replaced on every step, so cancelling it stops
     * only the running step and the chain that would follow it.
     */
    AnimatorSet animatorSet;
    On321CountDownListener listener;
    /**
     * Set true only when the step for 1 ends normally; a skip leaves it unchanged.
     */
    public boolean isCountdownFinished=false;

    public interface On321CountDownListener {
        void on321CountDown(int countNum);
        void on321CountDownCancel();
        void on321CountDownFinish();
    }

    public Countdown321View(Context context) {
        super(context);
        init(context, null);
    }

    public Countdown321View(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public Countdown321View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Inflates with this view as parent, so the image and skip label become its children. It then
     * reads attributes by position: indices 0 to 2 are the images for 1, 2 and 3, and index 3 is
     * the skip text.
     */
    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_321_countdown, this);
        ivCountDown = findViewById(R.id.ivCountDown);
        tvSkip = findViewById(R.id.tvSkip);
        if (attrs != null) {
            TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, StyleableAttrIds.countdown321ViewAttrIds, 0, 0);
            try {
                countDownImg1 = typedArray.getResourceId(0, 0);
                countDownImg2 = typedArray.getResourceId(1, 0);
                countDownImg3 = typedArray.getResourceId(2, 0);
                skipContent = typedArray.getString(3);
            } finally {
                // Recycled in finally so the array is released even if a read throws.
                typedArray.recycle();
            }
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Starts on the image for 3, the first number a countdown shows.
        ivCountDown.setImageResource(countDownImg3);
        tvSkip.setText(skipContent);
        tvSkip.setOnClickListener(v -> skip());
    }

    /**
     * Makes the view visible and undoes dismiss's fade and any leftover step scale or alpha; it
     * does not start a countdown.
     */
    public void show() {
        this.setVisibility(View.VISIBLE);
        count = 3;
        this.setAlpha(1);
        ivCountDown.setScaleX(1);
        ivCountDown.setScaleY(1);
        ivCountDown.setAlpha(1f);
    }

    /**
     * Resets count so the next start begins at 3, then stops the running step and reports a cancel
     * rather than a finish.
     */
    public void skip() {
        count = 3;
        if (animatorSet != null) {
            // Cancelling also fires onAnimationEnd, which would start the next step
            animatorSet.removeAllListeners();
            animatorSet.cancel();
        }
        if (listener != null) listener.on321CountDownCancel();
    }

    /**
     * Replaces any earlier listener and stops a running countdown without letting its end handler
     * fire, then starts again from 3.
     */
    public void start321Countdown(On321CountDownListener countDownListener) {
        this.listener = countDownListener;
        count = 3;
        if (animatorSet != null) {
            animatorSet.removeAllListeners();
            animatorSet.cancel();
        }
        startCountdown();
    }

    /**
     * Each step reports count and shows its image. It grows the image to 1.5x over 500 ms, then
     * shrinks it back while fading it out over another 500 ms. With count 3 the listener hears 3,
     * 2, then 1 about one second apart, and the finish after about 3 seconds.
     */
    private void startCountdown() {
        if (listener != null) listener.on321CountDown(count);

        if (count == 1) {
            ivCountDown.setImageResource(countDownImg1);
        } else if (count == 2) {
            ivCountDown.setImageResource(countDownImg2);
        } else if (count == 3) {
            ivCountDown.setImageResource(countDownImg3);
        }

        // The previous step left the image faded to alpha 0 at normal size, so each step restores
        // full opacity before animating.
        ivCountDown.setScaleX(1f);
        ivCountDown.setScaleY(1f);
        ivCountDown.setAlpha(1f);

        ObjectAnimator scaleX1 = ObjectAnimator.ofFloat(ivCountDown, "scaleX", 1f, 1.5f);
        ObjectAnimator scaleY1 = ObjectAnimator.ofFloat(ivCountDown, "scaleY", 1f, 1.5f);

        scaleX1.setDuration(500);
        scaleY1.setDuration(500);

        ObjectAnimator scaleX2 = ObjectAnimator.ofFloat(ivCountDown, "scaleX", 1.5f, 1f);
        ObjectAnimator scaleY2 = ObjectAnimator.ofFloat(ivCountDown, "scaleY", 1.5f, 1f);

        scaleX2.setDuration(500);
        scaleY2.setDuration(500);

        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(ivCountDown, "alpha", 1f, 0f);
        fadeOut.setDuration(500);

        AnimatorSet step1 = new AnimatorSet();
        step1.play(scaleX1).with(scaleY1);

        AnimatorSet step2 = new AnimatorSet();
        step2.play(scaleX2).with(scaleY2).with(fadeOut);

        animatorSet = new  AnimatorSet();
        animatorSet.play(step1).before(step2);
        // The set passes this interpolator to each of its child animations, so both phases ease
        // out.
        animatorSet.setInterpolator(new DecelerateInterpolator());
        isCountdownFinished=false;
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                isCountdownFinished=false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The step for 1 is the last. At any higher count, count goes down by one and the
                // next step starts from inside this callback.
                if (count <= 1) {
                    if (listener != null) listener.on321CountDownFinish();
                    isCountdownFinished=true;
                } else {
                    count--;
                    startCountdown();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        animatorSet.start();
    }

    /**
     * Fades the whole view out over 500 ms and then sets it GONE; it does not stop a running
     * countdown.
     */
    public void dismiss() {
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(this,  "alpha", 1f, 0f);
        fadeOut.setDuration(500);

        AnimatorSet step1 = new AnimatorSet();
        step1.play(fadeOut);
        step1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(GONE);
            }
        });
        step1.start();
    }

    public boolean isCountdownComplete(){
        return isCountdownFinished;
    }

    /**
     * Forwards to skip on the given view.
     */
    public static void invokeSkipClick(Countdown321View view, View v) { view.skip(); }
}
