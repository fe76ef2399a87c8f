/*
 * Draws a vertical bar chart of per-entry values with a title, an average readout, top and bottom
 * axis lines and x-axis labels, and lets a tap select a bar to show its value. setData stores
 * values and labels, averages the positive entries, pads an axis maximum and invalidates.
 * onMeasure sizes the plot area, then onDraw spreads the bars across the width and records each
 * bar's rectangle. onTouchEvent hit-tests those rectangles to set the selected index and redraw.
 * Empty or mismatched input, or setNullView, makes onDraw show a no-data message instead.
 */
package com.evmero.zaltevia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.util.BigDecimalUtil;
import com.evmero.zaltevia.sql.SqlHelperFunctions;

import java.util.ArrayList;
import java.util.List;

public class HistoryBarView extends View {

    private static final String TAG = "HistoryBarView";
    private static final int DEFAULT_COUNT = 10;

    private Paint mBarPaint;
    private Paint mTextPaint;
    private Paint mTextPaintValue;
    private Paint mNullDataPaint;
    /**
     * Recomputed in every onDraw from the width and bar count, along with mBarMaginLeft; the
     * values here only apply before the first draw.
     */
    private float mBarStart = 1;
    private float mBarWidth = 6;
    private float mBarMaginLeft = 5;
    /**
     * Replaced in onMeasure by the height left after the title, the top margins and the label row.
     */
    private float mBarMaxHeight = 150;
    private float mBarMaginTop = 10;
    private float mTextHeight = 35;
    private float roundWidthX = 5;
    private float roundWidthY = 5;
    private int mBarCount = 1;
    private String mTitleString = "";
    private float barAnimaProgress;

    /**
     * These initializers run after the View constructor has set the context, so getContext() is
     * usable here; each value is density-scaled once.
     */
    float maginlefttext = convertPixelsToDp(30);
    float maginLeft = convertPixelsToDp(7);
    float maginrighttext = convertPixelsToDp(15);

    private float mTitleHeigth = convertPixelsToDp(50);
    private float[] mArray;
    private String[] mArrStr;
    int whiteColor = 0;

    int color_50 = 0;

    private double mAverageValue = 0;
    private float mWidth;
    private float mHeight;
    /**
     * Set from getMaxValue in setData; the top axis label and getMaginTop scale every bar against
     * it.
     */
    private int mMaxValue;
    int zeroCount = 0;
    /**
     * Created in setData with capacity for the bar count and refilled in each onDraw, so touch
     * hit-testing uses the rectangles from the last draw.
     */
    List<RectF> mRetanglesList = null;
    /**
     * Index of the tapped bar whose value is drawn above it; -1 means none, and setData resets it.
     */
    int mSelectItem = -1;

    HistoryViewItem itemType;

    /**
     * Chooses the axis padding in getMaxValue and whether values are shown with decimals (SLEEP)
     * or as ints.
     */
    public enum HistoryViewItem {

        SPORT(0), SLEEP(1), HEART(2);

        int order;

        HistoryViewItem(int order) {
            this.order = order;
        }

        public int getOrder() {
            return this.order;

        }
    }

    public HistoryBarView(Context context) {
        this(context, null);
    }

    public HistoryBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPiant();
    }

    /**
     * @param dipValue 原始的大小
     * @return 按屏幕密度换算并四舍五入后的大小
     */
    public float convertPixelsToDp(float dipValue) {
        // Multiplies by display density and rounds to the nearest whole number: at density 2.0, 30
        // gives 60.5, truncated to 60.
        float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    private void initPiant() {

        whiteColor = this.getResources().getColor(R.color.white);
        color_50 = this.getResources().getColor(R.color.white_50);
        mBarPaint = new Paint();
        mBarPaint.setColor(whiteColor);
        mBarPaint.setStrokeCap(Paint.Cap.ROUND);
        mBarPaint.setStrokeWidth(1);

        // Each text paint is built from the previous one with the helper, then color, style,
        // stroke and size are set explicitly.
        mTextPaint = SqlHelperFunctions.createAntiAliasPaint(mBarPaint, true);
        mTextPaint.setColor(whiteColor);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setStrokeWidth(2);
        mTextPaint.setTextSize(20);

        mTextPaintValue = SqlHelperFunctions.createAntiAliasPaint(mTextPaint, true);
        mTextPaintValue.setColor(whiteColor);
        mTextPaintValue.setStyle(Paint.Style.FILL);
        mTextPaintValue.setStrokeWidth(2);
        mTextPaintValue.setTextSize(20);

        mNullDataPaint = SqlHelperFunctions.createAntiAliasPaint(mTextPaintValue, true);
        mNullDataPaint.setColor(whiteColor);
        mNullDataPaint.setStyle(Paint.Style.FILL);
        mNullDataPaint.setStrokeWidth(15);
        mNullDataPaint.setTextSize(40);
        mNullDataPaint.setAntiAlias(true);

    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Logger.t(TAG).e("onTouchEvent");
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (mRetanglesList == null || mRetanglesList.isEmpty()) {
                    return super.onTouchEvent(event);
                }
                for (int index = 0; index < mRetanglesList.size(); index++) {
                    RectF rf = mRetanglesList.get(index);
                    // Widens each bar by half a slot on both sides so thin bars are easy to hit;
                    // with a 120-pixel slot, per is 60. The first bar in index order that contains
                    // the point wins.
                    float per = (mBarStart + mBarMaginLeft) / 2;
                    RectF newRetangle = new RectF(rf.left - per, rf.top, rf.right + per, rf.bottom);
                    if (newRetangle.contains((int) x, (int) y)) {
                        mSelectItem = index;
                        Logger.t(TAG).e("Ontouch-" + mSelectItem);
                        invalidate();
                        break;
                    }
                }
                break;
        }

        return super.onTouchEvent(event);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Example at density 2.0 with a height of 500: 500 - 20 - 35 - 100 leaves 345 pixels for
        // the tallest bar.
        mBarMaxHeight = mHeight - mBarMaginTop * 2 - mTextHeight - mTitleHeigth;
    }


    @Override
    public void onDraw(Canvas canvas) {
        // The title and both axis lines are drawn on every frame, even when there is no data.
        drawTitle(canvas);
        if (mArray == null || mArray.length == 0 || mArrStr == null || mArrStr.length == 0) {
            drawAverageText(canvas, "0");
            drawNodata(canvas);
            return;
        }
        // Values and labels are indexed together, so a length mismatch is treated like no data.
        if (mArray.length != mArrStr.length) {
            drawAverageText(canvas, "" + 0);
            drawNodata(canvas);
            return;
        }
        if (itemType == HistoryViewItem.SLEEP) {
            drawAverageText(canvas, mAverageValue + "");
        } else {
            drawAverageText(canvas, (int) mAverageValue + "");
        }

        // The usable width is split into mBarCount + 1 slots, two thirds gap and one third margin.
        // Example: width 1080, maginlefttext 60, 7 bars gives (1080 - 120) / 8 = 120 per slot,
        // mBarStart 80, mBarMaginLeft 40.
        mBarStart = ((mWidth - 2 * maginlefttext) / (mBarCount + 1) / 3 * 2);
        mBarMaginLeft = ((mWidth - 2 * maginlefttext) / (mBarCount + 1) / 3);

        Rect rectText = new Rect();
        mTextPaint.getTextBounds("10/11", 0, 5, rectText);

        Rect rectTextValue = new Rect();
        mTextPaintValue.getTextBounds("10", 0, 2, rectTextValue);

        // 每次重绘前清空上一次的矩形区域，避免集合不断增长
        mRetanglesList.clear();
        // Labels at most about ten x-axis entries: 25 bars gives 25 / 10 + 1 = 3, labeling every
        // third bar; 7 bars labels every bar.
        int jiange = (mBarCount / 10) + 1;
        for (int index = 0; index < mBarCount; index++) {
            float marginTop = getMaginTop(mArray[index]);
            // Bar index 0 sits one slot in, so with a 120-pixel slot and a 60-pixel margin its
            // left edge is 1 * 120 + 60 = 180.
            float left = (index + 1) * (mBarStart + mBarMaginLeft) + maginlefttext;
            float right = left + mBarWidth;
            float bottom = mTitleHeigth + mBarMaxHeight;

            //矩形区域，存入集合，点击后得到位置
            RectF rectF = new RectF(left, marginTop, right, bottom);
            mRetanglesList.add(rectF);
            Paint paint = getPaint(rectF);
            canvas.drawRoundRect(rectF, roundWidthX, roundWidthY, paint);

            //画X轴下方的文字
            if (index % jiange == 0) {
                canvas.drawText(mArrStr[index], (right - rectText.width() / 2), mHeight - mTextHeight + rectText.height() / 2, mTextPaint);
            }

            //点击显示信息
            if (index == mSelectItem) {
                if (itemType == HistoryViewItem.SPORT || itemType == HistoryViewItem.HEART) {
                    String value = (int) mArray[index] + "";
                    mTextPaintValue.getTextBounds(value, 0, value.length(), rectTextValue);
                    canvas.drawText((int) mArray[index] + "", left - rectTextValue.width() / 2, marginTop - rectTextValue.height(), mTextPaintValue);
                } else {
                    String value = mArray[index] + "";
                    mTextPaintValue.getTextBounds(value, 0, value.length(), rectTextValue);
                    canvas.drawText(mArray[index] + "", left - rectTextValue.width() / 2, marginTop - rectTextValue.height(), mTextPaintValue);
                }
            }
        }

    }

    /**
     * @desc: 获取画笔
     */

    private Paint getPaint(RectF rectF) {
        // A new diagonal gradient per bar, from white at the top-left to the 50% white color at
        // the bottom-right, clamped outside that range.
        Shader mShader = new LinearGradient(rectF.left, rectF.top, rectF.right, rectF.bottom, whiteColor, color_50, Shader.TileMode.CLAMP);
        Paint barPaint = new Paint();
        barPaint.setShader(mShader);
        barPaint.setAntiAlias(true);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        barPaint.setStyle(Paint.Style.FILL);
        return barPaint;
    }

    public void setBarAnimaProgress(float animaProgress) {
        this.barAnimaProgress = animaProgress;
        invalidate();
    }

    public float getBarAnimaProgress() {
        return barAnimaProgress;
    }

    /**
     * @desc: 画title
     */

    public void drawTitle(Canvas canvas) {
        drawItemText(canvas);
        drawUpLine(canvas);
        drawDownLine(canvas);
    }


    /**
     * @param canvas
     * @desc: 画文字
     */

    private void drawItemText(Canvas canvas) {
        Rect rectEarn = new Rect();
        mNullDataPaint.setTextSize(convertPixelsToDp(14));
        mNullDataPaint.getTextBounds(mTitleString, 0, mTitleString.length(), rectEarn);
        // The baseline sits one text height above the top axis line, so the title clears the line.
        canvas.drawText(mTitleString, maginlefttext + maginLeft, mTitleHeigth - rectEarn.height(), mNullDataPaint);
    }

    /**
     * Sets the shared paint back to size 14, because onDraw calls this after drawTitle has left it
     * at size 10.
     */
    private void drawAverageText(Canvas canvas, String text) {
        mNullDataPaint.setTextSize(convertPixelsToDp(14));
        Rect rectEarn = new Rect();
        String rightText = getContext().getString(R.string.history_average) + text;
        mNullDataPaint.getTextBounds(rightText, 0, rightText.length(), rectEarn);
        canvas.drawText(rightText, mWidth - rectEarn.width() - maginrighttext, mTitleHeigth - rectEarn.height(), mNullDataPaint);
    }

    /**
     * @param canvas
     * @desc 画上面的线
     */

    private void drawUpLine(Canvas canvas) {
        Rect rect = new Rect();
        mNullDataPaint.setTextSize(convertPixelsToDp(10));
        String maxText = mMaxValue + "";
        mNullDataPaint.getTextBounds(maxText, 0, maxText.length(), rect);
        // Centers the maximum label within the left margin, level with the top axis line drawn
        // next.
        canvas.drawText(maxText, maginlefttext / 2 - rect.width() / 2 + maginLeft, mTitleHeigth + rect.height() / 2, mNullDataPaint);
        canvas.drawLine(maginlefttext + maginLeft, mTitleHeigth, mWidth - maginrighttext, mTitleHeigth, mTextPaint);
    }

    /**
     * @param canvas
     * @desc 画下面的线
     */
    private void drawDownLine(Canvas canvas) {
        Rect rect = new Rect();
        String minText = 0 + "";
        mNullDataPaint.getTextBounds(minText, 0, minText.length(), rect);
        canvas.drawText(minText, maginlefttext / 2 + maginLeft, mTitleHeigth + mBarMaxHeight + rect.height() / 2, mNullDataPaint);
        canvas.drawLine(maginlefttext + maginLeft, mTitleHeigth + mBarMaxHeight, mWidth - maginrighttext, mTitleHeigth + mBarMaxHeight, mTextPaint);
    }

    /**
     * Pads the largest value so the tallest bar stays below the top line, with a floor per type.
     * SPORT 5000 gives 8000 and 7000 gives 9000; SLEEP 14 gives 16; HEART 130 gives 160.
     */
    public int getMaxValue(float value, HistoryViewItem itemType) {
        switch (itemType) {
            case SPORT:
                if (value < 6000) {
                    value = 8000;
                } else {
                    value = value + 2000;
                }
                break;
            case SLEEP:
                if (value < 13) {
                    value = 15;
                } else {
                    value = value + 2;
                }
                break;
            case HEART:
                if (value < 120) {
                    value = 150;
                } else {
                    value = value + 30;
                }
                break;
        }
        return (int) value;
    }

    public void setData(float[] array, String[] strArray, String title, HistoryViewItem itemType) {
        this.itemType = itemType;
        mArray = null;
        mAverageValue = 0;
        zeroCount = 0;
        mSelectItem = -1;
        mTitleString = title;
        mArrStr = strArray;
        float max = 0;
        // With a null or empty array, mArray stays null, so onDraw takes the no-data path, and
        // mMaxValue falls back to the per-type floor of getMaxValue.
        if (array != null && array.length != 0) {
            mRetanglesList = new ArrayList<RectF>(array.length);
            mBarCount = array.length;
            mArray = array;
            for (int index = 0; index < array.length; index++) {
                float value = array[index];
                if (value > max) {
                    max = value;
                }
                // Values at or below zero are counted so the average divides only by the rest: [4,
                // 0, 8] sums to 12 over 2 entries, giving 6.
                if (value <= 0) {
                    zeroCount += 1;
                }
                mAverageValue += value;
            }

            // When every entry is zero or negative, the average is 0 rather than a division by
            // zero.
            if (zeroCount == array.length) {
                mAverageValue = 0;
            } else {
                mAverageValue = mAverageValue / (array.length - zeroCount);
            }

            // The average goes through BigDecimalUtil as a string with a scale of 1 and is stored
            // for drawAverageText.
            mAverageValue = BigDecimalUtil.getDownDouble(mAverageValue + "", 1);
        }
        mMaxValue = getMaxValue(max, itemType);
        invalidate();
    }

    private float getMaginTop(float value) {
        // Maps a value onto the plot area: a value equal to mMaxValue has its top on the title
        // line, and 0 has its top on the bottom line. With mMaxValue 9000, a value of 4500 reaches
        // halfway.
        return mTitleHeigth + (mMaxValue - value) / mMaxValue * mBarMaxHeight;
    }

    public void drawNodata(Canvas canvas) {
        mNullDataPaint.setTextSize(convertPixelsToDp(20));
        String noDataText = getContext().getString(R.string.ai_dashboard_message_no_data);
        Rect rect = new Rect();
        mNullDataPaint.getTextBounds(noDataText, 0, noDataText.length(), rect);
        // Centers the message horizontally and places its baseline at the middle of the plot area.
        float x = (mWidth - rect.width()) / 2;
        canvas.drawText(noDataText, x, mTitleHeigth + mBarMaxHeight / 2, mNullDataPaint);
    }


    public void setNullView(String title) {
        mTitleString = title;
        // Only the values are cleared: mMaxValue and the labels remain from the last setData, so
        // the top axis label keeps its previous number.
        mArray = null;
        invalidate();
    }
}
