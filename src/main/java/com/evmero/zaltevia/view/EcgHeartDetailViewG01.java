/*
 * Draws an ECG trace in a custom view, in one of two modes. In playback mode, setData stores
 * samples and per-sample power values, onDraw turns each sample into a screen point through
 * getRowY and joins the points with straight lines, and touch drags and flings scroll the view
 * sideways through a Scroller that computeScroll applies. In recording mode, turned on by
 * setRecode(true), changeData writes batches into a one-screen buffer at a wrapping cursor, and
 * onDraw draws that buffer as smooth curves with a transparent gap over the newest batch. All
 * geometry comes from calcDot, which depends on the measured size.
 */
package com.evmero.zaltevia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.history.EcgDetailG01Activity;
import com.evmero.zaltevia.sql.SqlHelperFunctions;

public class EcgHeartDetailViewG01 extends View {
    private static final String TAG = "EcgHeartDetailViewG01";
    Paint mGridLinePaint;
    Paint mGridLineBlackPaint;
    Paint mLinePaint;
    /**
     * Number of grid squares stacked over the view height; calcDot divides the height by it to
     * size one square.
     */
    int rowRectCount = 80;

    float rowWidth;
    float columnWidth;
    float mWidth, mHeight;

    PointF[] mPoints;

    /**
     * Recording buffer holding one y value per dot across the screen width, overwritten in place
     * as batches arrive.
     */
    float[] heartPositionY;

    int ecgLineColor;
    Paint mDotPaint;

    float dotWidth;

    private final int dotCount = 10; //点数

    int columnRectCount = 1;
    boolean isRecode = false;
    int ecgType = 0;
    /**
     * Only consulted by getRowY for ecgType 9, 10 and 11; the value 2 switches those types to a
     * plain y/10 scale.
     */
    public int ecgDetectType = 4;
    int[] filterData;
    private final Scroller mScroller;
    /**
     * Size of the most recent changeData batch, used by onDraw as the width of the transparent
     * gap.
     */
    private int item_contents;
    PointF[] pointFS = null;
    int[] powers;

    /**
     * Write cursor into heartPositionY; after each batch it points one past the last sample
     * written.
     */
    int linePositionX = 0;
    int lastMoveX = 0;
    int lastCurrentX = 0;

    private VelocityTracker mVelocityTracker;
    private final int mMinVelocity;

    public EcgHeartDetailViewG01(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
        mScroller = new Scroller(getContext());
        mMinVelocity = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity();
        Logger.t(TAG).e("-----EcgHeartDetailViewG01  == ecgType  = " + ecgType);
    }

    /**
     * Turns the finger's release speed into a fling, but only above the platform minimum fling
     * velocity. The fling moves opposite to the finger at half its speed and is bounded from
     * -mWidth/2 to the data width minus mWidth/2, so either end of the trace can reach the screen
     * centre. The tracker is recycled here, so onTouchEvent must obtain a new one for the next
     * gesture.
     */
    private void countVelocityTracker() {
        if (filterData == null) return;
        mVelocityTracker.computeCurrentVelocity(1000);// 初始化速率的单位
        float xVelocity = mVelocityTracker.getXVelocity();// 当前的速率

        if (Math.abs(xVelocity) > mMinVelocity) {
            int startX = mScroller.getCurrX();// 这个不是这一次fling 的start，而是所有的累加；
            mScroller.fling(
                    mScroller.getCurrX(),
                    0,
                    (int) -xVelocity / 2,
                    0,
                    (int) (-mWidth / 2),
                    (int) ((filterData.length) * dotWidth - mWidth / 2),
                    0,
                    0);
            invalidate();
        }
        mVelocityTracker.recycle();
        mVelocityTracker = null;
    }



    /**
     * Path needs at least two points to form a segment, so shorter or null arrays draw nothing.
     */
    private void drawCubicLine(Canvas canvas, PointF[] points, int currentColor) {
        if(null==points||points.length<2){
            return;
        }
        mLinePaint.setColor(currentColor);
        Path path = getCubicLinePath(points);
        canvas.drawPath(path, mLinePaint);
    }

    /**
     * Splits the buffer into the points before the cursor, the itemCount points starting at it,
     * and the rest. The middle part is drawn transparent, which leaves a visible gap where the
     * newest data sits. Example: count 1080, positionX 100, itemCount 20 gives p1 = 0..99, gap =
     * 100..119, p3 = 120..1079.
     */
    private void drawPath(Canvas canvas, PointF[] pointFS, int positionX, int itemCount) {

        int count = pointFS.length;
        PointF[] p1 = null;
        PointF[] p2 = null;
        PointF[] p3 = null;

        // Cursor at zero: the gap covers the first itemCount points and everything after it goes
        // into p3.
        if (positionX <= 0) {
            p1 = new PointF[0];
            p2 = new PointF[itemCount];
            p3 = new PointF[count - itemCount];
            for (int i = 0; i < pointFS.length; i++) {
                if (i < (positionX + itemCount)) {
                    p2[i] = pointFS[i];
                } else {
                    p3[i - itemCount] = pointFS[i];
                }
            }
        } else {
            // Gap reaches the end of the buffer, so no trailing part is drawn.
            if (positionX + itemCount >= count) {
                int overflow = positionX + itemCount - count;
                p1 = new PointF[positionX];
                p2 = new PointF[overflow];
                p3 = new PointF[0];

                for (int i = 0; i < pointFS.length; i++) {
                    if (i < positionX) {
                        p1[i] = pointFS[i];
                    } else if (i < positionX + overflow) {
                        p2[i - positionX] = pointFS[i];
                    }
                }
            } else {
                int surplus = count - positionX - itemCount;
                p1 = new PointF[positionX];
                p2 = new PointF[itemCount];
                p3 = new PointF[surplus];

                for (int i = 0; i < pointFS.length; i++) {
                    if (i < positionX) {
                        p1[i] = pointFS[i];
                    } else if (i < positionX + itemCount) {
                        p2[i - positionX] = pointFS[i];
                    } else {
                        // Fills p3 from index 0: when i is positionX+itemCount, count-i equals
                        // surplus.
                        p3[surplus - (count - i)] = pointFS[i];
                    }
                }
            }
        }

        drawCubicLine(canvas, p1, ecgLineColor);
        drawCubicLine(canvas, p2, Color.TRANSPARENT);
        drawCubicLine(canvas, p3, ecgLineColor);
        // drawCubicLine leaves the paint set to the last colour used, so the line colour is
        // restored for later drawing.
        mLinePaint.setColor(ecgLineColor);

    }

    /**
     * Joins consecutive points with cubic curves. Both control points sit at the horizontal
     * midpoint, the first at the current point's height and the second at the next point's, so
     * each segment leaves and arrives flat. A null next point skips that segment.
     */
    private Path getCubicLinePath(PointF[] pointFS) {
        Path path = new Path();
        PointF currentPoint;
        PointF nextPoint;
        for (int index = 0; index < pointFS.length; index++) {
            currentPoint = pointFS[index];
            if (index != pointFS.length - 1) {
                nextPoint = pointFS[index + 1];
                if (nextPoint == null) continue;
                float wt = (currentPoint.x + nextPoint.x) / 2;
                PointF point3 = new PointF();
                PointF point4 = new PointF();
                point3.x = wt;
                point3.y = currentPoint.y;
                point4.x = wt;
                point4.y = nextPoint.y;
                if (index == 0) path.moveTo(currentPoint.x, currentPoint.y);
                //贝塞尔曲线
                path.cubicTo(point3.x, point3.y, point4.x, point4.y, nextPoint.x, nextPoint.y);
            }
        }
        return path;
    }

    /**
     * Maps a raw sample to a y coordinate measured from a baseline three fifths of the way down
     * the view. Positive values go upward by a number of grid squares (columnWidth each), and the
     * formula depends on ecgType. Example for types 5, 6 and 8: y = 1000 gives 1000*0.8/1000*10 =
     * 8 squares above the baseline. Types not listed return 0, the top edge.
     */
    private float getRowY(float y, int power) {
        float value = EcgDetailG01Activity.gainMmPerMv / 10f;

        if (ecgType == 2) {
            return (float) (mHeight / 5f * 3f - y * value / (power * 13.1072) * columnWidth);
        }

        if (ecgType == 4 || ecgType == 11) {
            if (ecgDetectType == 2 && ecgType == 11) {
                return (mHeight / 5f * 3f) - (y / 10f) * columnWidth;
            }
            return (mHeight / 5f * 3f) - (y * value * 1.8f / 16777.217f) * columnWidth;
        } else if (ecgType == 5 || ecgType == 6 || ecgType == 8) {
            return (mHeight / 5f * 3f) - (y * 0.8f / 1000f * 10f) * columnWidth;
        } else if (ecgType == 9 || ecgType == 10) {// 1.2 毫伏
            if (ecgDetectType == 2) {
                return (mHeight / 5f * 3f) - (y / 10f) * columnWidth;
            } else {
                if (ecgType == 9) {
                    // Type 9 ignores the supplied power and uses 21; for type 10 a power of 0
                    // becomes 1 so the divisor is never zero.
                    power = 21;
                } else if (power == 0) {
                    power = 1;
                }
                return (mHeight / 5f * 3f) - ((y * 1000f * 1.2f) / (power * 2097152) * 10f) * columnWidth;
            }
        } else {
            return 0;
        }
    }

    /**
     * Each later paint is built by copying the previous one through the helper and then overriding
     * its colour and stroke.
     */
    private void initPaint() {
        getResources().getColor(R.color.ecg_line_heart);
        ecgLineColor = getResources().getColor(R.color.ecg_line);
        int currentGrayColor = getResources().getColor(R.color.ecg_line_bg_normal);
        int currentBlackColor = getResources().getColor(R.color.ecg_line_bg_bold);

        //mLinePaint line均值线
        mLinePaint = new Paint();
        mLinePaint.setColor(ecgLineColor);
        mLinePaint.setStrokeCap(Paint.Cap.SQUARE);//默认为 Cap.BUTT,可用BUTT, ROUND, SQUARE 来控制折线或线段端点类型
        mLinePaint.setStyle(Paint.Style.STROKE);//设置填充样式
        mLinePaint.setStrokeWidth(4);//画笔尺寸

        //gridPaint 格子色
        mGridLinePaint = SqlHelperFunctions.createAntiAliasPaint(mLinePaint, true);
        mGridLinePaint.setColor(currentGrayColor);
        mGridLinePaint.setStrokeWidth(2);//画笔尺寸
        mGridLinePaint.setStrokeCap(Paint.Cap.ROUND);//圆角,默认为 Cap.BUTT,可用BUTT, ROUND, SQUARE 来控制折线或线段端点类型

        //mGridLineBlackPaint 格子+黑色
        mGridLineBlackPaint = SqlHelperFunctions.createAntiAliasPaint(mGridLinePaint, true);
        mGridLineBlackPaint.setColor(currentBlackColor);
        mGridLineBlackPaint.setStrokeWidth(2);//画笔尺寸
        mGridLineBlackPaint.setStrokeCap(Paint.Cap.ROUND);//圆角,默认为 Cap.BUTT,可用BUTT, ROUND, SQUARE 来控制折线或线段端点类型

        //mDotPaint Dot控制点
        mDotPaint = SqlHelperFunctions.createAntiAliasPaint(mGridLineBlackPaint, true);
        mDotPaint.setColor(Color.RED);
        mDotPaint.setStrokeCap(Paint.Cap.SQUARE);//默认为 Cap.BUTT,可用BUTT, ROUND, SQUARE 来控制折线或线段端点类型
        mDotPaint.setStyle(Paint.Style.STROKE);//设置填充样式
        mDotPaint.setStrokeWidth(4);//画笔尺寸
        mDotPaint.setAntiAlias(true);
    }

    /**
     * Reads the powers field rather than the parameter, so powers must be assigned before this
     * runs, with at least as many entries as datas.
     */
    private void initPoints(int[] datas, int[] power) {
        if (datas != null && datas.length > 0) {
            pointFS = new PointF[datas.length];
            PointF point;
            for (int i = 0; i < datas.length; ++i) {
                float y = datas[i];
                int powerIndex = powers[i];
                float x = i * dotWidth;
                y = getRowY(y, powerIndex);
                point = new PointF(x, y);
                pointFS[i] = point;
            }
        }
    }

    /**
     * Writes one batch into the recording buffer at the cursor. setRecode(true) must have run
     * first so heartPositionY exists. If the batch runs past the end, the samples that do not fit
     * are dropped and the cursor wraps to 0. Example: buffer 1080, cursor 1070, 20 samples:
     * indices 1070 to 1079 are written, the cursor is set to -20, then +20 makes it 0.
     */
    public void changeData(int[] data, int[] power) {
        Logger.t(TAG).e("-----------changeData ecgType = " + ecgType
                + " --- power = " + power[0]);
        Logger.t(TAG).i("changeData: columnCount=" + columnRectCount * 10
                + ",data=" + data.length
                + ",linePositionX=" + linePositionX
                + ",heartPositionY=" + heartPositionY.length
        );
        item_contents = data.length;

        int startPosition, position = 0;
        // Keeps the start inside the buffer even if the cursor was left at exactly its length.
        startPosition = linePositionX % (columnRectCount * 10);
        linePositionX = startPosition;
        try {
            for (int i = startPosition; i < linePositionX + item_contents; i++) {
                if (i < heartPositionY.length) {
                    position = i;
                    heartPositionY[position] = getRowY(data[i - linePositionX], power[i - linePositionX]);
                } else {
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
     * Advances any running drag or fling, and keeps redrawing while it runs. A fling past the
     * right limit is stopped at once.
     */
    @Override
    public void computeScroll() {
        super.computeScroll();
        if (mScroller.computeScrollOffset()) {
            int x = mScroller.getCurrX();
            scrollTo(x, mScroller.getCurrY());
            postInvalidate();
            if (filterData != null && x > (filterData.length) * dotWidth - mWidth / 2) {
                mScroller.abortAnimation();
            }
        }
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Recording mode rebuilds mPoints from the buffer on every frame, one dot width apart,
        // then draws it with the gap over the latest batch.
        if (isRecode) {
            if (mPoints != null && mPoints.length > 0) {
                Logger.t(TAG).i("ondraw=" + linePositionX);
                for (int i = 0; i < mPoints.length; ++i) {
                    float x = i * dotWidth;
                    float y = heartPositionY[i];
                    mPoints[i] = new PointF(x, y);
                }
                drawPath(canvas, mPoints, linePositionX, item_contents);
            }

        } else if (filterData != null && filterData.length > 0) {
            PointF[] pointFS = new PointF[filterData.length];
            PointF point;
            for (int i = 0; i < filterData.length; ++i) {
                float y = filterData[i];
                int powerIndex = powers[i];
                float x = i * dotWidth;
                y = getRowY(y, powerIndex);
                point = new PointF(x, y);
                pointFS[i] = point;
            }
            //画线
            int linePointCount = pointFS.length - 1;
            for (int i = 0; i < linePointCount; i++) {
                float x1 = pointFS[i].x;
                float y1 = pointFS[i].y;
                float x2 = pointFS[i + 1].x;
                float y2 = pointFS[i + 1].y;
                canvas.drawLine(x1, y1, x2, y2, mLinePaint);
            }
        }
    }

    /**
     * Geometry depends on the measured size, so it is recomputed on every measure pass.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);
        calcDot();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Scrolling is turned off while recording; events go to the default handling.
        if (isRecode) {
            return super.onTouchEvent(event);
        }
        final int action = event.getAction();
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        int currentX;
        switch (action) {

            case MotionEvent.ACTION_DOWN:

                lastMoveX = (int) event.getRawX();

                break;

            case MotionEvent.ACTION_MOVE:
                if (filterData != null) {
                    currentX = mScroller.getCurrX();
                    int moveX = (int) event.getRawX();
                    // A drag is ignored only when it would push further past a limit, that is
                    // right of the left bound or left of the right bound. Dragging back toward the
                    // data still works.
                    if ((currentX < -mWidth / 2 && moveX > lastMoveX)
                            || (currentX > ((filterData.length) * dotWidth - mWidth / 2) && moveX < lastMoveX)) {
                        // 超出边界不滑动
                        lastMoveX = moveX;
                    } else {
                        // Content moves opposite to the finger, and the 10 ms scroll makes each
                        // move take effect almost at once.
                        int deltaX = -(moveX - lastMoveX);
                        mScroller.startScroll(currentX, 0, deltaX, 0, 10);
                        lastMoveX = moveX;
                        invalidate();
                    }

                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                countVelocityTracker();
                invalidate();

                break;
        }
        return true;
    }

    public void setData(int[] data, int[] power) {
        filterData = data;
        powers = power;
        initPoints(data, power);
    }

    /**
     * Entering recording mode stops any fling, scrolls back to x = 0 within 1 ms, resets the
     * cursor and fills a fresh buffer, one entry per dot across the width, at the baseline.
     * Leaving it just redraws the playback trace.
     */
    public void setRecode(boolean recode) {
        isRecode = recode;
        if (!recode) {
            invalidate();
        } else {
            if (!mScroller.isFinished()) {
                mScroller.abortAnimation();
            }
            int currentX = mScroller.getCurrX();
            mScroller.startScroll(currentX, 0, -currentX, 0, 1);
            linePositionX = 0;
            calcDot();
            int dotCount = columnRectCount * 10;
            heartPositionY = new float[dotCount];
            mPoints = new PointF[dotCount];
            for (int index = 0; index < dotCount; index++) {
                heartPositionY[index] = mHeight / 5f * 3f;
            }
        }
    }

    /**
     * Type fields are set before the two-argument setData so that initPoints scales with the new
     * type.
     */
    public void setData(int[] data, int[] power, int type,int ecgSampleType) {
        Logger.t(TAG).i("设置数据》》》》》=ecgType："+type+" ecgDetectType = "+ecgSampleType);
        ecgDetectType = ecgSampleType;
        ecgType = type;
        setData(data, power);
    }

    /**
     * Makes square cells whose side is the height divided by rowRectCount, with ten dots per cell.
     * Example: a 800 by 1080 view gives h = 10, dotWidth = 1 and 108 columns, so a 1080-entry
     * recording buffer.
     */
    private void calcDot() {
        final float h = mHeight / rowRectCount;
        rowWidth = h;
        columnWidth = h;
        dotWidth = h / 10f;
        columnRectCount = (int) (mWidth / h);
    }

    /**
     * calcDot overwrites this value on the next measure or setRecode(true).
     */
    public void setCount(int column) {
        columnRectCount = column;
    }
}
