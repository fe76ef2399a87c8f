/*
 * Draws a scrolling ECG trace over a square grid. The height is split into 30 small cells, and
 * each cell's width holds 10 sample slots. changeData writes samples into heartPositionY at a
 * wrapping write cursor (linePositionX) and requests a redraw. onDraw turns that buffer into
 * points, and drawPath splits them at the cursor so that a 125-slot gap just ahead of the newest
 * sample stays invisible. onMeasure sizes the buffers, so it must run before changeData or onDraw
 * use them.
 */
package com.evmero.zaltevia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.sql.SqlHelperFunctions;

import java.util.ArrayList;
import java.util.List;

public class EcgDetectView extends View {

    private static final String TAG = "EcgDetectView";
    int ecgLineColor = Color.parseColor("#FC5F64");
    int color_black = Color.parseColor("#66333333");
    int color_line = Color.parseColor("#10666666");
    Paint mLinePaint;
    Paint mWhiteRectPaint;
    float mWidth;
    float mHeight;
    Paint mGridPaint;
    Paint mBordGridPaint;

    /**
     * Write cursor into heartPositionY. After each changeData it is the slot just past the newest
     * sample, or 0 after a wrap, and drawPath splits the trace there.
     */
    int linePositionX = 0;
    PointF[] mPoints;

    int HZ = 250;//心电数据采样率
    int SPEED = 25;//走纸速度，每秒的格数
    /**
     * With the defaults this is 250 / 25 = 10 slots per small cell.
     */
    int count = HZ / SPEED;//每个网格的点数

    //横向一屏能显示的网格数。
    float horizontalTotalGridSize = 1;
    //竖直方向上的网格数
    int verticalTotalGridSize = 30;

    float smallGridWidth = 1;

    //每小格竖线中间间隔多少
    float rowQutoWidth = 1;
    //一屏中，横向上有多少个ecg点
    int rowEcgCount = 1;
    //算出每个点之间相隔多远（用屏幕分成若干点）
    float rowEcgWidth = 1;

    public EcgDetectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        mLinePaint = new Paint();
        mLinePaint.setColor(ecgLineColor);
        mLinePaint.setStrokeCap(Cap.SQUARE);
        mLinePaint.setStyle(Style.STROKE);
        mLinePaint.setStrokeWidth(4);

        mWhiteRectPaint = SqlHelperFunctions.createAntiAliasPaint(mLinePaint,true);
        mWhiteRectPaint.setColor(Color.WHITE);
        mWhiteRectPaint.setStrokeCap(Cap.SQUARE);
        mWhiteRectPaint.setStyle(Style.FILL);
        mWhiteRectPaint.setStrokeWidth(4);

        mGridPaint = SqlHelperFunctions.createAntiAliasPaint(mWhiteRectPaint,true);
        mGridPaint.setColor(color_line);
        mGridPaint.setStrokeWidth(2);
        mGridPaint.setStrokeCap(Cap.ROUND);

        mBordGridPaint = SqlHelperFunctions.createAntiAliasPaint(mGridPaint,true);
        mBordGridPaint.setColor(color_black);
        mBordGridPaint.setStrokeWidth(2);
        mBordGridPaint.setStrokeCap(Cap.ROUND);
        mBordGridPaint.setAntiAlias(true);
    }

    /**
     * Y coordinate per sample slot, starting at the vertical centre and overwritten in place by
     * changeData. Slots not yet rewritten keep the previous sweep's values, which drawPath shows
     * to the right of the gap.
     */
    float[] heartPositionY;

    private void onPagerSetting() {//计算网格和点的尺寸
        //画布高度一定能画下横向所有的网格
        smallGridWidth = mHeight / verticalTotalGridSize;
        rowQutoWidth = smallGridWidth;

        //按网格行列数划分行列
        horizontalTotalGridSize = smallGridWidth > 0 ? mWidth / smallGridWidth : 0;//横向网格数
        // Example: a 600 x 300 view gives smallGridWidth 300 / 30 = 10, 60 cells across, 60 x 10 =
        // 600 slots and rowEcgWidth 600 / 600 = 1 px.
        rowEcgCount = (int) (horizontalTotalGridSize * count);//横向网格数 x 每个网格的点数
        rowEcgWidth = mWidth / rowEcgCount;//一个点的宽度（长度）
        mPoints = new PointF[rowEcgCount];

        // Reallocating here resets the trace to the baseline on every measure pass and on
        // clearData.
        initHeartPosition();
    }

    List<Integer> arraylist = new ArrayList<Integer>();
    /**
     * Length of the latest batch given to changeData, passed on to drawPath.
     */
    private int item_contents = 0;
    /**
     * Slots hidden right after the write cursor; at the 250 Hz sample rate that is half a second
     * of trace.
     */
    private final int ecgLineSpace = 125;//线条留点空间

    /**
     * values must hold at least length entries, and a sample equal to Integer.MAX_VALUE leaves its
     * slot's old y. Example with 600 slots, cursor 590 and length 20: slots 590..599 are written,
     * then the end is reached. The cursor is set to -20, so the final += length yields 0. The
     * batch's remaining 10 samples are dropped, not wrapped.
     */
    public synchronized void changeData(int[] values, int length) {
        if (rowEcgCount == 0) {
            return;
        }

        item_contents = length;

        int index = 0;//记录存线的x轴方位

        index = linePositionX % rowEcgCount;
        linePositionX = index;
        // index walks the target slots, while index - linePositionX walks values from 0.
        while (index < length + linePositionX) {
            if (index >= rowEcgCount) {
                linePositionX = -length;
                break;
            }
            if (values[index - linePositionX] != Integer.MAX_VALUE) {
                float y = getRowY(values[index - linePositionX]);
                heartPositionY[index] = y;
            }
            index++;
        }
        Logger.t(TAG).i("changeData: columnCount=" + rowEcgCount + ",linePositionX=" + linePositionX);
        invalidate();
        linePositionX += length;
    }

    /**
     * Resets the cursor and rebuilds the buffers at the current size, leaving a flat baseline.
     */
    public void clearData() {
        linePositionX = 0;
        onPagerSetting();
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //绘制网格----------------
        float offsetHeight = 0;
        float drawHeight = mHeight - offsetHeight;
        float drawWidth = mWidth;
        //画横线，（一行）
        for (int i = 0; i <= verticalTotalGridSize; i++) {

            if (i % 5 == 0) {
                //每5小格为一大格，大格用粗线
                canvas.drawLine(0, rowQutoWidth * i, drawWidth,
                        rowQutoWidth * i, mBordGridPaint);
            } else {
                canvas.drawLine(0, rowQutoWidth * i, drawWidth,
                        rowQutoWidth * i, mGridPaint);
            }
        }
        //画竖线，每个网格一条
        for (int i = 0; i <= horizontalTotalGridSize; i++) {
            if (i % 5 == 0) {
                canvas.drawLine(smallGridWidth * i, 0, smallGridWidth * i,
                        drawHeight, mBordGridPaint);
            } else {
                canvas.drawLine(smallGridWidth * i, 0, smallGridWidth * i,
                        drawHeight, mGridPaint);
            }
        }

        for (int i = 0; i < mPoints.length; i++) {
            PointF p = new PointF(rowEcgWidth * i, heartPositionY[i]);
            mPoints[i] = p;
        }
        drawPath(canvas, mPoints, linePositionX, item_contents);
    }

    /**
     * Splits points into the newly written trace (left, slots before xIndex), a hidden gap
     * starting at xIndex (middle) and the older trace beyond it (right). Example with 600 points
     * and xIndex 200: left is 0..199, middle is 200..324, and right is 325..599 with 275 entries.
     */
    private void drawPath(Canvas canvas, PointF[] points, int xIndex, int length) {

        PointF[] left = null;
        PointF[] middle = null;
        PointF[] right = null;

        int leftLength = xIndex;
        int rightLength = 0;
        int l = points.length;
        // A cursor at 0, just wrapped or cleared, hides the first 125 slots and shows the rest as
        // old trace.
        if (xIndex <= 0) {
            left = new PointF[0];
            middle = new PointF[Math.min(ecgLineSpace, l)];
            right = new PointF[Math.max(0, l - ecgLineSpace)];
            Log.i(TAG, "drawPath: left arr" + l + ",pointX=" + xIndex + ",rightLength=" + (l - ecgLineSpace));
            for (int i = 0; i < points.length; i++) {
                if (i < ecgLineSpace) {
                    middle[i] = points[i];
                } else {
                    right[i - ecgLineSpace] = points[i];
                }
            }
        } else if (xIndex + ecgLineSpace >= l) {
            // Near the end no old trace is shown: left keeps every slot before the cursor, right
            // is empty, and middle slots left unfilled stay null.
            int rightmiddle = ecgLineSpace + xIndex - l;
            Log.i(TAG, "drawPath: right arr" + l + ",pointX=" + xIndex + ",rightLength " + 0);
            left = new PointF[xIndex];
            middle = new PointF[rightmiddle];
            right = new PointF[0];
            for (int i = 0; i < points.length; i++) {
                if (i < xIndex) {
                    left[i] = points[i];
                } else if (i < xIndex + rightmiddle) {
                    middle[i - xIndex] = points[i];
                }
            }
        } else {
            left = new PointF[xIndex];
            middle = new PointF[ecgLineSpace];
            rightLength = l - xIndex - ecgLineSpace;
            right = new PointF[rightLength];
            Log.i(TAG, "drawPath: middle arr" + l + ",pointX=" + xIndex + ",leftLength=" + leftLength + ",middleLength=" + ecgLineSpace + ",right=" + rightLength);
            for (int i = 0; i < points.length; i++) {
                if (i < xIndex) {
                    left[i] = points[i];
                } else if (i < xIndex + ecgLineSpace) {
                    middle[i - xIndex] = points[i];
                } else {
                    // rightLength - (l - i) equals i - xIndex - ecgLineSpace, so right fills from
                    // index 0.
                    right[rightLength - (l - i)] = points[i];
                }
            }

        }

        drawCubicLine(canvas, left, ecgLineColor);
        drawCubicLine(canvas, middle, Color.TRANSPARENT);//不显示这部分
        drawCubicLine(canvas, right, ecgLineColor);
    }

    /**
     * Arrays with two or fewer points are not drawn. The shared mLinePaint gets its colour per
     * call, so TRANSPARENT keeps the gap invisible without affecting the other parts.
     */
    private void drawCubicLine(Canvas canvas, PointF[] points, int color) {
        if (points == null || points.length <= 2) {
            return;
        }
        mLinePaint.setColor(color);
        Path path = getCubicLinePath(points);
        canvas.drawPath(path, mLinePaint);
    }

    /**
     * 画连续的曲线(path格式)
     */
    private Path getCubicLinePath(PointF[] points) {
        Path path = new Path();
        PointF crruPoint;
        PointF nextPoint;
        float controlX;
        PointF controlPoint1;
        PointF controlPoint2;
        // Each adjacent pair becomes a cubic curve whose control points share the midpoint x, the
        // first at the current y and the second at the next y. For example, (0,10) to (2,30) uses
        // controls (1,10) and (1,30).
        for (int i = 0; i < points.length; i++) {
            crruPoint = points[i];
            if (i == points.length - 1) {
                continue;
            }
            nextPoint = points[i + 1];
            // A null successor, such as an unfilled gap slot, adds no curve.
            if (nextPoint == null) {
                continue;
            }

            controlPoint1 = new PointF();
            controlPoint2 = new PointF();
            controlX = (crruPoint.x + nextPoint.x) / 2.0f;
            controlPoint1.x = controlX;
            controlPoint1.y = crruPoint.y;
            controlPoint2.x = controlX;
            controlPoint2.y = nextPoint.y;

            if (i == 0) {
                path.moveTo(crruPoint.x, crruPoint.y);
            }
            path.cubicTo(controlPoint1.x, controlPoint1.y, controlPoint2.x, controlPoint2.y, nextPoint.x, nextPoint.y);

        }
        return path;
    }


    /**
     * 初始化心电点的纵坐标
     */
    private void initHeartPosition() {
        // The centre matches what getRowY returns for a raw value of 0.
        heartPositionY = new float[rowEcgCount];
        for (int i = 0; i < rowEcgCount; i++) {
            heartPositionY[i] = mHeight / 2;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Logger.t(TAG).i("onMeasure");
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);
        onPagerSetting();
    }

    /**
     * 根据传入的原始值，算出画布坐标的实际位置
     */
    private float getRowY(float value) {
        // Positive values move the trace up from the centre. Example: with smallGridWidth 10, a
        // value near 932 gives 1000 x 932 x 1.8 / 16777216 x 10 ≈ 1, which is one cell (10 px)
        // above the centre. Results are clamped to 0..mHeight.
        float v = (mHeight / 2) - (((1000 * value * 1.8f) / 16777216) * 10) * smallGridWidth;
        if (v < 0) {
            v = 0;
        } else if (v > mHeight) {
            v = mHeight;
        }
        return v;
    }



}
