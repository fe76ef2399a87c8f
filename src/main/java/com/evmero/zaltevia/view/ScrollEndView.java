/*
 * Slider bar drawn as a rounded background with centered text and a draggable thumb one fifth of
 * the view's width, marked with a double chevron. Touch events move the thumb through the move
 * offset, clamped to the track, and onDraw repaints it from move, width and height, which
 * onMeasure keeps current. Releasing past the end threshold calls the listener and parks the thumb
 * there. Releasing earlier snaps it back to 0, as does reset().
 */
package com.evmero.zaltevia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.evmero.zaltevia.R;

public class ScrollEndView extends View {
    private static final String TAG = "ScrollEndView";
    private Paint mBackGroundPaint, mMoveRoundPaint, mAnglePaint, mTextPaint;
    String mStrScollend;
    int width, height;
    /**
     * Left edge of the thumb in pixels, from 0 to width - width/5.
     */
    float move = 0;
    /**
     * Raw X of the previous touch event, so each move adds only the delta since that event.
     */
    float rawX;
    int end_background, end_movebg, end_textcolor;
    /**
     * Corner radius of both rounded rectangles; as shape/4, which is 12, it also sets the end
     * threshold.
     */
    int shape = 50;
    OnScrollEndListener onScrollEndListener;

    public interface OnScrollEndListener {
        void onScrollEnd();
    }

    public ScrollEndView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mStrScollend = getResources().getString(R.string.ai_slider_end);
        initColor(context);
        initPaint();
    }

    private void initColor(Context context) {
        end_background = context.getResources().getColor(R.color.end_background);
        end_movebg = context.getResources().getColor(R.color.end_movebg);
        end_textcolor = context.getResources().getColor(R.color.end_textcolor);
    }

    private void initPaint() {
        mBackGroundPaint = new Paint();
        mBackGroundPaint.setAntiAlias(true);
        mBackGroundPaint.setColor(end_background);

        mMoveRoundPaint = new Paint();
        mMoveRoundPaint.setAntiAlias(true);
        mMoveRoundPaint.setColor(end_movebg);

        mAnglePaint = new Paint();
        mAnglePaint.setAntiAlias(true);
        mAnglePaint.setStrokeCap(Paint.Cap.ROUND);
        mAnglePaint.setStrokeWidth(5);
        mAnglePaint.setColor(Color.WHITE);

        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextSize(30);
        mTextPaint.setColor(end_textcolor);
        mTextPaint.setTextAlign(Paint.Align.CENTER);

    }

    @Override
    public void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        RectF mBackground = new RectF(0, 0, width, height);

        float centerX = mBackground.centerX();
        float centerY = mBackground.centerY();
        canvas.drawRoundRect(mBackground, shape, shape, mBackGroundPaint);
        Log.i(TAG, "onDraw:move:" + move);
        Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
        // Shifts the baseline by half of top plus bottom of the font metrics, so the text is
        // vertically centered on centerY.
        int baseLineY = (int) (centerY - fontMetrics.top / 2 - fontMetrics.bottom / 2);

        // Text is drawn only while the thumb is left of the end threshold; with a width of 500,
        // the threshold is 500 - 100 - 12 = 388.
        if (move >= (width - (width / 5) - (shape / 4))) {
            canvas.drawText("", centerX, baseLineY, mTextPaint);
        } else {
            canvas.drawText(mStrScollend, centerX, baseLineY, mTextPaint);
        }


        RectF move_rect = new RectF(move, 0, move + width / 5, height);

        canvas.drawRoundRect(move_rect, shape, shape, mMoveRoundPaint);
        float centerXX = move_rect.centerX();
        float centerYY = move_rect.centerY();
        int movewidth = width / 5;
        int moveheight = height / 5;
        // Two strokes run from the thumb center back by movewidth/6 and up or down by a fifth of
        // the height, forming one chevron. The next pair starts movewidth/6 further right and
        // meets back at centerXX, forming the second.
        canvas.drawLine(centerXX, centerYY, centerXX - movewidth / 6, centerYY - moveheight, mAnglePaint);
        canvas.drawLine(centerXX, centerYY, centerXX - movewidth / 6, centerYY + moveheight, mAnglePaint);

        canvas.drawLine(centerXX + movewidth / 6, centerYY, centerXX - movewidth / 6 + movewidth / 6, centerYY - moveheight, mAnglePaint);
        canvas.drawLine(centerXX + movewidth / 6, centerYY, centerXX - movewidth / 6 + movewidth / 6, centerYY + moveheight, mAnglePaint);


    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width and height are stored here for onDraw and onTouchEvent, and they are 0 until
        // measurement.
        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Log.i(TAG, "ACTION_DOWN");
                rawX = event.getRawX();
                move = 0;
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                Log.i(TAG, "ACTION_MOVE");
                float movex = event.getRawX();
                // Adds the finger's movement since the last event, then clamps it; with a width of
                // 500, move stays within 0 to 400.
                move = move + movex - rawX;
                rawX = movex;
                if (move < 0)
                    move = 0;
                else if (move > width - (width / 5))
                    move = width - (width / 5);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                Log.i(TAG, "ACTION_UP");
                // The listener must be set by now, since it is called without a check when the
                // thumb is released past the threshold.
                if (move > (width - (width / 5) - (shape / 4))) {
                    onScrollEndListener.onScrollEnd();
                    move = (width - (width / 5) - (shape / 4));
                } else {
                    move = 0;
                }
                invalidate();
                break;
        }

        return true;
    }

    public void reset() {
        move = 0;
        invalidate();
    }

    public void setOnScrollEndListener(OnScrollEndListener onScrollEndListener) {
        this.onScrollEndListener = onScrollEndListener;
    }
}
