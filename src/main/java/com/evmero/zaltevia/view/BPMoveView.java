/*
 * Draws a horizontally scrollable blood-pressure chart in which each reading is a vertical bar
 * joining a high-value dot to a low-value dot, with a time label under it. Callers pass parallel
 * arrays to setBPdata, and onDraw then shows either a no-data message or the optional grid
 * followed by the bars. Touch drags collect a pixel delta in mMove. On the next frame drawdata
 * consumes that delta to shift the shared offset start_move_x, clamped to the content range.
 * Values from 30 to 230 map onto the fixed 400-pixel height set in onMeasure.
 */
package com.evmero.zaltevia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evmero.zaltevia.R;

public class BPMoveView extends View {
    /**
     * Readings at or above BP_MAX are pinned to the top and readings at or below BP_MIN to the
     * bottom; getY divides by their difference of 200.
     */
    private static final float BP_MAX = 230.0f;
    private static final float BP_MIN = 30.0f;
    private static final String TAG = "BPView";
    /**
     * drawdata indexes mBPLow and mTime with the same counter as this array, so both must hold at
     * least as many entries.
     */
    private int[] mBPHight;
    private int[] mBPLow;
    private Paint mCirclePaint;
    int lineHorStoke = 2;
    int lineVerStoke = 8;

    private float mHeight;
    private Paint mLineHorPiant;
    private Paint mLineVerPiant;
    private Paint mNullDataPaint;
    private Paint mTextPaint;
    private String[] mTime;
    private Paint mTimePaint;
    private float mWidth;

    int mCirlceRaduis = 6;
    private boolean isDrawline = false;
    int DEFAULT_COUNT = 8;

    public BPMoveView(Context context) {
        this(context, null);
    }

    public BPMoveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPiant();
    }

    /**
     * Lays out one column per reading, itemWidth apart, starting one "0200" width from the left
     * edge plus the current scroll offset.
     */
    private void drawdata(Canvas canvas) {
        int[] hight = this.mBPHight;

        Rect textRecBounds = getBounds();
        float timewidth = (float) textRecBounds.width();
        float baseWidth = mWidth;
        float baseHeight = mHeight - (this.mCirlceRaduis * 2) - 30;

        // Applies the drag delta from onTouchEvent and zeroes it, so a redraw without new touches
        // does not move the chart again.
        float moveX = start_move_x - mMove;
        start_move_x = moveX;
        mMove = 0;
        float itemWidth = timewidth + 5;
        float totalWidth = hight.length * itemWidth;
        // keep the scroll offset inside the content range
        if (totalWidth < baseWidth) {
            start_move_x = 0;
        } else if (moveX > 0) {
            // A positive offset would leave blank space before the first column, so it snaps back
            // to zero.
            start_move_x = 0;
        } else if (moveX < -(totalWidth - baseWidth + timewidth)) {
            // Lower bound example: 20 readings of 55 px (1100 px) in a 720 px view with a 50 px
            // label width cannot scroll past -(1100 - 720 + 50) = -430.
            start_move_x = -(totalWidth - baseWidth + timewidth);
        }

        for (int i = 0; i < hight.length; i++) {
            float startX = i * itemWidth + start_move_x + timewidth;
            if (i == 0) {
                // Only the first column is shifted right by one radius; the others keep plain
                // itemWidth spacing.
                startX = startX + mCirlceRaduis;
            }
            // With baseHeight = 400 - 12 - 30 = 358, a high value of 130 lands at (1 - 100/200) *
            // 358 + 6 = 185.
            float bpHY = getY(hight[i], baseHeight) + mCirlceRaduis;
            float bpLY = getY(mBPLow[i], baseHeight);
            canvas.drawCircle(startX, bpHY, mCirlceRaduis, mCirclePaint);//画圆
            canvas.drawCircle(startX, bpLY, mCirlceRaduis, mCirclePaint);//画圆
            canvas.drawLine(startX, bpHY + mCirlceRaduis, startX, bpLY - mCirlceRaduis, mLineVerPiant);
            String time = mTime[i];
            // This overwrites textRecBounds with the label's own bounds; timewidth was read
            // earlier, so column spacing is unaffected. The CENTER alignment centres the label on
            // startX.
            mTimePaint.getTextBounds(time, 0, time.length(), textRecBounds);
            canvas.drawText(mTime[i], startX, mHeight - textRecBounds.height() / 2, mTimePaint);
        }
    }

    /**
     * Draws five evenly spaced guides labelled 230 down to 30; with a height of 400 the step is
     * (400 - 30) / 4 = 92.5 px.
     */
    private void drawline(Canvas canvas) {
        String[] text = {"230", "180", "130", "80", "30"};
        float baseWidth = mWidth;
        float baseHeight = mHeight - 30;
        Rect textRecBounds = getBounds();
        for (int i = 0; i < 5; i++) {
            float textHY = i * (baseHeight / 4);
            float lineHY = i * (baseHeight / 4);
            // The top label is moved down by 10 px and the bottom label up by 10 px so both stay
            // inside the view.
            if (textHY == 0) {
                textHY = textHY + 10;
            }
            if (i == 4) {
                textHY = textHY - 10;
            }
            if (textHY == 0) {
                lineHY = lineHY + 1;
            }
            if (i == 4) {
                lineHY = lineHY - 1;
            }
            canvas.drawText(text[i], 0, textHY + textRecBounds.height() / 2, mTextPaint);
            // Each guide starts after the "0200" width so it does not cross its label.
            canvas.drawLine(textRecBounds.width(), lineHY, baseWidth, lineHY, mLineHorPiant);
        }
    }

    /**
     * Maps a reading to a y coordinate, with larger values placed higher; outside the range (30,
     * 230) the result is clamped to 2 * radius or to baseHeight - radius.
     */
    private float getY(float data, float baseHeight) {
        if (data >= BP_MAX) {
            return (float) (mCirlceRaduis * 2);
        } else if (data <= BP_MIN) {
            return baseHeight - mCirlceRaduis;
        } else {
            return ((1 - ((data - BP_MIN) / 200)) *
                    baseHeight);
        }
    }

    /**
     * Returns a new Rect each call, measuring "0200" with mTextPaint; its width sets the label
     * margin and column spacing.
     */
    private Rect getBounds() {
        Rect rect = new Rect();
        String text = "0200";
        mTextPaint.getTextBounds(text, 0, text.length(), rect);
        int lengh = rect.width();
        return rect;
    }

    /**
     * Every draw path uses these paints; the vertical bars and time labels share one resource
     * colour, and the dots use another.
     */
    private void initPiant() {
        int cilcleColor = this.getResources().getColor(R.color.app_color_helper_four);
        int nodataColor = this.getResources().getColor(R.color.bp_circle_color);
        mLineHorPiant = new Paint();
        mLineHorPiant.setColor(Color.WHITE);
        mLineHorPiant.setStrokeCap(Paint.Cap.SQUARE);
        mLineHorPiant.setAntiAlias(true);
        mLineHorPiant.setStrokeWidth(1);
        mCirclePaint = new Paint();
        mCirclePaint.setColor(nodataColor);
        mCirclePaint.setStrokeCap(Paint.Cap.ROUND);
        mCirclePaint.setStyle(Paint.Style.FILL);
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setStrokeWidth(5);
        mLineVerPiant = new Paint();
        mLineVerPiant.setColor(cilcleColor);
        mLineVerPiant.setStrokeCap(Paint.Cap.SQUARE);
        mLineVerPiant.setAntiAlias(true);
        mLineVerPiant.setStrokeWidth(lineVerStoke);
        mTextPaint = new Paint();
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setStrokeWidth(15);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextSize(27);
        mTimePaint = new Paint();
        mTimePaint.setColor(cilcleColor);
        mTimePaint.setStyle(Paint.Style.FILL);
        mTimePaint.setStrokeWidth(15);
        mTimePaint.setAntiAlias(true);
        mTimePaint.setTextSize(14.4f);
        mTimePaint.setTextAlign(Paint.Align.CENTER);
        mNullDataPaint = new Paint();
        mNullDataPaint.setColor(cilcleColor);
        mNullDataPaint.setStyle(Paint.Style.FILL);
        mNullDataPaint.setStrokeWidth(15);
        mNullDataPaint.setAntiAlias(true);
        mNullDataPaint.setTextSize(40);
    }

    /**
     * drawText takes a baseline, so y = (height - text height) / 2 puts the message just above the
     * vertical middle.
     */
    public void drawNodata(Canvas canvas) {
        String nodata = this.getContext().getString(R.string.ai_dashboard_message_no_data);
        Rect rect = new Rect();
        mNullDataPaint.getTextBounds(nodata, 0, nodata.length(), rect);
        canvas.drawText(nodata, (this.mWidth - rect.width()) / 2, (this.mHeight - rect.height()) / 2, mNullDataPaint);
    }

    public void isDrawLine(boolean isdraw) {
        isDrawline = isdraw;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (this.mBPHight == null || this.mBPLow == null || this.mBPHight.length == 0 || this.mBPLow.length == 0) {
            drawNodata(canvas);
        } else {
            if (isDrawline) {
                drawline(canvas);
            }
            drawdata(canvas);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Height is fixed at 400 px whatever the parent offers.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), 400);
        this.mWidth = (float) MeasureSpec.getSize(widthMeasureSpec);
        this.mHeight = (float) 400;
    }

    /**
     * mLastX and mMove hold drag state in raw screen pixels; start_move_x keeps the horizontal
     * offset between frames.
     */
    private int mLastX = 0;
    private int mMove = 0;
    float start_move_x = 0;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Dragging left by 30 px gives mMove = 30, which drawdata subtracts, moving the content
        // left. Every event returns true, so move events keep arriving after ACTION_DOWN.
        int x = (int) (event.getRawX());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = x;
                mMove = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                mMove = mLastX - x;
                mLastX = x;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mMove = mLastX - x;
                invalidate();
        }
        return true;
    }

    /**
     * Keeps the caller's arrays by reference and leaves the scroll offset as it was.
     */
    public void setBPdata(int[] data, int[] datalow, String[] time) {
        if (this.mBPHight != null) {
            this.mBPHight = null;
        }
        if (this.mBPLow != null) {
            this.mBPLow = null;
        }
        if (this.mTime != null) {
            this.mTime = null;
        }
        this.mBPHight = data;
        this.mBPLow = datalow;
        this.mTime = time;
        invalidate();
    }

    /**
     * Each colour setter changes one shared paint and requests a redraw.
     */
    public void setCirclePaintColor(int color) {
        this.mCirclePaint.setColor(color);
        invalidate();
    }

    public void setNullDataPaintColor(int color) {
        this.mNullDataPaint.setColor(color);
        invalidate();
    }

    public void setTextPaintColor(int color) {
        this.mTextPaint.setColor(color);
        invalidate();
    }

    public void setTimePaintColor(int color) {
        this.mTimePaint.setColor(color);
        invalidate();
    }

    public void setlineHorPiantColor(int color) {
        this.mLineHorPiant.setColor(color);
        invalidate();
    }

    public void setlineVerPiantColor(int color) {
        this.mLineVerPiant.setColor(color);
        invalidate();
    }
}
