/*
 * Draws a horizontal rounded progress bar with the min and max values at its sides, a
 * gradient-filled front segment for the current value, an optional pointer triangle and value text
 * above it, and marker lines with small labelled tags below it. setRoundObject stores a
 * RoundObject, builds the label strings, applies its colors and computes the front rect and the
 * marker rects. onMeasure rebuilds the same geometry from the measured size and reapplies the
 * stored object, so the two may run in either order. onDraw only reads the precomputed rects and
 * strings. Widths measured in initPaint set the side margins that offset every horizontal
 * position.
 */
package com.evmero.zaltevia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.sql.SqlHelperFunctions;

import java.util.ArrayList;
import java.util.List;

/**
 * 圆角的进度计进度条
 */
public class RoundRectView extends View {
    /**
     * Measured size, written only by onMeasure; every vertical coordinate is a quarter or sixth of
     * mHeight, so geometry built before measuring has zero height.
     */
    int mHeight;
    int mWidth;
    Paint mBgPaint;
    Paint mFrontPaint;
    TextPaint mLeftPaint;
    TextPaint mTopTextPaint;
    Paint mThreeShapePaint;
    Paint mLinePaint;
    Paint mBottomRectPaint;
    TextPaint mBottomTextPaint;
    Rect mTopTextBoundRect = new Rect();
    Rect mLeftTextBoundRect = new Rect();
    /**
     * Bounds of "00" in the tag text size; its width sets the half-width of each tag box under a
     * marker line.
     */
    Rect mBottomBoundRect = new Rect();
    RectF mRectRoundBack;
    RectF mRectRoundFront;
    /**
     * Parallel to mStringList: entry i is the marker line rect and mStringList entry i is its tag
     * text, both rebuilt together in setSign.
     */
    List<RectF> mLineRectList = new ArrayList<>();
    List<String> mStringList = new ArrayList<>();
    String mValueStr = "";
    String mMaxValueStr = "";
    String mMinValueStr = "";
    boolean drawTop = true;
    int mTopTextColor;
    /**
     * Horizontal thickness in pixels of each marker line rect.
     */
    int mLineWidth = 5;

    /**
     * Side margins for the min and max labels; the track runs from mLeftTextWidth to mWidth -
     * mRightTextWidth, and both are fixed once in initPaint.
     */
    float mLeftTextWidth = 0f;
    float mTopTextWidth = 0f;
    float mRightTextWidth = 0f;

    /**
     * Drawable track length, mWidth minus both margins, set in onMeasure and used to scale values
     * into pixels.
     */
    float mRoundWidth = 0f;

    /**
     * Last object passed to setRoundObject, kept so onMeasure can recompute the front and the
     * markers once the real size is known.
     */
    RoundObject mRound;

    int mRoundbgColor;
    int mBreathStart;
    int mBreathEnd;
    int mFlagBgColor;

    public RoundRectView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initColor(context);
        initPaint();
    }

    private void initColor(Context context) {
        mRoundbgColor = Color.WHITE;
        mBreathStart = Color.YELLOW;
        mBreathEnd = Color.BLUE;

        mFlagBgColor = context.getResources().getColor(R.color.flag_rect_bg);
    }

    private void initPaint() {
        // This paint is created before setBackGroudColor runs, because that call writes into it.
        mBgPaint = new Paint();//圆角矩形 背景paint
        mBgPaint.setStyle(Style.FILL);
        mBgPaint.setStrokeCap(Paint.Cap.ROUND);
        mBgPaint.setAntiAlias(true);

        setBackGroudColor(mRoundbgColor);

        mFrontPaint = new Paint();//前景进度paint
        mFrontPaint.setStyle(Style.FILL);
        mFrontPaint.setStrokeCap(Paint.Cap.ROUND);

        // The line and tag-box paints start from copies of earlier paints and then override color,
        // style and stroke.
        mLinePaint = SqlHelperFunctions.createAntiAliasPaint(mFrontPaint, true);// 线 paint
        mLinePaint.setColor(Color.WHITE);
        mLinePaint.setStyle(Style.FILL);
        mLinePaint.setStrokeCap(Paint.Cap.ROUND);
        mLinePaint.setStrokeWidth(10);

        mBottomRectPaint = SqlHelperFunctions.createAntiAliasPaint(mLinePaint, true);//矩形框paint
        mBottomRectPaint.setColor(mFlagBgColor);
        mBottomRectPaint.setStyle(Style.FILL);
        mBottomRectPaint.setStrokeCap(Paint.Cap.ROUND);
        mBottomRectPaint.setStrokeWidth(10);
        mBottomRectPaint.setAntiAlias(true);

        mBottomTextPaint = new TextPaint();
        mBottomTextPaint.setStyle(Style.FILL);
        mBottomTextPaint.setStrokeCap(Paint.Cap.ROUND);
        mBottomTextPaint.setTextSize(20);
        mBottomTextPaint.setColor(Color.WHITE);
        mBottomTextPaint.setTextAlign(Paint.Align.CENTER);
        mBottomTextPaint.setAntiAlias(true);

        mTopTextPaint = new TextPaint();//顶部文字 paint
        mTopTextPaint.setStyle(Style.FILL);
        mTopTextPaint.setStrokeCap(Paint.Cap.ROUND);
        mTopTextPaint.setTextAlign(Paint.Align.CENTER);
        mTopTextPaint.setAntiAlias(true);
        mTopTextPaint.setTextSize(35);
        // mTopTextColor is still 0 here, a fully transparent color, until setRoundObject calls
        // setTopTextColor.
        mTopTextPaint.setColor(mTopTextColor);

        mThreeShapePaint = new Paint();//底部三角形paint
        mThreeShapePaint.setStyle(Style.FILL);
        mThreeShapePaint.setStrokeCap(Paint.Cap.ROUND);
        mThreeShapePaint.setAntiAlias(true);
        mThreeShapePaint.setTextSize(25);
        mThreeShapePaint.setColor(Color.BLACK);

        mLeftPaint = new TextPaint();//左右两侧文字 paint
        mLeftPaint.setStyle(Style.FILL);
        mLeftPaint.setStrokeCap(Paint.Cap.ROUND);
        mLeftPaint.setTextAlign(Paint.Align.CENTER);
        mLeftPaint.setAntiAlias(true);
        mLeftPaint.setTextSize(35);

        // Widest expected strings are measured once so the margins and tag boxes have fixed sizes
        // whatever the current text.
        mTopTextPaint.getTextBounds("00", 0, 2, mTopTextBoundRect);//最大长度定界
        mLeftPaint.getTextBounds("000", 0, 3, mLeftTextBoundRect);//最大长度定界

        mBottomTextPaint.getTextBounds("00", 0, 2, mBottomBoundRect);//最大长度定界

        // Example: if "000" measures 50 px wide, each side margin is 60 px and the min label is
        // centred 35 px from the left edge.
        mTopTextWidth = mTopTextBoundRect.width() * 2;

        mLeftTextWidth = mLeftTextBoundRect.width() * 1.2f;
        mRightTextWidth = mLeftTextWidth;
    }

    private void setBackGroudColor(int mRoundbgColor) {
        mBgPaint.setColor(mRoundbgColor);
    }

    private void setFrontView(RoundObject round) {
        // Fraction of the range covered by the value; for min 0, max 100, value 30 and a 500 px
        // track the front reaches 150 px past the left margin.
        float percent = ((float) round.getValue() - round.getMinValue()) / (round.getMaxValue() - round.getMinValue());
        float mRoundCurProgress = mRoundWidth * percent;
        //变更前景 坐标
        mRectRoundFront = new RectF(mLeftTextWidth, mHeight / 4 * 2, mRoundCurProgress + mLeftTextWidth, mHeight / 4 * 3);

        // The gradient spans only the current front rect, so the full start-to-stop color range is
        // always visible however short the bar.
        LinearGradient linearGradient = new LinearGradient(mRectRoundFront.left, mRectRoundFront.top, mRectRoundFront.right, mRectRoundFront.bottom, round.getStartColor(), round.getStopColor(), Shader.TileMode.CLAMP);
        mFrontPaint.setShader(linearGradient);
    }

    /**
     * Turns the sign values into marker rects at their proportional track positions, each with the
     * value plus the special suffix as its tag text.
     */
    private void setSign(RoundObject round) {

        // Cleared first so a repeated call, from onMeasure or a new object, never adds duplicate
        // markers.
        mLineRectList.clear();
        mStringList.clear();
        int[] values = round.getSignValues();
        if (values == null || values.length <= 0) {
            return;
        }

        int maxValue = round.getMaxValue();
        int minValue = round.getMinValue();

        for (int i = 0; i < values.length; i++) {
            int s = values[i];
            // Values must lie inside [min, max]; the loop stops at the first value outside, so it
            // and any values after it get no marker, even ones back in range.
            if (s <= maxValue && s >= minValue) {
                float ss = (s - minValue) / (float) (maxValue - minValue);
                // The line starts at the value's pixel position and extends mLineWidth to the
                // right, across the lower half of the bar band from mHeight/2 to 3/4.
                RectF rectF = new RectF(mLeftTextWidth + ss * mRoundWidth, mHeight / 2, mLeftTextWidth + ss * mRoundWidth + mLineWidth, mHeight / 4 * 3);
                mStringList.add(values[i] + round.getSpecailStr());
                mLineRectList.add(rectF);
            } else {
                break;
            }
        }
    }

    private void setTopTextColor(int mTopTextColor) {
        this.mTopTextColor = mTopTextColor;
        mTopTextPaint.setColor(mTopTextColor);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //背景绘制
        canvas.drawRoundRect(mRectRoundBack, 30, 30, mBgPaint);
        //前景绘制
        canvas.drawRoundRect(mRectRoundFront, 30, 30, mFrontPaint);
        //左侧文字
        canvas.drawText(mMinValueStr, mLeftTextWidth - mLeftTextBoundRect.width() / 2, mHeight / 2 + mLeftTextBoundRect.height(), mLeftPaint);

        // With the center alignment of mLeftPaint, the max label lands near the center of the
        // right margin, mirroring the min label.
        canvas.drawText(mMaxValueStr, mWidth - mLeftTextWidth + mLeftTextBoundRect.width() / 2 + mLeftTextWidth * 0.1f, mHeight / 2 + mLeftTextBoundRect.height(), mLeftPaint);

        if (drawTop) {
            drawThree(canvas, mRectRoundFront);
            // Value text sits mHeight/6 above the bar top, above the triangle whose tip is 5 px
            // above the bar and whose height is mHeight/12.
            canvas.drawText(mValueStr, mRectRoundFront.right, mRectRoundFront.top - mHeight / 6, mTopTextPaint);//top
        }

        for (int i = 0; i < mLineRectList.size(); i++) {
            RectF rectF = mLineRectList.get(i);

            canvas.drawRect(rectF, mLinePaint);

            // Tag box is two "00" widths wide, centred on the line's right edge, starting
            // mHeight/16 below the bar and running to the view's bottom.
            RectF rr = new RectF(rectF.right - mBottomBoundRect.width(), mHeight / 4 * 3 + mHeight / 16, rectF.right + mBottomBoundRect.width(), mHeight);
            canvas.drawRoundRect(rr, 5, 5, mBottomRectPaint);

            float textAllWidth = (rr.left + rr.right) / 2;
            Paint.FontMetrics fontMetrics = mBottomTextPaint.getFontMetrics();
            // Baseline that centres the text box vertically: with top -20 and bottom 5 the offset
            // is 12.5 - 5 = 7.5, so the text spans centerY ± 12.5.
            float fontTotalHeight = fontMetrics.bottom - fontMetrics.top;
            float offY = fontTotalHeight / 2 - fontMetrics.bottom;
            float newY = rr.centerY() + offY;
            canvas.drawText(mStringList.get(i), textAllWidth, newY, mBottomTextPaint);
        }

    }

    /**
     * Downward-pointing triangle whose tip sits 5 px above the front's right end, base width
     * mHeight/6 and height mHeight/12, so it tracks the current value.
     */
    private void drawThree(Canvas canvas, RectF rectFront) {
        Path path = new Path();
        path.moveTo(rectFront.right, rectFront.top - 5);// 此点为多边形的起点
        path.lineTo(rectFront.right - mHeight / 12, rectFront.top - 5 - mHeight / 12);
        path.lineTo(rectFront.right + mHeight / 12, rectFront.top - 5 - mHeight / 12);
        path.close(); // 封闭
        canvas.drawPath(path, mThreeShapePaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mHeight = getMeasuredHeight();
        mWidth = getMeasuredWidth();
        // Example: width 600 with 60 px margins gives a 480 px track.
        mRoundWidth = mWidth - mLeftTextWidth - mRightTextWidth;
        //设置背景位置
        mRectRoundBack = new RectF(mLeftTextWidth, mHeight / 4 * 2, mWidth - mRightTextWidth, mHeight / 4 * 3);
        //设置前景 位置
        mRectRoundFront = new RectF(mLeftTextWidth, mHeight / 4 * 2, mLeftTextWidth, mHeight / 4 * 3);
        // Reapplying the stored object is what makes a value set before layout scale to the real
        // track width.
        if (mRound != null) {
            setFrontView(mRound);
            setSign(mRound);
        }

    }

    /**
     * A null object is ignored and the previous state is kept; otherwise geometry is computed from
     * the current size and the view redraws.
     */
    public void setRoundObject(RoundObject round) {
        if (round == null) {
            return;
        }
        mRound = round;

        String specailStr = round.getSpecailStr();
        // Only the bound rects are re-measured with "00"; the margins from initPaint stay the
        // same, so just the min and max label offsets in onDraw move.
        if (!TextUtils.isEmpty(specailStr)) {
            mTopTextPaint.getTextBounds("00", 0, 2, mTopTextBoundRect);//最大长度定界
            mLeftPaint.getTextBounds("00", 0, 2, mLeftTextBoundRect);//最大长度定界
        }

        mValueStr = round.getValue() + specailStr;
        mMaxValueStr = round.getMaxValue() + "";
        mMinValueStr = round.getMinValue() + "";

        setTopTextColor(round.getTopTextColor());

        setBackGroudColor(round.getBackColor());

        setFrontView(round);

        setSign(round);

        invalidate();

    }

    /**
     * Takes effect on the next draw; no redraw is requested here.
     */
    public void setDrawTop(boolean flag) {
        this.drawTop = flag;
    }
}
