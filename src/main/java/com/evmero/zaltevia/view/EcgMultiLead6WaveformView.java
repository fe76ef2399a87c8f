/*
 * Draws six stacked ECG leads on a millimetre-style grid, in the row order I, II, III, aVR, aVL,
 * aVF, with beat-type letters above them, and lets the user drag the strip sideways. onMeasure
 * derives the row height, grid cell size and per-sample width from the view height. setData loads
 * the per-lead sample and power arrays from an EcgMultiLeadBean and allocates one PointF buffer
 * per lead. onDraw then paints every grid, rebuilds each lead's points from the current sizes and
 * draws the labels. Horizontal scrolling moves the canvas with scrollBy, and the parent
 * NestedScrollView is told when it may take vertical drags.
 */
package com.evmero.zaltevia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import androidx.core.widget.NestedScrollView;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.ble.readmanager.multi_lead.data.EcgWaveformsInfo;
import com.evmero.zaltevia.modle.EcgMultiLeadBean;
import com.evmero.zaltevia.sql.SqlHelperFunctions;
import com.evmero.zaltevia.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 心电 波形图(手环 6导 心电心跳详情视图)
 */
public class EcgMultiLead6WaveformView extends View {
    private static final String TAG = "EcgMultiLead6WaveformView";

    private int item_contents;
    private final int dotCount = 10;
    private float oneWaveformViewHeight = 0.0F;
    private float waveformHeight = 0.0F;
    private float dotWidth = 0.0F;
    float gridSize = 0.0F;
    int ecgType = 0;
    public int ecgDetectType = 4;
    int horizontalTotalGridSize = 1;

    /**
     * Height of each lead's grid in cells. 31 horizontal lines (0..30) are drawn, every fifth one
     * bold.
     */
    private final int VERTICAL_ONE_WAVEFORM_TOTAL_GRID_SIZE = 30;
    /**
     * Fraction of a row's height taken by the grid. The remaining top quarter of the row is left
     * for the beat-type labels.
     */
    private final float SCALE_WAVEFORM_HEIGHT_WITH_ONE_BLOCK = 0.75f;

    private float columnWidth;
    public boolean isShowLog = false;
    private float maxWidth = 0;

    private Rect textBounds = null;
    /**
     * Fill colour of the rounded box behind each beat-type letter.
     */
    private final int textBackground = Color.parseColor("#9095FF");

    int ecgLineColor;

    /**
     * One buffer per lead, sized by initPoints and refilled with fresh coordinates on every
     * onDraw, so the values stored at setData time are only placeholders.
     */
    PointF[] ecgIPoints = null;
    PointF[] ecgIIPoints = null;
    PointF[] ecgIIIPoints = null;
    PointF[] ecgAVLPoints = null;
    PointF[] ecgAVRPoints = null;
    PointF[] ecgAVFPoints = null;

    float mWidth;
    float mHeight;
    float[] heartPositionY;

    int linePositionX = 0;
    int lastMoveX = 0;

    Paint mLinePaint;
    Paint mGridLineBlackPaint;
    Paint mDotPaint;
    Paint mGridLinePaint;
    Paint mTextPaint;
    PointF[] mPoints;


    /**
     * Raw samples per lead. Sample n is drawn at x = n * dotWidth, so a lead's pixel length is its
     * length times dotWidth.
     */
    int[] ecgDataII;
    int[] ecgDataIII;
    int[] ecgDataAVR;
    int[] ecgDataAVL;
    int[] ecgDataAVF;
    int[] ecgDataI;

    /**
     * Per-sample divisors, read by getRowY only when ecgType is 10. They still limit how many
     * samples of each lead are drawn, because the drawing uses the shorter of the two arrays.
     */
    int[] powerDataI;
    int[] powerDataII;
    int[] powerDataIII;
    int[] powerDataAVR;
    int[] powerDataAVL;
    int[] powerDataAVF;


    /**
     * Letters indexed by the wave type values from EcgWaveformsInfo. A type outside 0..4 would
     * throw ArrayIndexOutOfBoundsException in drawWaveformType.
     */
    public static final String[] ecgTypeStrList = new String[]{"N", "S", "V", "P", "X"};


    /**
     * Sample window used to filter and re-base label positions. It is only applied when startIndex
     * is above zero.
     */
    private int startIndex = 0;
    private int endIndex = 0;
    /**
     * Number of samples in lead I. Labels whose (re-based) position is beyond it are skipped.
     */
    private int maxPosition;
    /**
     * lastX is updated on every move, while lastY is only set on ACTION_DOWN, so vertical distance
     * is measured from the touch start.
     */
    private int lastX;

    private int lastY;
    private int downX;
    /**
     * Set through setNestedScrollView. onTouchEvent dereferences it on move and up without a null
     * check, so it must be set before the view receives touches.
     */
    private NestedScrollView nestedScrollView;

    /**
     * initPaint reads colours from resources, so it needs the context passed to super. The logged
     * ecgType is always 0 here because setData has not run yet.
     */
    public EcgMultiLead6WaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();

        mScroller = new Scroller(getContext());
        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        mMinVelocity = configuration.getScaledMinimumFlingVelocity();
        Logger.t(TAG).e("-----EcgHeartDetailViewG01  == ecgType  = " + ecgType);
    }

    private final Scroller mScroller;
    private VelocityTracker mVelocityTracker;
    private final int mMinVelocity;

    private int mTouchSlop;

    /**
     * Turns the tracked velocity (pixels per 500 ms) into a fling when it exceeds the system
     * minimum. The fling starts at the scroller's current x at a quarter of the opposite velocity,
     * and is bounded between 0 and the content width minus half the view. The tracker is recycled
     * whether or not a fling starts.
     */
    private void countVelocityTracker() {
        if (ecgDataI == null) {
            return;
        }
        if (mVelocityTracker != null) {
            mVelocityTracker.computeCurrentVelocity(500);
            float xVelocity = mVelocityTracker.getXVelocity();//每500毫秒的像素数
            if (Math.abs(xVelocity) > mMinVelocity) {
                int currX = mScroller.getCurrX();
                // Negating the velocity makes a leftward swipe scroll toward later samples.
                // Dividing by 4 damps it.
                mScroller.fling(
                        mScroller.getCurrX(),
                        0, // startY
                        (int) -xVelocity / 4, // velocityX
                        0, 0, // velocityY, minX
                        (int) ((ecgDataI.length * dotWidth) - mWidth / 2f), // maxX
                        0, // minY
                        0); // maxY
                invalidate();//更新数据

            }
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();

        // While a fling runs, each frame moves the view to the scroller's x and schedules another
        // frame. A fling is only started when ecgDataI is non-null, which the length check below
        // relies on.
        if (mScroller.computeScrollOffset()) {
            int currX = mScroller.getCurrX();
            scrollTo(currX,
                    mScroller.getCurrY());
            postInvalidate();
            // Stops the fling once it passes the point where half a view width of data is left,
            // matching the maxX given to fling.
            if (currX > (ecgDataI.length * dotWidth - mWidth / 2f)) {
                mScroller.abortAnimation();
            }
        }
    }


    @Override
    public boolean dispatchHoverEvent(MotionEvent event) {
        return super.dispatchHoverEvent(event);
    }

    private void initPaint() {
        // Each later paint is built by createAntiAliasPaint from the paint before it. Its own
        // colour, width and cap are then set, so a change to an earlier paint can carry into the
        // ones after it.
        int ecgLineHeartColor = getResources().getColor(R.color.ecg_line_heart);
        ecgLineColor = getResources().getColor(R.color.ecg_line);
        int ecgBgColor = getResources().getColor(R.color.ecg_line_bg_normal);
        int ecgBgBlackColor = getResources().getColor(R.color.ecg_line_bg_bold);

        mLinePaint = new Paint();
        mLinePaint.setColor(ecgLineColor);
        mLinePaint.setStrokeCap(Paint.Cap.SQUARE);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(4);

        // Thin lines for ordinary grid cells. The bold paint below is used for every fifth line.
        mGridLinePaint = SqlHelperFunctions.createAntiAliasPaint(mLinePaint, true);
        mGridLinePaint.setColor(ecgBgColor);//心电 网格 颜色
        mGridLinePaint.setStrokeWidth(2);
        mGridLinePaint.setStrokeCap(Paint.Cap.ROUND);

        mGridLineBlackPaint = SqlHelperFunctions.createAntiAliasPaint(mGridLinePaint, true);
        mGridLineBlackPaint.setColor(ecgBgBlackColor);//心电 网格 颜色
        mGridLineBlackPaint.setStrokeWidth(2);
        mGridLineBlackPaint.setStrokeCap(Paint.Cap.ROUND);

        mDotPaint = SqlHelperFunctions.createAntiAliasPaint(mGridLineBlackPaint, true);
        mDotPaint.setColor(Color.RED);
        mDotPaint.setStrokeCap(Paint.Cap.SQUARE);
        mDotPaint.setStyle(Paint.Style.STROKE);
        mDotPaint.setStrokeWidth(4);

        mTextPaint = SqlHelperFunctions.createAntiAliasPaint(mDotPaint, true);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setStrokeCap(Paint.Cap.SQUARE);
        mTextPaint.setStyle(Paint.Style.FILL);
        // This size is only a starting value. drawTextABC and drawWaveformType reset it to five
        // grid cells before drawing.
        mTextPaint.setTextSize(9);
        mTextPaint.setAntiAlias(true);


    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);


        // Raw spec sizes are used as the drawing area, whatever dimension super.onMeasure settled
        // on.
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);

        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        mTouchSlop = configuration.getScaledTouchSlop();

        // initParameters runs after calcDot and overwrites gridSize, columnWidth, dotWidth and
        // horizontalTotalGridSize, so its row-based values are the ones drawing uses.
        calcDot();
        initParameters();


    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The drawn width is the longer of the view and lead I's pixel length. Grid lines and
        // label cut-off extend to it, so the grid covers all scrollable data.
        maxWidth = Math.max(mWidth, ecgDataI == null ? 0 : dotWidth * ecgDataI.length);

        // All six grids are drawn before any waveform so the traces sit on top of the lines.
        drawGrid(canvas, 0);
        drawGrid(canvas, 1);
        drawGrid(canvas, 2);
        drawGrid(canvas, 3);
        drawGrid(canvas, 4);
        drawGrid(canvas, 5);

        // The row index chosen here, not the lead name, decides the vertical band. aVR occupies
        // row 3 and aVL row 4.
        drawEcgWaveform(canvas, 0, ecgDataI, powerDataI, ecgIPoints);
        drawEcgWaveform(canvas, 1, ecgDataII, powerDataII, ecgIIPoints);
        drawEcgWaveform(canvas, 2, ecgDataIII, powerDataIII, ecgIIIPoints);
        drawEcgWaveform(canvas, 3, ecgDataAVR, powerDataAVR, ecgAVRPoints);
        drawEcgWaveform(canvas, 4, ecgDataAVL, powerDataAVL, ecgAVLPoints);
        drawEcgWaveform(canvas, 5, ecgDataAVF, powerDataAVF, ecgAVFPoints);

        // Labels need the bean's waveform info. Until setData runs, only empty grids are drawn.
        if (ecgMultiLeadBean == null) {
            return;
        }
        // 选中心电文字
        for (int i = 0; i < 6; i++) {
            // Assumes getEcgWaveformsInfoArray has at least six entries, one per row.
            EcgWaveformsInfo ecgWaveformsInfo = ecgMultiLeadBean.getEcgWaveformsInfoArray()[i];

            int waveCount = ecgWaveformsInfo.getWaveCount();
            drawWaveformType(canvas, i, waveCount, ecgWaveformsInfo.getWaveTypeArr(), ecgWaveformsInfo.getWavePositionArr());
        }

    }


    private EcgMultiLeadBean ecgMultiLeadBean;


    /**
     * Row i spans i * oneWaveformViewHeight to (i + 1) * oneWaveformViewHeight. The grid starts a
     * quarter of the way down and runs 30 cells of gridSize, which ends exactly at the row's
     * bottom because 30 * gridSize equals waveformHeight.
     */
    private void drawGrid(Canvas canvas, int i) {
        float viewWidth = maxWidth;
        float oneWaveformViewHeight = this.oneWaveformViewHeight;
        /**
         * 一个波形图最多 由30个网格组成
         * 1)画横线
         * 直接从View的最左边往右画
         *
         * 初始 Y坐标值
         */
        float startY = i * oneWaveformViewHeight + oneWaveformViewHeight / 4.0F;    //调整基准线

        // With a 1200 px tall view, a row is 200 px and a cell is 5 px. Row 1's lines then run
        // from y = 250 to y = 400.
        for (int n = 0; n <= VERTICAL_ONE_WAVEFORM_TOTAL_GRID_SIZE; n++) {
            if (n % 5 == 0) {
                canvas.drawLine(0, gridSize * n + startY, viewWidth, gridSize * n + startY, mGridLineBlackPaint);
            } else {
                canvas.drawLine(0, gridSize * n + startY, viewWidth, gridSize * n + startY, mGridLinePaint);

            }

        }
        /**
         * 2）画竖线
         *
         * 控件最大宽度除以一个格子的宽度
         */
        int maxRow = (int) (maxWidth / gridSize);


        // Vertical lines start at x = 0 in content coordinates and cover maxWidth, so they scroll
        // with the waveform.
        for (int n = 0; n <= maxRow; n++) {


            if (n % 5 == 0) {
                canvas.drawLine(n * gridSize, startY, n * gridSize, startY + waveformHeight, mGridLineBlackPaint);
            } else {
                canvas.drawLine(n * gridSize, startY, n * gridSize, startY + waveformHeight, mGridLinePaint);
            }

        }

    }


    /**
     * @param canvas
     * @param startX
     * @param startY  文字基线的 Y 坐标
     * @param text
     */
    private void drawTextABC(Canvas canvas, final float startX, float startY, String text) {
        // Draws a rounded box centred horizontally on startX, with the letter's baseline at
        // startY. The same paint is used first for the box colour and then for the white text.
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(this.gridSize * 5);

        textBounds = new Rect();
        mTextPaint.getTextBounds(text, 0, text.length(), textBounds);

        // Despite its name, textBoundsHigh is the box width: 1.4 times the measured text width.
        // textBoundsHeight is 1.4 times the text height.
        int textBoundsHigh = (int) (1.4f * textBounds.width());
        int textBoundsHeight = (int) (1.4f * textBounds.height());

        mTextPaint.setColor(textBackground);//矩形区域背景颜色


        // The box runs from one padded text height above the baseline to 0.2 of that height below
        // it, since the inner sum reduces to startY. This covers descenders.
        canvas.drawRoundRect(startX - textBoundsHigh / 2f, startY - textBoundsHeight, startX - textBoundsHigh / 2f + textBoundsHigh, textBoundsHeight * 0.2f + (startY - textBoundsHeight + textBoundsHeight), 8, 8, mTextPaint);

        mTextPaint.setColor(Color.WHITE);
        canvas.drawText(text, startX, startY, mTextPaint);
    }


    /**
     * 绘画 心电 波形图
     *
     * @param canvas    画布
     * @param ecgData   心电数据数组
     * @param powerData h和l
     * @param pointF    保存心电绘画点的缓存池
     */
    private void drawEcgWaveform(Canvas canvas, int position, int[] ecgData, int[] powerData, PointF[] pointF) {

        if (ecgData != null && ecgData.length > 0) {

            // Only the shorter of sample and power arrays is walked, matching the buffer size from
            // initPoints. A null powerData here would throw.
            int length = Math.min(ecgData.length, powerData.length);

            for (int n = 0; n < length; n++) {
                float startY = getRowY(position, ecgData[n], powerData[n]);

                // Coordinates are recomputed every draw from the current dotWidth and the row's
                // band. This corrects points built in setData with row 0 and possibly before
                // onMeasure.
                pointF[n].set(n * dotWidth, startY);

            }


            // Connects consecutive points across the whole buffer. Off-screen parts are culled by
            // the canvas rather than skipped here.
            for (int i = 0; i < pointF.length - 1; i++) {
                canvas.drawLine(pointF[i].x, pointF[i].y, pointF[i + 1].x, pointF[i + 1].y, mLinePaint);
            }
        }

    }


    private float getWaveformTopY(int index) {
        //以上方四分之一的高度位置为上界
        return (index * oneWaveformViewHeight + oneWaveformViewHeight * 0.25f);
    }

    /**
     * 0的值对应的中心点
     *
     * @return
     */
    private float getWaveformCenterY(int index) {
        // Midpoint of the grid: the grid spans 0.25 to 1.0 of the row, and (0.25 + 1.0) / 2 =
        // 0.625. With a 200 px row, row 1's zero line is at y = 325.
        return (oneWaveformViewHeight * 0.625f) + index * oneWaveformViewHeight;
    }

    /**
     * @return
     */
    private float getWaveformBottomY(int index) {
        // Bottom of row index, which is also the bottom of its grid.
        return (index * oneWaveformViewHeight + oneWaveformViewHeight);
    }

    /**
     * 0点对应的中心位置
     *
     * @param startY
     * @return
     */
    private float getRowY(int ecgPosition, float startY, int power) {
        // Maps one sample to a y in row ecgPosition. Positive values move up from the grid's
        // centre, and the result is clamped to the grid's top and bottom. For ecgType values other
        // than 7 and 10, no offset is applied and every sample sits on the centre line.
        float y = getWaveformCenterY(ecgPosition);
        float topY = getWaveformTopY(ecgPosition);
        float bottomY = getWaveformBottomY(ecgPosition);

        // Worked example with 5 px cells in row 1: a sample of 93207 gives about 1.0 after the
        // conversion, which is 10 cells or 50 px. So y = 325 − 50 = 275.
        if (ecgType == 7) {
            int POWER_CONVERSION_VALUE = 167772160;//2 ^ 24 * 10
            float y1 = startY * 1000 * 1.8f / POWER_CONVERSION_VALUE;//电压单位换算 uv
            y1 = y1 * 10;//每毫伏10 格， 每格0.1毫伏
            y1 = y1 * gridSize;//每个背景格的像素
            y -= y1;
        } else if (ecgType == 10) {
            // Here each sample has its own divisor from powerData. A zero power with a non-zero
            // sample gives an infinite offset, which the clamp below pins to an edge.
            float y1 = startY * 1000f * 1.2f / (power * 2097152);//电压单位换算 uv
            y1 = y1 * 10;//每毫伏10 格， 每格0.1毫伏
            y1 = y1 * gridSize;//每个背景格的像素
            y -= y1;
        }

        // Clamping keeps a spike inside its own row, so it never draws over the label area or the
        // next lead.
        if (y <= topY) {    // 超出了上界，用界内最边缘的值展示
            y = topY;
        } else if (y >= bottomY) {  // 超出了下界，用界内最边缘的值展示
            y = bottomY;
        }


        return y;
    }

    /**
     * The ecgType parameter here is the row index 0..5 passed from onDraw, not the field of the
     * same name. Labels are placed at the sample position times dotWidth, in the row's label strip
     * above the grid.
     */
    private void drawWaveformType(Canvas canvas, int ecgType, int waveCount, List<Integer> waveTypeList, List<Integer> wavePositionList) {

        /**
         * 过滤 startIndex 之前的 干扰数据，以 startIndex 为基准，重新刷新波形类型位置，
         * 接下来筛选 数组的展示,
         *          只有在 startIndex 的位置 > 0 时才存在数组过滤的问题
         */
        if (startIndex > 0) {
            // Example: with startIndex 200 and endIndex 1200, a beat at 450 becomes 250 and is
            // drawn at x = 125 when dotWidth is 0.5. Beats before 200 or after 1200 are dropped.
            List<Integer> _wavePositionList = new ArrayList<>();
            List<Integer> _waveTypeList = new ArrayList<>();

            for (int i = 0; i < wavePositionList.size(); i++) {
                int position = wavePositionList.get(i);
                int type = waveTypeList.get(i);

                if (position >= startIndex && position <= endIndex) {
                    _wavePositionList.add(position - startIndex);
                    _waveTypeList.add(type);
                }
            }

            waveCount = _wavePositionList.size();
            wavePositionList = _wavePositionList;
            waveTypeList = _waveTypeList;
        }

        mTextPaint.setColor(Color.RED);
        mTextPaint.setTextSize(this.gridSize * 5);
        float startX, startY;
        startX = 0;
        // A sixth of the way into the row, inside the quarter-row strip above the grid.
        startY = (ecgType * oneWaveformViewHeight + oneWaveformViewHeight / 6.f);

        startY = ViewUtil.correctTextYCoordinates(startY, mTextPaint);

        for (int i = 0; i < waveCount; i++) {
            int startPosition = wavePositionList.get(i);
            // The check below skips labels past the sample count or past the drawn width, so
            // markers do not float beyond the trace.
            startX = wavePositionList.get(i) * dotWidth;
            if (isShowLog) {
                Logger.t(TAG).e("--drawWaveformType-- position = " + startPosition + " maxPosition = " + maxPosition
                        + " textX = " + startX + " maxWith = " + maxWidth);
            }
            //判断显示标记的位置， 如果超出了波形图的长度则不显示
            if (startPosition <= maxPosition && startX <= maxWidth) {
                drawTextABC(canvas, startX, startY, ecgTypeStrList[waveTypeList.get(i)]);
            }
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {

        final int x = (int) event.getX();
        final int y = (int) event.getY();
        float mMaxScrollX = mWidth;
        if (ecgDataI != null && ecgDataI.length > 1) {
            mMaxScrollX = (int) (ecgDataI.length * dotWidth);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                if (!mScroller.isFinished()) { // 如果开始了滚动动画，停止滚动动画
                    // A touch down stops any running fling so the finger takes over at the current
                    // position.
                    mScroller.abortAnimation();
                }
                lastY = y;
                lastX = x;
                downX = x;

                break;
            }
            case MotionEvent.ACTION_MOVE: {
                String TAGS = TAG;

                Logger.t(TAGS).e("ACTION_MOVE-----> *********************************** ");
                // Positive when the finger moves left, which scrolls toward later samples.
                int offsetX = lastX - x;
                int liex = Math.abs(lastX - x);
                int liey = Math.abs(lastY - y);
                double sizes = liex * 8.0;
                // 竖直滑动距离远大于横向时交给外层容器竖向滚动
                if (liey > sizes) {
                    // The parent may only take the gesture when vertical travel exceeds eight
                    // times the horizontal step. Otherwise the strip keeps the drag.
                    nestedScrollView.requestDisallowInterceptTouchEvent(false);
                } else {
                    nestedScrollView.requestDisallowInterceptTouchEvent(true);
                }

                Logger.t(TAGS).e("ACTION_MOVE-----> 最后按下的点 = " + lastX);
                Logger.t(TAGS).e("ACTION_MOVE-----> 按下的X位置 = " + x);
                Logger.t(TAGS).e("ACTION_MOVE-----> 滑动的距离 = " + offsetX);
                Logger.t(TAGS).e("ACTION_MOVE-----> getScrollX = " + getScrollX());
                Logger.t(TAGS).e("ACTION_MOVE-----> mMaxScrollX = " + mMaxScrollX);


                Logger.t(TAGS).e("ACTION_MOVE-----> getWidth = " + getWidth());
                // If the content is narrower than the view, the move is consumed without
                // scrolling.
                if (getWidth() > mMaxScrollX) {
                    return true;
                }

                // Clamps the scroll to 0..(content width − view width). With content 2000, view
                // 1080 and scrollX 900, an offset of 50 is cut to 20, so scrollX ends at 920.
                if ((getScrollX() + offsetX) < 0) {        // 最小限制
                    offsetX = -getScrollX();
                    Logger.t(TAGS).e("ACTION_MOVE-----> <getScrollX() + dx < 0> = " + offsetX);
                } else if (getScrollX() + offsetX > (mMaxScrollX - getWidth())) {   // 最大限制
                    offsetX = (int) ((mMaxScrollX) - getWidth() - getScrollX());
                    Logger.t(TAGS).e("ACTION_MOVE-----> <getScrollX() + dx > mMaxScrollX - getWidth()> = " + offsetX);
                }

                Logger.t(TAGS).e("ACTION_MOVE-----> scrollBy = " + offsetX);

                // lastX is advanced only after the scroll, so the next move measures from this
                // event.
                scrollBy(offsetX * 1, 0);
                lastX = x;
                Logger.t(TAGS).e("ACTION_MOVE-----> *********************************** ");

                break;
            }
            case MotionEvent.ACTION_UP: {
                String TAGS = TAG;

                Logger.t(TAGS).e("ACTION_MOVE-----> +++++++++++++++++++++++++++++++++++ ");

                // Within ACTION_UP the inner condition always holds. The net effect is that the
                // parent may intercept again once the finger lifts.
                nestedScrollView.requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    nestedScrollView.requestDisallowInterceptTouchEvent(false);
                }

                invalidate();
                Logger.t(TAGS).e("ACTION_MOVE-----> +++++++++++++++++++++++++++++++++++ ");

                break;
            }
        }

        // Returning true for every action keeps the whole gesture, including the ACTION_DOWN, in
        // this view.
        return true;
    }

    public void setData(EcgMultiLeadBean ecgMultiLeadBean, int ecgType) {
        this.ecgMultiLeadBean = ecgMultiLeadBean;
        this.ecgType = ecgType;
        ecgDataI = ecgMultiLeadBean.getEcgI();
        ecgDataII = ecgMultiLeadBean.getEcgII();
        ecgDataIII = ecgMultiLeadBean.getEcgIII();
        ecgDataAVL = ecgMultiLeadBean.getEcgAVL();
        ecgDataAVF = ecgMultiLeadBean.getEcgAVF();
        ecgDataAVR = ecgMultiLeadBean.getEcgAVR();

        powerDataI = ecgMultiLeadBean.getPowerI();
        powerDataII = ecgMultiLeadBean.getPowerII();
        powerDataIII = ecgMultiLeadBean.getPowerIII();
        powerDataAVL = ecgMultiLeadBean.getPowerAVL();
        powerDataAVF = ecgMultiLeadBean.getPowerAVF();
        powerDataAVR = ecgMultiLeadBean.getPowerAVR();

        // With startIndex 0, drawWaveformType skips filtering, so endIndex set here is not applied
        // to labels.
        startIndex = 0;
        endIndex = ecgDataI.length;

        maxPosition = ecgDataI.length;

        // Buffers use the current ecgType and dotWidth, but onDraw recomputes every coordinate, so
        // only their lengths matter.
        ecgIPoints = initPoints(ecgDataI, powerDataI);
        ecgIIPoints = initPoints(ecgDataII, powerDataII);
        ecgIIIPoints = initPoints(ecgDataIII, powerDataIII);
        ecgAVFPoints = initPoints(ecgDataAVF, powerDataAVF);
        ecgAVLPoints = initPoints(ecgDataAVL, powerDataAVL);
        ecgAVRPoints = initPoints(ecgDataAVR, powerDataAVR);
    }

    /**
     * Same as the two-argument setData, but it limits labels to beats between startIndex and
     * endIndex and shifts them so startIndex maps to x = 0.
     */
    public void setData(EcgMultiLeadBean ecgMultiLeadBean, int ecgType, int startIndex, int endIndex) {
        this.ecgMultiLeadBean = ecgMultiLeadBean;
        // This call runs before the lead and power arrays are read, so the arrays taken below are
        // whatever the bean holds after it.
        ecgMultiLeadBean.resetInvalidDataRange(startIndex, endIndex);
        this.ecgType = ecgType;
        ecgDataI = ecgMultiLeadBean.getEcgI();
        ecgDataII = ecgMultiLeadBean.getEcgII();
        ecgDataIII = ecgMultiLeadBean.getEcgIII();
        ecgDataAVL = ecgMultiLeadBean.getEcgAVL();
        ecgDataAVF = ecgMultiLeadBean.getEcgAVF();
        ecgDataAVR = ecgMultiLeadBean.getEcgAVR();

        powerDataI = ecgMultiLeadBean.getPowerI();
        powerDataII = ecgMultiLeadBean.getPowerII();
        powerDataIII = ecgMultiLeadBean.getPowerIII();
        powerDataAVL = ecgMultiLeadBean.getPowerAVL();
        powerDataAVF = ecgMultiLeadBean.getPowerAVF();
        powerDataAVR = ecgMultiLeadBean.getPowerAVR();

        // Measured after the bean's range call, so label filtering compares against the arrays as
        // they stand now.
        maxPosition = ecgDataI.length;

        this.startIndex = startIndex;
        this.endIndex = endIndex;

        ecgIPoints = initPoints(ecgDataI, powerDataI);
        ecgIIPoints = initPoints(ecgDataII, powerDataII);
        ecgIIIPoints = initPoints(ecgDataIII, powerDataIII);
        ecgAVFPoints = initPoints(ecgDataAVF, powerDataAVF);
        ecgAVLPoints = initPoints(ecgDataAVL, powerDataAVL);
        ecgAVRPoints = initPoints(ecgDataAVR, powerDataAVR);

        Logger.t(TAG).e("I -->length = " + ecgDataI.length + "  point size = " + ecgIPoints.length);
        Logger.t(TAG).e("II -->length = " + ecgDataII.length + "  point size = " + ecgIIPoints.length);
        Logger.t(TAG).e("III -->length = " + ecgDataIII.length + "  point size = " + ecgIIIPoints.length);
    }


    /**
     * Returns null for a null or empty lead, which drawEcgWaveform then skips. If data is present,
     * powerData must be non-null.
     */
    private PointF[] initPoints(int[] data, int[] powerData) {
        if (data != null && data.length > 0) {
            // The buffer length is the shorter of the two arrays, the same bound drawEcgWaveform
            // loops over.
            PointF[] pointF = new PointF[Math.min(data.length, powerData.length)];

            for (int n = 0; n < Math.min(data.length, powerData.length); n++) {
                float startY = getRowY(0, data[n], powerData[n]);

                pointF[n] = new PointF((n * dotWidth), (startY));

            }
            return pointF;
        } else {
            return null;
        }
    }

    /**
     * 计算一些有用数据
     */
    private void calcDot() {
        // Sizes a cell as a thirtieth of the whole view height. initParameters replaces these
        // values right after it in onMeasure.
        float width = mHeight / 30f;
        gridSize = width;
        columnWidth = width;
        dotWidth = width / 10f;
        horizontalTotalGridSize = (int) (mWidth / width);
    }

    /**
     * 根据画板大小，重新计算单个波形的高度和格子大小等参数
     */
    private void initParameters() {

        // With mHeight 1200: rows are 200 px, the grid is 150 px, a cell is 5 px and one sample is
        // 0.5 px wide, i.e. ten samples per cell.
        oneWaveformViewHeight = mHeight / 6f;
        waveformHeight = oneWaveformViewHeight * SCALE_WAVEFORM_HEIGHT_WITH_ONE_BLOCK;
        float width = waveformHeight / VERTICAL_ONE_WAVEFORM_TOTAL_GRID_SIZE;
        gridSize = width;
        columnWidth = width;
        dotWidth = width / 10f;
        horizontalTotalGridSize = (int) (mWidth / width);
    }

    /**
     * 横向 水平 有多少个格子
     *
     * @param count 数值
     */
    public void setCount(int count) {
        // The next onMeasure recomputes this from mWidth, replacing the value set here.
        horizontalTotalGridSize = count;

    }

    /**
     * Must be called before touch handling, since the move and up branches call into this
     * container directly.
     */
    public void setNestedScrollView(NestedScrollView nestedScrollView) {
        this.nestedScrollView = nestedScrollView;
    }

}
