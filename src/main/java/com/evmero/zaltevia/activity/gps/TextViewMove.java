/*
 * Lets the user drag a text view around its parent: the touch-down point is stored in view-local
 * coordinates, and each move lays the view out again shifted by the offset from that point.
 */
package com.evmero.zaltevia.activity.gps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

public class TextViewMove extends AppCompatTextView {
    public float downX;
    public float downY;
    public float touchX;
    public float touchY;
    public int viewLeft;
    public int viewTop;
    public int viewRight;

    public TextViewMove(Context context) {
        this(context, (AttributeSet) null);
    }

    public TextViewMove(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextViewMove(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Because getX and getY are relative to the view, after each re-layout the finger sits over
     * the stored down point again, so each move applies only the latest offset; for example, down
     * at (10, 10) and a move to (15, 12) shift the view 5 right and 2 down. Returning true
     * consumes every event, including the down that lets later moves arrive.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.downX = event.getX();
                this.downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                this.touchX = event.getX();
                this.touchY = event.getY();
                this.viewLeft = this.getLeft();
                this.viewTop = this.getTop();
                this.viewRight = this.getRight();
                int viewBottom = this.getBottom();
                int moveDeltaX = (int) (this.touchX - this.downX);
                int moveDeltaY = (int) (this.touchY - this.downY);
                if (moveDeltaX != 0 || moveDeltaY != 0) {
                    this.layout(this.viewLeft + moveDeltaX, this.viewTop + moveDeltaY, this.viewRight + moveDeltaX, viewBottom + moveDeltaY);
                }
                break;
            default:
                break;
        }

        return true;
    }
}
