/*
 * A press-and-hold record control that turns touch events into VoiceRecordCallback calls. A press
 * starts recording, and moving above the view far enough from the press point reports the cancel
 * area. On release, the gesture finishes or cancels, and a hold of 1200 ms or less is reported as
 * too short. If isIntercept returns true at press time, onStart is skipped and the event goes to
 * View's default handling. onTerminate follows the other release callbacks on ACTION_UP or
 * ACTION_CANCEL.
 */
package com.evmero.zaltevia.activity.ai;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class VoiceRecordButton extends View {

    public int cancelDistance;

    public VoiceRecordButton(Context context) {
        super(context);
        initCancelDistance();
    }

    public VoiceRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCancelDistance();
    }

    public VoiceRecordButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initCancelDistance();
    }


    public final void initCancelDistance() {
        // Screen height in pixels divided by 6.5 and then truncated; for example, a 2340 px tall
        // screen gives 2340 / 6.5 = 360 px.
        cancelDistance = (int) (getContext().getResources().getDisplayMetrics().heightPixels / 6.5f);
    }

    /**
     * The Y of the press, relative to the view's top edge; it is compared with the release Y.
     */
    public float downY;
    public float lastY;
    /**
     * Wall-clock milliseconds at the press, used for the 1200 ms short-press check.
     */
    public long downTime;
    public VoiceRecordCallback touchCallback;

    public void setButtonTouchCallback(VoiceRecordCallback touchCallback) {
        this.touchCallback = touchCallback;
    }

    public interface VoiceRecordCallback {

        /**
         * 是否截断触摸事件
         */
        boolean isIntercept();

        /**
         * 手指按下
         */
        void onStart();

        /**
         * 手指上滑到取消区域
         */
        void onTouchCancelArea();

        /**
         * 手指移动时不在取消区域
         */
        void onRestoreNormalTouchArea();

        /**
         * 手指抬起时不在取消区域
         */
        void onFinish();

        /**
         * 手指抬起时在取消区域
         */
        void onCancel();

        /**
         * 手指对控件点击停顿时间较短
         */
        void onTouchIntervalTimeSmall();

        /**
         * 手指抬起或触摸取消后最终都会调用
         */
        void onTerminate();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // MotionEvent.getY is relative to this view, so values become negative once the
                // finger is above the view's top edge.
                downY = event.getY();
                lastY = event.getY();
                downTime = System.currentTimeMillis();
                if (touchCallback != null) {
                    if (touchCallback.isIntercept()) {
                        return super.onTouchEvent(event);
                    } else {
                        touchCallback.onStart();
                    }
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                float distanceFromDownToMove = event.getY();//手指移到控件上方时为负
                float distanceFromPreviousMove = distanceFromDownToMove - lastY;
                // lastY changes only at press and release, so within a gesture it equals downY.
                // With cancelDistance 360 and downY 40, y = -330 gives |-370| >= 360 (cancel
                // area), while y = -300 gives 340 (normal). Every move event fires one of the two
                // callbacks.
                if (distanceFromDownToMove < 0 && Math.abs(distanceFromPreviousMove) >= cancelDistance) {
                    if (touchCallback != null) {
                        touchCallback.onTouchCancelArea();
                    }
                } else {
                    if (touchCallback != null) {
                        touchCallback.onRestoreNormalTouchArea();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float distance = event.getY();
                float dis = Math.abs(distance - downY);
                //按压时间不超过1200毫秒时视为点击过短
                if (System.currentTimeMillis() - downTime <= 1200) {
                    if (touchCallback != null) {
                        touchCallback.onTouchIntervalTimeSmall();
                    }
                } else {
                    // The two branches are exact complements, so a long press always ends in
                    // exactly one of them. With cancelDistance 360 and downY 40, release at y =
                    // -400 (distance 440) cancels, and release at y = -100 (distance 140)
                    // finishes.
                    if (distance >= 0 || dis < cancelDistance) {
                        if (touchCallback != null) {
                            touchCallback.onFinish();
                        }
                    } else if (distance < 0 && dis >= cancelDistance) {
                        if (touchCallback != null) {
                            touchCallback.onCancel();
                        }
                    }
                }
                if (touchCallback != null) {
                    touchCallback.onTerminate();
                }
                lastY = event.getY();
                break;
        }
        // Except for a press that was not intercepted, which returned true above, every event ends
        // here; View's default return value then decides whether later events of the gesture
        // arrive.
        return super.onTouchEvent(event);
    }
}
