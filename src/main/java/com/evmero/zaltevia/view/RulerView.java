/*
 * Draws a horizontal range slider with two draggable square thumbs on a track, the part between
 * them drawn in the front color, for choosing a min and a max within the bounds given to
 * setOnRulerViewCallback. onMeasure maps the stored values to thumb pixel positions, onTouchEvent
 * moves the thumb nearest the first touch, and moveRecent turns the new pixel back into a value
 * and redraws. On release the two thumbs and values are swapped if needed, so pointOne and
 * valueMin end up the lower ones. Positions are clamped to the track, which is inset by half a
 * thumb width at each end.
 */
package com.evmero.zaltevia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.connected.setting.TemptureSettingHolder;
import com.evmero.zaltevia.util.DisplayUtils;
import app.logging.StringFormatter;
import callback.TemptureSettingCallback;

public class RulerView extends View {
    private final String TAG = "RulerView";
    /**
     * Track background, track front between the thumbs, thumb fill, and the grip lines drawn on
     * each thumb.
     */
    private Paint mPaintLineBg, mPaintLineFront;
    private Paint mPaintBlockBg, mPaintBlockLineBg;
    /**
     * Bounds of the selectable range, set in setOnRulerViewCallback; onDraw draws nothing while
     * max is below min.
     */
    private float min = 0;
    private float max = 100;
    int rectFWidth = 30;
    float rectFHeihgt = 60;
    float rectHeihgtLine = 15;
    /**
     * Set from rectFWidth in onMeasure, so the track starts half a thumb from the left edge.
     */
    int positionStart = rectFWidth / 2;
    /**
     * Right end of the track, set in onMeasure to half a thumb from the right edge.
     */
    int positionEnd = rectFWidth;
    /**
     * Currently selected low and high values; they may cross while dragging and are ordered again
     * on touch release.
     */
    float valueMin = 0;
    float valueMax = 100;

    int mWidth = 0;
    int mHeight = 0;
    /**
     * Pixel x of each thumb's centre, matching valueMin and valueMax.
     */
    int pointOne, pointTwo;
    RectF rectFOne, rectFTwo;
    /**
     * True while the second thumb is the one being dragged, chosen on ACTION_DOWN.
     */
    boolean isSelctTwo;

    TemptureSettingCallback onRulerCallBack;

    public RulerView(Context context) {
        super(context);
        initPaint();
    }

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
        // These dp sizes exist only when this constructor runs.
        rectFWidth = (int) DisplayUtils.getDpVlaue(context, 8);
        rectFHeihgt = (int) DisplayUtils.getDpVlaue(context, 16);
        rectHeihgtLine = (int) DisplayUtils.getDpVlaue(context, 6);
    }

    public RulerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    private void initPaint() {
        int colorLineBg = getResources().getColor(R.color.ruler_line_bg);
        int colorLineFront = getResources().getColor(R.color.ruler_block_bg);
        int colorBlockLineBg = getResources().getColor(R.color.white);

        mPaintLineBg = new Paint();
        mPaintLineBg.setColor(colorLineBg);
        mPaintLineBg.setStrokeCap(Paint.Cap.SQUARE);
        mPaintLineBg.setAntiAlias(true);
        mPaintLineBg.setStrokeWidth(10);

        mPaintLineFront = new Paint();
        mPaintLineFront.setColor(colorLineFront);
        mPaintLineFront.setStrokeCap(Paint.Cap.SQUARE);
        mPaintLineFront.setAntiAlias(true);
        mPaintLineFront.setStrokeWidth(10);

        mPaintBlockBg = new Paint();
        mPaintBlockBg.setColor(colorLineFront);
        mPaintBlockBg.setStrokeCap(Paint.Cap.SQUARE);
        mPaintBlockBg.setAntiAlias(true);
        mPaintBlockBg.setStrokeWidth(1);

        mPaintBlockLineBg = new Paint();
        mPaintBlockLineBg.setColor(colorBlockLineBg);
        mPaintBlockLineBg.setStrokeCap(Paint.Cap.SQUARE);
        mPaintBlockLineBg.setAntiAlias(true);
        mPaintBlockLineBg.setStrokeWidth(5);
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (max < min) {
            return;
        }
        //draw 进度条
        canvas.drawLine(rectFWidth / 2, mHeight / 2, mWidth - rectFWidth / 2, mHeight / 2, mPaintLineBg);
        //draw 前景条
        canvas.drawLine(pointOne, mHeight / 2, pointTwo, mHeight / 2, mPaintLineFront);
        //画方块
        rectFOne = drawRect(canvas, pointOne);
        rectFTwo = drawRect(canvas, pointTwo);

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The spec sizes are used directly, so the thumbs are placed for the size offered rather
        // than any adjusted measured size.
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);
        positionStart = rectFWidth / 2;
        positionEnd = mWidth - rectFWidth / 2;
        Logger.t(TAG).i("positionStart=" + positionStart + ",positionEnd=" + positionEnd);
        // Thumbs are placed only here, so new values take visible positions after the next
        // measure.
        pointOne = getPositionX(valueMin);
        pointTwo = getPositionX(valueMax);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        event.getY();
        // Clamping keeps any drag beyond the track ends pinned to the end value.
        if (x < positionStart) {
            x = positionStart;
        }
        if (x > positionEnd) {
            x = positionEnd;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb is picked; on a tie, or when both thumbs sit at the same spot,
                // the first thumb moves.
                if (Math.abs(x - pointOne) > Math.abs(x - pointTwo)) {
                    isSelctTwo = true;
                } else {
                    isSelctTwo = false;
                }
                Logger.t(TAG).i("isSelctTwo=" + isSelctTwo);
                moveRecent(x);

                break;
            case MotionEvent.ACTION_MOVE:
                moveRecent(x);
                break;
            case MotionEvent.ACTION_UP:
                isSelctTwo = false;
                int tempPointTwo = pointTwo;
                int tempPointOne = pointOne;
                // Thumbs may have crossed during the drag; swapping keeps pointOne left of
                // pointTwo and, below, valueMin not above valueMax.
                if (pointTwo <= pointOne) {
                    tempPointTwo = pointOne;
                    tempPointOne = pointTwo;
                }
                pointOne = tempPointOne;
                pointTwo = tempPointTwo;

                float tempValueMin = valueMin;
                float tempValueMax = valueMax;
                if (valueMin > valueMax) {
                    tempValueMin = valueMax;
                    tempValueMax = valueMin;
                }
                valueMin = tempValueMin;
                valueMax = tempValueMax;

                break;

        }

        // Returning true claims the gesture so MOVE and UP events keep arriving after DOWN.
        return true;
    }


    /**
     * Moves the selected thumb to x, stores the value for that pixel, and redraws unless both
     * values are now equal.
     */
    private void moveRecent(int x) {
        if (isSelctTwo) {
            pointTwo = x;
            valueMax = getValue(pointTwo);
        } else {
            pointOne = x;
            valueMin = getValue(pointOne);
        }


        if (valueMax == valueMin) {
            return;
        }
        // Local min and max give the ordered pair without changing the stored values, which stay
        // crossed until touch release.
        float min = valueMin > valueMax ? valueMax : valueMin;
        float max = valueMin > valueMax ? valueMin : valueMax;

        if (onRulerCallBack != null) {
            Logger.t("TemptureSettingActivity").i("min=" + min + ",max=" + max);
        }
        Logger.t(TAG).i("valueMin=" + valueMin + ",valueMax=" + valueMax);
        invalidate();
    }

    //给定值 返回坐标位置
    private int getPositionX(float value) {
        // Linear map from value to pixel: with min 0, max 100 and track 15 to 385, value 50 gives
        // 15 + 0.5 * 370 = 200.
        return (int) (positionStart + (value - min) * 1.0f / (max - min) * (positionEnd - positionStart));
    }

    //给定坐标位置 返回值
    private int getValue(int px) {
        // Passes the thumb's fraction along the track, 0 at the left end and 1 at the right, to
        // interpolate and truncates the result to a whole value.
        return (int) StringFormatter.interpolate(max, min, (px - positionStart) / (float) (positionEnd - positionStart), min);
    }

    /**
     * Draws a rounded thumb centred on patX with two grip lines at one and two thirds of its
     * width, and returns its rect.
     */
    private RectF drawRect(Canvas canvas, int patX) {
        RectF rectF = getRectF(patX);
        canvas.drawRoundRect(rectF, 10, 10, mPaintBlockBg);

        canvas.drawLine(rectF.left + rectF.width() / 3, rectF.centerY() - rectHeihgtLine / 2, rectF.left + rectF.width() / 3, rectF.centerY() + rectHeihgtLine / 2, mPaintBlockLineBg);
        canvas.drawLine(rectF.left + rectF.width() / 3 * 2, rectF.centerY() - rectHeihgtLine / 2, rectF.left + rectF.width() / 3 * 2, rectF.centerY() + rectHeihgtLine / 2, mPaintBlockLineBg);
        return rectF;
    }

    private RectF getRectF(int patX) {
        // Top and bottom are mirrored so the thumb is centred vertically: height 100 with thumb 60
        // gives 20 to 80.
        int top = (int) ((mHeight - rectFHeihgt) / 2);
        return new RectF(patX - rectFWidth / 2, top, patX + rectFWidth / 2, mHeight - top);
    }


    /**
     * Stores the range and the starting values only; thumb pixels are computed in onMeasure and
     * nothing is redrawn here.
     */
    public void setOnRulerViewCallback(TemptureSettingCallback onCallback, float min, float max, float valueMin, float valueMax) {
        this.onRulerCallBack = onCallback;
        this.min = min;
        this.max = max;
        this.valueMin = valueMin;
        this.valueMax = valueMax;
    }

}
