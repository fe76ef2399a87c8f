/*
 * Draws a fixed 2000×200 pixel blue rectangle as content and lets the user drag it horizontally
 * within the content bounds. When the finger lifts, a movement within the touch slop becomes a
 * click. Otherwise a Scroller animates to the nearest page boundary, where one page equals the
 * view's width. computeScroll drives that animation frame by frame.
 */
package com.evmero.zaltevia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

public class HorizontalScrollView  extends View {


    private Scroller mScroller;

    private int lastX;
    private int downX;
    private int mTouchSlop;


    /**
     * Scroll limits come from this width: the maximum scrollX is contentWidth minus the view
     * width.
     */
    private int contentWidth = 2000;
    private int contentHeight = 200;

    public HorizontalScrollView(Context context) {
        super(context);
        init(context);
    }

    public HorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void computeScroll() {
        // Invalidating while the Scroller runs triggers another computeScroll on the next frame,
        // which advances the position.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            invalidate();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setColor(Color.BLUE);
        canvas.drawRect(new RectF(0, 0, contentWidth, contentHeight), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Touching down stops a running snap, so the finger takes over from the current
                // offset.
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                lastX = x;
                downX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                // A positive delta moves content left. Example: with a view 500 wide, scrollX 1400
                // and delta 200, the total 1600 exceeds the 1500 limit, so delta is cut to 100.
                int deltaX = lastX - x;
                if (getScrollX() + deltaX < 0) {
                    deltaX = -getScrollX();
                } else if (getScrollX() + deltaX > contentWidth - getWidth()) {
                    deltaX = contentWidth - getWidth() - getScrollX();
                }
                scrollBy(deltaX, 0);
                lastX = x;
                break;
            case MotionEvent.ACTION_UP:
                if (Math.abs(x - downX) < mTouchSlop) {
                    performClick();
                    return true;
                } else {
                    // Snaps to the page whose halfway mark has been passed. Example: width 500 and
                    // scrollX 730 give a centre of 980, which is page 1. The target is 500, so the
                    // scroller moves by -230.
                    int fingerX = getScrollX() + getWidth() / 2;
                    int scrollIndex = fingerX / getWidth();
                    int scrollX = Math.max(0, Math.min(scrollIndex * getWidth(), contentWidth - getWidth())) - getScrollX();
                    mScroller.startScroll(getScrollX(), 0, scrollX, 0);
                    invalidate();
                }
                break;
        }
        return true;
    }
}
