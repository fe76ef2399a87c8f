/*
 * Draws an ECG-style trace in two modes chosen by setRecoder. While recording, changeData writes
 * each batch of samples into a fixed ring of y positions one screen wide, and onDraw redraws it as
 * cubic curves with a blank stretch just ahead of the write position. Otherwise the samples given
 * to setData are drawn as straight segments one dotWidth apart, and dragging or flinging scrolls
 * them horizontally through a Scroller that computeScroll applies. Sizes come from onMeasure
 * through calcDot. setRecoder(true) must be called before changeData, since it allocates the
 * buffers that changeData and onDraw read.
 */
package com.evmero.zaltevia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.sql.SqlHelperFunctions;

public class EcgHeartDetailView extends View {

    private static final String TAG = "EcgHeartDetailView";

    Paint mLinePiant;
    Paint mGridLinePiant;
    Paint mGridLineBlackPiant;
    Paint mDotPaint;

    /**
     * Reused each recording frame: onDraw rebuilds one point per ring slot, with x at the slot
     * index times dotWidth.
     */
    PointF[] mPoints;

    /**
     * Ring of screen y positions for the recording trace. setRecoder(true) sizes it to
     * columnRectCount * dotCount and fills it with the baseline.
     */
    float[] heartPositionY;
    /**
     * Samples drawn when not recording. Its length also sets the right scroll bound, length *
     * dotWidth - mWidth / 2.
     */
    int[] filterData;
    float mWidth, mHeight;
    /**
     * Cell height and width are equal at mHeight / 80. dotWidth, the horizontal gap between
     * neighbouring samples, is one tenth of a cell. calcDot sets all three.
     */
    float rowWidth, columnWidth, dotWidth;
    int rowRectCount = 80;    //矩形的行数
    int columnRectCount = 1;//矩形的列数
    int dotCount = 10;
    /**
     * Size of the latest changeData batch. onDraw uses it as the width of the blank stretch ahead
     * of the write position.
     */
    private int item_contents;//最后一次加的数据
    private float mDensity;
    private Scroller mScroller;
    private VelocityTracker mVelocityTracker;
    private int mMinVelocity;
    private int mLastX = 0;
    private float mLasterY = 0;
    int ecgLineColor;

    boolean isRecoder = false;//是否是在录制中

    public EcgHeartDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();

        mDensity = getContext().getResources().getDisplayMetrics().density;//获取屏幕的密度
        mScroller = new Scroller(getContext());
        mMinVelocity = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity();//最小滑动的速度


    }

    /**
     * Reads the release velocity in pixels per second. Above the system minimum fling speed, it
     * flings at half that speed in the opposite direction, so a finger moving right scrolls toward
     * the start. Example: 2000 samples, dotWidth 1.5 and width 1080 give a fling range of -540 to
     * 2460. The tracker is recycled and cleared on every call, so the next gesture obtains a new
     * one.
     */
    private void countVelocityTracker() {
        mVelocityTracker.computeCurrentVelocity(1000);//初始化速率的单位
        float xVelocity = mVelocityTracker.getXVelocity();//当前的速率
        Log.i(TAG, "xVelocity: " + xVelocity + ",mMinVelocity=" + mMinVelocity + ",mScroller scroll=" + mScroller.getCurrX());
        if (Math.abs(xVelocity) > mMinVelocity ) {
            mScroller.getCurrX();
            int startX = mScroller.getCurrX();//当前的位置
            int startY = 0;
            int velocityX = (int) -xVelocity / 2;
            int velocityY = 0;

            // These bounds let the start or end of the trace stop at the center of the screen.
            // Without filterData the end bound is the same as the start bound.
            int minX = (int) (-mWidth / 2);
            int maxX = (int) ((filterData != null ? filterData.length : 0) * dotWidth - mWidth / 2);
            int minY = 0;
            int maxY = 0;
            mScroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
            invalidate();
        }
        mVelocityTracker.recycle();
        mVelocityTracker = null;
    }

    /**
     * 画曲线
     */
    private void drawCubicLine(Canvas canvas, PointF[] mPoints, int color) {
        // Fewer than two points make no curve segment, so an empty stretch from drawPath is
        // skipped.
        if (mPoints == null || mPoints.length < 2) {
            return;
        }
        mLinePiant.setColor(color);
        Path cubicLinePath = getCubicLinePath(mPoints);
        canvas.drawPath(cubicLinePath, mLinePiant);
    }

    /**
     * Splits the ring into a leading part, a gap and a trailing part, using offset (the write
     * position after the latest batch) and index (the batch size). The gap is drawn with color 0,
     * which as an ARGB int is fully transparent, so it stays blank. Example: 100 points, offset 40
     * and index 10 give visible 0-39, blank 40-49 and visible 50-99.
     */
    private void drawPath(Canvas canvas, PointF[] mPoints, int offset, int index) {
        int point_length = mPoints.length;
        PointF[] greenPointFs, redPointFs, greenPointFs2;
        // Offset is 0 right after setRecoder(true) or after changeData wraps. Then the first index
        // points are blank and the rest are visible; for example, index 10 leaves 0-9 blank and
        // draws 10-99.
        if (offset <= 0) {
            greenPointFs2 = new PointF[0];
            redPointFs = new PointF[index];
            greenPointFs = new PointF[point_length - index];
            for (int i = 0; i < mPoints.length; i++) {
                if (i < offset + index) {
                    redPointFs[i] = mPoints[i];
                } else {
                    greenPointFs[i - index] = mPoints[i];
                }
            }
        } else {
            // When the gap would run past the end, only the first offset points get the visible
            // color. Everything from offset onward stays blank: the transparent part covers num
            // points, and no visible part takes the rest.
            if (offset + index >= point_length) {
                //剩余的
                int num = (offset + index) - point_length;

                greenPointFs2 = new PointF[offset];
                redPointFs = new PointF[num];
                greenPointFs = new PointF[0];
                for (int i = 0; i < mPoints.length; i++) {
                    if (i < offset) {
                        greenPointFs2[i] = mPoints[i];
                    } else if (i < offset + num) {
                        redPointFs[i - offset] = mPoints[i];
                    }
                }
            } else {
                //      0        offset start
//                                             offset + index     mpoints len
                //头       中                   后
                int num = point_length - offset - index;
                greenPointFs2 = new PointF[offset];
                redPointFs = new PointF[index];
                greenPointFs = new PointF[num];
                for (int i = 0; i < mPoints.length; i++) {
                    if (i < offset) {
                        //头
                        greenPointFs2[i] = mPoints[i];
                    } else if (i < offset + index) {
                        //中间
                        redPointFs[i - offset] = mPoints[i];
                    } else {
                        //后面数据

                        greenPointFs[num - (point_length - i)] = mPoints[i];
                    }
                }
            }
        }
        drawCubicLine(canvas, greenPointFs2, ecgLineColor);
        drawCubicLine(canvas, redPointFs, 0);
        drawCubicLine(canvas, greenPointFs, ecgLineColor);
        // Restores the visible color, since drawCubicLine leaves the shared paint set to the last
        // color it drew.
        mLinePiant.setColor(ecgLineColor);
    }

    /**
     * 获取三次样条曲线path
     */
    private Path getCubicLinePath(PointF[] mPointFList) {
        // Joins each pair of neighbours with a cubic whose two control points share the midpoint
        // x. The first control point sits at the current y and the second at the next y, giving a
        // smooth S-shaped step. A pair with a null second point is skipped.
        Path mPath = new Path();
        for (int i = 0; i < mPointFList.length; i++) {
            PointF cur = mPointFList[i];
            if (i != mPointFList.length - 1) {
                //不是最后一个数据点
                PointF next = mPointFList[i + 1];
                if (next != null) {
                    PointF middle = new PointF();
                    middle.x = (cur.x + next.x) / 2;
                    PointF control1 = new PointF();
                    PointF control2 = new PointF();
                    control1.x = middle.x;
                    control1.y = cur.y;
                    control2.x = middle.x;
                    control2.y = next.y;

                    if (i == 0) {
                        mPath.moveTo(cur.x, cur.y);
                    }

                    mPath.cubicTo(control1.x, control1.y, control2.x, control2.y, next.x, next.y);
                }
            }
        }
        return mPath;
    }

    /**
     * The line paint strokes 4 px with square caps. Each later paint is built from the previous
     * one through SqlHelperFunctions.createAntiAliasPaint and then given its own color, width and
     * cap.
     */
    private void initPaint() {
        getResources().getColor(R.color.ecg_line_heart);//心骨线的色值
        ecgLineColor = getResources().getColor(R.color.ecg_line);//心骨线的颜色
        int ecg_line_bg_normal = getResources().getColor(R.color.ecg_line_bg_normal);//普通线的颜色
        int ecg_line_bg_bold = getResources().getColor(R.color.ecg_line_bg_bold);//重合的线的颜色

        //基准线
        mLinePiant = new Paint();
        mLinePiant.setColor(ecgLineColor);
        mLinePiant.setStrokeCap(Paint.Cap.SQUARE);
        mLinePiant.setStyle(Paint.Style.STROKE);
        mLinePiant.setStrokeWidth(4);

        //浅直线
        mGridLinePiant = SqlHelperFunctions.createAntiAliasPaint(mLinePiant, true);
        mGridLinePiant.setColor(ecg_line_bg_normal);
        mGridLinePiant.setStrokeWidth(2);
        mGridLinePiant.setStrokeCap(Paint.Cap.ROUND);

        //粗直线
        mGridLineBlackPiant = SqlHelperFunctions.createAntiAliasPaint(mGridLinePiant, true);
        mGridLineBlackPiant.setColor(ecg_line_bg_bold);
        mGridLineBlackPiant.setStrokeWidth(2);
        mGridLineBlackPiant.setStrokeCap(Paint.Cap.ROUND);


        //点
        mDotPaint = SqlHelperFunctions.createAntiAliasPaint(mGridLineBlackPiant, true);
        mDotPaint.setColor(Color.RED);
        mDotPaint.setStrokeCap(Paint.Cap.SQUARE);
        mDotPaint.setStyle(Paint.Style.STROKE);
        mDotPaint.setStrokeWidth(4);
        mDotPaint.setAntiAlias(true);
    }


    /**
     * Slot in heartPositionY where the next changeData batch starts; it is 0 after
     * setRecoder(true) and after a wrap.
     */
    int linePositionX = 0;

    /**
     * Needs setRecoder(true) first, because the log line reads heartPositionY.length and the loop
     * writes into it.
     */
    public void changeData(int[] data) {
        Logger.t(TAG).i("changeData: columnCount=" + columnRectCount * dotCount + ",data=" + data.length + ",linePositionX=" + linePositionX + ",heartPositionY=" + heartPositionY.length);

        item_contents = data.length;
        // Keeps the write position within the current slot count, which calcDot may have changed
        // since the last call.
        linePositionX = linePositionX % (columnRectCount * dotCount);
        try {
            // Writes each sample's screen y into consecutive slots. If the batch reaches the end,
            // the remaining samples are dropped and the position returns to 0: with 100 slots,
            // position 95 and 10 samples, slots 95-99 are written and the position ends at -10 +
            // 10 = 0. Otherwise it advances by the batch size, e.g. from 40 to 50.
            for (int i = linePositionX; i < linePositionX + item_contents; i++) {
                if (i < heartPositionY.length) {
                    float p = getRowY(data[i - linePositionX]);
                    heartPositionY[i] = p;
                } else {
                    // 超出一屏时从头开始
                    linePositionX = -item_contents;
                    break;
                }
            }
            linePositionX += item_contents;
        } catch (Exception e) {
            e.printStackTrace();
        }

        invalidate();
    }

    /**
     * Applies each Scroller step with scrollTo and keeps posting frames until the scroll ends.
     * Once it passes the end bound it is aborted.
     */
    @Override
    public void computeScroll() {
        super.computeScroll();
        if (mScroller.computeScrollOffset()) {
            int currX = mScroller.getCurrX();
            scrollTo(currX, mScroller.getCurrY());
            postInvalidate();
            if (filterData != null && currX > filterData.length * dotWidth - mWidth / 2) {
                mScroller.abortAnimation();

            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Recording mode rebuilds the points from the ring each frame and draws the split trace.
        // mPoints and heartPositionY share one length, since setRecoder(true) allocates both.
        if (isRecoder) {
            if (mPoints != null && mPoints.length > 0) {
                Logger.t(TAG).i("ondraw=" + linePositionX);
                for (int i = 0; i < mPoints.length; i++) {
                    PointF pointF = new PointF(i * dotWidth, heartPositionY[i]);
                    mPoints[i] = pointF;
                }
                drawPath(canvas, mPoints, linePositionX, item_contents);
            }

        } else {
            // Playback maps each sample through getRowY and joins neighbours with straight lines.
            // x runs past the view width, and scrolling shifts the visible part. A single sample
            // draws nothing.
            int filterLen = 0;
            if (filterData != null && (filterLen = filterData.length) > 0) {
                PointF[] mFilterPoints = new PointF[filterLen];
                for (int i = 0; i < filterData.length; i++) {
                    float p = getRowY(filterData[i]);
                    PointF pointF = new PointF(i * dotWidth, p);
                    mFilterPoints[i] = pointF;
                }
                for (int i = 0; i < filterLen - 1; i++) {
                    canvas.drawLine(mFilterPoints[i].x, mFilterPoints[i].y, mFilterPoints[i + 1].x, mFilterPoints[i + 1].y, mLinePiant);
                }
            }

        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Takes the sizes from the measure specs as given; calcDot then derives the grid from
        // them.
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);

        calcDot();
    }


    /**
     * Raw screen x of the previous touch event, used to get each move's finger delta.
     */
    int lastMoveX = 0;
    int lastCurrentX = 0;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch scrolling only applies in playback; while recording, the event goes to the default
        // View handling.
        if (isRecoder) {
            return super.onTouchEvent(event);
        }
        int action = event.getAction();
        // Created lazily on the first event of a gesture and recycled by countVelocityTracker on
        // up or cancel.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();//每次滑动状态只计算一次=======================
        }
        mVelocityTracker.addMovement(event);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastMoveX = (int) event.getRawX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                //计算速率
                countVelocityTracker();
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                int currentX = mScroller.getCurrX();
                int moveX = (int) event.getRawX();
                Logger.t(TAG).i("onTouchEvent: currX=" + currentX);

                // Outside the bounds the drag is ignored, except a drag back from past the end.
                if (!(currentX < -mWidth / 2 || (filterData != null && currentX > dotWidth * filterData.length - mWidth / 2 && moveX < lastMoveX))) {
                    // Each move becomes a 10 ms scroll from the current position by the finger
                    // delta, kept from passing the start bound, which computeScroll applies.
                    mScroller.startScroll(currentX, 0, Math.max(-(moveX - lastMoveX), (int) (-mWidth / 2) - currentX), 0, 10);
                    invalidate();
                }
                // Updated even when the drag is ignored, so the next delta is measured from here
                // and not from the last accepted move.
                lastMoveX = moveX;
                return true;
            default:
                return true;
        }
    }


    /**
     * The count lasts only until calcDot runs again from onMeasure or setRecoder(true), which
     * recomputes it from the width.
     */
    public void setCount(int columnCount) {
        columnRectCount = columnCount;

    }

    /**
     * Only stores the array; nothing here requests a redraw.
     */
    public void setData(int[] filterData) {
        this.filterData = filterData;
    }

    /**
     * Leaving recording just redraws with filterData and keeps the ring. Entering it stops any
     * fling and sends the view back to x 0 with a 1 ms scroll. It also resets the write position
     * and reallocates the ring for the current size.
     */
    public void setRecoder(boolean isRecoder) {
        this.isRecoder = isRecoder;
        if (!isRecoder) {
            invalidate();
        } else {
            //初始化
            //矩形
            if (!mScroller.isFinished()) {
                mScroller.abortAnimation();
            }
            int currX = mScroller.getCurrX();
            mScroller.startScroll(currX, 0, -currX, 0, 1);


            linePositionX = 0;
            //格子
            calcDot();
            Logger.t(TAG).i("setRecoder: rowCount=" + rowRectCount + ",columnCount=" + columnRectCount);
            Logger.t(TAG).i("setRecoder: rowWidth=" + rowWidth + ",columnWidth=" + columnWidth);
            // Example: height 800 and width 1080 give rowWidth 10, dotWidth 1 and 108 cells, so
            // 1080 slots, one sample per pixel.
            int columnDot = columnRectCount * dotCount;
            Logger.t(TAG).i("setRecoder: dotWidth=" + dotWidth + ",columnDot=" + columnDot);
            //图
            heartPositionY = new float[columnDot];
            mPoints = new PointF[columnDot];

            for (int i = 0; i < columnDot; i++) {
                // Baseline at three fifths of the height, the same y that getRowY gives for a
                // sample of 0.
                float p = mHeight / 5 * 3;
                heartPositionY[i] = p;
            }
        }
    }

    /**
     * 矩形的间距
     */
    private void calcDot() {
        // Cells are square, mHeight / 80 on a side. The column count is the number of whole cells
        // across the width, truncated.
        rowWidth = mHeight / rowRectCount;
        columnWidth = rowWidth;
        dotWidth = rowWidth / dotCount;
        columnRectCount = (int) (mWidth / rowWidth);
    }

    /**
     * Maps a sample to screen y: 0 sits at three fifths of the height, and every 175 units moves
     * one cell up, since y grows downward. Example: height 800, cell 10 and sample 350 give 480 -
     * 20 = 460. Negative samples fall below the baseline.
     */
    private float getRowY(float y) {
        float denva = 175;
        return mHeight / 5 * 3 - (y / denva) * columnWidth;
    }


}
