/*
 * Draws a scrolling ECG trace over a paper-style grid of 30 small rows, with every fifth grid line
 * bold. Each measure pass sizes the grid from the view height, works out how many samples fit
 * across the width at 10 samples per small cell, and resets a buffer of screen Y values to the
 * vertical centre. changeData converts incoming samples to Y values and writes them into that
 * buffer at a wrapping cursor. onDraw then strokes the buffer as smoothed curves, leaving a blank
 * gap just after the cursor so the new trace visibly overwrites the old one.
 */
package com.evmero.zaltevia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.ble.readmanager.multi_lead.enums.ELeadFlag;
import com.evmero.zaltevia.sql.SqlHelperFunctions;
import com.evmero.zaltevia.util.SpUtil;

public class EcgMultiLeadView extends View {
    private static final String TAG = EcgMultiLeadView.class.getSimpleName();

    int ecgLineColor = 0;
    int color_line = 0;
    int color_black = 0;


    /**
     * Length of the last batch given to changeData; onDraw reuses it as the width of the blank gap
     * after the cursor.
     */
    private int item_contents;
    /**
     * Write cursor into heartPositionY, the index just past the newest sample; after changeData it
     * is at most rowEcgCount and is not reset by a remeasure.
     */
    int linePositionX = 0;

    public final static int WAVE_MAGNIFICATION = 10;//波形的放大倍数


    /**
     * Chooses the sample-to-millivolt conversion in getRowY; only 7 and 10 are handled, and any
     * other value gives a flat line at the centre.
     */
    int ecgType = 0;


    /**
     * 一秒钟多少个点点，即频率
     */
    int DRAW_FREQUENCY = 250;
    /**
     * 速度，参与计算 count
     */
    int SPEED = 25;
    /**
     * 每格多少个点,不能为0
     */
    int count = DRAW_FREQUENCY / SPEED;

    Paint mGridPaint;
    Paint mBordGridPaint;
    Paint mLinePaint;

    float mWidth;
    float mHeight;
    //横纵格子的总格子数
    float horizontalTotalGridSize = 1;
    int verticalTotalGridSize = 30; // 纵向30个小格子，每5格一个大格子
    //小格子的宽度
    float smallGridWidth = 1;
    float rowQutoWidth = 1;

    //多导数据步长
    int rowEcgCount = 1;
    float rowEcgWidth = 1;
    float[] heartPositionY;//一个是y轴的数据
    PointF[] mPoints;//一个是真实的点坐标

    @SuppressWarnings("deprecation")
    public EcgMultiLeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.ecgLineColor = context.getResources().getColor(R.color.ecg_line);
        this.color_line = getResources().getColor(R.color.ecg_line_bg_normal);
        this.color_black = getResources().getColor(R.color.ecg_line_bg_bold);
        // Read once here from preferences; setEcgType can change it later.
        ecgType = SpUtil.getInt(context, "ecg_function_int", 0);
        initPaint();
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Logger.t(TAG).i("onMeasure onPagerSetting");
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Every measure pass rebuilds the sizes and the buffer, so a waveform already shown is
        // reset to the baseline.
        onPagerSetting();

    }

    /**
     * 传入数据并刷新
     *
     * @param adcData200Point
     * @param item_contents   数据长度
     */
    public synchronized void changeData(int[] adcData200Point, int[] gainData200Point, int item_contents, int times, ELeadFlag eLeadFlag) {
        // Before the first layout rowEcgCount is still 1, so this creates a one-slot buffer.
        if (heartPositionY == null || heartPositionY.length == 0) {
            initHeartPosition();
        }

        mLinePaint.setColor(ecgLineColor);
        this.item_contents = item_contents;
        //填充新数据
        if (rowEcgCount != 0 && heartPositionY != null) {
            //判断是否满
            linePositionX = linePositionX % rowEcgCount;
            // Folds the cursor back to 0 when it landed exactly on rowEcgCount, and back into
            // range when a remeasure shrank the buffer.
            for (int i = linePositionX; i < linePositionX + this.item_contents; i++) {
                if (i >= rowEcgCount) {
                    // Samples that would pass the end are dropped, not wrapped; -item_contents
                    // makes the += below land on 0. E.g. with 900 slots, cursor 850 and 100
                    // samples: slots 850 to 899 are filled, 50 samples are discarded, the cursor
                    // becomes 0.
                    linePositionX = -item_contents;
                    break;
                }
                heartPositionY[i] = getRowY(adcData200Point[i - linePositionX], gainData200Point[i - linePositionX]);
            }

            linePositionX += item_contents;

            Logger.t(TAG).e(eLeadFlag + "多导刷新-X轴位置：" + linePositionX + " 长度 = " + item_contents + " x轴数据个数 = " + heartPositionY.length + " 间隔 = " + times);
        }
        invalidate();
    }


    public void clearData() {
        linePositionX = 0;
        Logger.t(TAG).i("clearData onPagerSetting");

        // onPagerSetting refills the buffer with the centre value, so the next draw shows a flat
        // line from the left edge.
        mLinePaint.setColor(Color.TRANSPARENT);
        onPagerSetting();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float startXMargin = 0;
        float xWidth = mWidth - startXMargin;
        // 31 horizontal lines from y = 0 to y = mHeight, bold at rows 0, 5, 10 and so on.
        for (int i = 0; i <= verticalTotalGridSize; i++) {
            if (i % 5 == 0) {
                canvas.drawLine(startXMargin, i * rowQutoWidth, xWidth, i * rowQutoWidth, mBordGridPaint);
            } else {
                canvas.drawLine(startXMargin, i * rowQutoWidth, xWidth, i * rowQutoWidth, mGridPaint);
            }
        }


        // The bound is a float, so when the width is not a whole number of cells the last partial
        // cell gets no closing line.
        for (int i = 0; i <= horizontalTotalGridSize; i++) {
            if (i % 5 == 0) {
                canvas.drawLine(i * smallGridWidth, 0, i * smallGridWidth, mHeight, mBordGridPaint);
            } else {
                canvas.drawLine(i * smallGridWidth, 0, i * smallGridWidth, mHeight, mGridPaint);
            }
        }


        // Both arrays are sized from rowEcgCount; a mismatch means the buffer was created before
        // layout.
        if (heartPositionY == null || heartPositionY.length == 0 || mPoints.length != heartPositionY.length) {
            //数据未就绪时不绘制波形
            return;
        }
        for (int i = 0; i < mPoints.length; i++) {
            mPoints[i].x = i * rowEcgWidth;
            mPoints[i].y = heartPositionY[i];
        }
        // The gap starts at the cursor and is as wide as the newest batch.
        drawPath(canvas, mPoints, linePositionX, item_contents);
    }

    /**
     * 绘图
     *
     * @param canvas
     * @param points        所有的点
     * @param splitPosition 第一组点集合结束的索引
     * @param newPointCount 需要隔断的点数
     */
    private void drawPath(Canvas canvas, PointF[] points, int splitPosition, int newPointCount) {

        PointF[] pointFs_1;//第一组数据
        PointF[] pointFs_2;//第二组需要隔断的数据
        PointF[] pointFs_3;//第三组数据

        // Splits points into the samples up to the cursor, a gap of newPointCount points drawn
        // transparent, and the remaining older samples.
        int allCount = points.length;

        // Cursor at 0 after a wrap: the gap covers the first newPointCount slots and everything
        // after it is drawn.
        if (splitPosition <= 0) {
            //第一组合并
            pointFs_1 = new PointF[0];
            pointFs_2 = new PointF[newPointCount];
            pointFs_3 = new PointF[allCount - newPointCount];
            for (int i = 0; i < points.length; i++) {
                if (i < newPointCount) {
                    pointFs_2[i] = points[i];
                } else {
                    pointFs_3[i - newPointCount] = points[i];
                }
            }
        } else if (splitPosition + newPointCount >= allCount) {
            //第三组合并
            int count2 = allCount - splitPosition;
            int count3 = newPointCount - count2;
            pointFs_1 = new PointF[splitPosition];
            pointFs_2 = new PointF[count3];
            pointFs_3 = new PointF[0];
            for (int i = 0; i < points.length; i++) {
                if (i < splitPosition) {
                    pointFs_1[i] = points[i];
                } else if (i < splitPosition + count3) {
                    pointFs_2[i - splitPosition] = points[i];
                }
            }
        } else {
            pointFs_1 = new PointF[splitPosition];
            pointFs_2 = new PointF[newPointCount];
            // E.g. 900 points, cursor 300, batch 50: 300 drawn, 50 blank (300 to 349), 550 drawn;
            // the index below equals i - 350.
            int count3 = allCount - splitPosition - newPointCount;
            pointFs_3 = new PointF[count3];
            for (int i = 0; i < points.length; i++) {
                if (i < splitPosition) {
                    pointFs_1[i] = points[i];
                } else if (i < splitPosition + newPointCount) {
                    pointFs_2[i - splitPosition] = points[i];
                } else {
                    pointFs_3[count3 - (allCount - i)] = points[i];
                }
            }
        }


        // A transparent stroke in the default blend mode leaves the canvas unchanged, so the
        // middle group shows as a gap.
        drawCubicLine(canvas, pointFs_1, ecgLineColor);
        drawCubicLine(canvas, pointFs_2, Color.TRANSPARENT);
        drawCubicLine(canvas, pointFs_3, ecgLineColor);


    }


    /**
     * 初始化画笔
     */
    private void initPaint() {
        mLinePaint = new Paint();
        mLinePaint.setColor(ecgLineColor);
        // The second call wins; drawCubicLine sets the colour on every draw anyway.
        mLinePaint.setColor(Color.TRANSPARENT);
        mLinePaint.setStrokeCap(Paint.Cap.SQUARE);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(4);

        mGridPaint = SqlHelperFunctions.createAntiAliasPaint(mLinePaint, true);
        mGridPaint.setColor(color_line);
        mGridPaint.setStrokeWidth(2);
        mGridPaint.setStrokeCap(Paint.Cap.ROUND);

        mBordGridPaint = SqlHelperFunctions.createAntiAliasPaint(mGridPaint, true);
        mBordGridPaint.setColor(color_black);
        mBordGridPaint.setStrokeWidth(2);
        mBordGridPaint.setStrokeCap(Paint.Cap.ROUND);
        mBordGridPaint.setAntiAlias(true);

    }

    private void onPagerSetting() {

        // E.g. 300 by 900 pixels: cells of 10 px, 90 cells across, 900 samples, 1 px between
        // samples.
        smallGridWidth = mHeight / verticalTotalGridSize;
        rowQutoWidth = smallGridWidth;
        horizontalTotalGridSize = smallGridWidth > 0 ? mWidth / smallGridWidth : 0;
        //x轴数据总个数
        rowEcgCount = (int) (count * horizontalTotalGridSize);

        //x轴数据每个数据之间的间隔
        rowEcgWidth = mWidth / rowEcgCount;
        mPoints = new PointF[rowEcgCount];

        for (int i = 0; i < mPoints.length; i++) {
            mPoints[i] = new PointF();
        }

        initHeartPosition();

        invalidate();
    }

    private float getRowY(float originData, int gain) {
        float k = mHeight / 2;
        float j = 0;
        float correction = 0;
        if (ecgType == 7) {
            // Both branches scale by WAVE_MAGNIFICATION cells per millivolt, so with 10 px cells
            // 0.5 mV moves the point 50 px.
            float height_Mv = originData * 1000 * 1.8f / 1.6777216e+008f;
            correction = height_Mv * WAVE_MAGNIFICATION * smallGridWidth;
        } else if (ecgType == 10) {
            float height_Mv = originData * 1000 * 1.2f / (gain * 2097152);
            correction = height_Mv * WAVE_MAGNIFICATION * smallGridWidth;
        }
        // Screen y grows downward, so positive values rise above the centre; results are clamped
        // to the view height.
        j = k - correction; //中心点减去校正值
        if (j < 0) {
            j = 0;
        } else if (j > mHeight) {
            j = mHeight;
        }

        return j;
    }

    /**
     * 绘制三次贝塞尔曲线
     *
     * @param canvas
     */
    private void drawCubicLine(Canvas canvas, PointF[] mPoints, int color) {
        // Groups of two points or fewer are not stroked at all.
        if (mPoints != null && mPoints.length > 2) {
            mLinePaint.setColor(color);
            Path path = getCubicLinePath(mPoints);
            canvas.drawPath(path, mLinePaint);
        }
    }

    /**
     * 获取三次贝塞尔曲线的Path
     *
     * @return
     */
    private Path getCubicLinePath(PointF[] mPoints) {
        Path path = new Path();
        for (int i = 0; i < mPoints.length; i++) {
            PointF p = mPoints[i];
            if (i != mPoints.length - 1) {
                PointF endP = mPoints[i + 1];
                // Skips the null slots left in an underfilled gap group.
                if (endP != null) {
                    // Both control points sit at the horizontal midpoint, level with each end, so
                    // every segment leaves and enters flat.
                    float wt = (p.x + endP.x) / 2;
                    PointF p3 = new PointF();
                    PointF p4 = new PointF();
                    float y3 = p.y;
                    float y4 = endP.y;
                    p3.x = wt;
                    p3.y = y3;
                    p4.x = wt;
                    p4.y = y4;
                    if (i == 0) {
                        path.moveTo(p.x, p.y);
                    }
                    path.cubicTo(p3.x, p3.y, p4.x, p4.y,
                            endP.x, endP.y);
                }
            }
        }
        return path;
    }

    private void initHeartPosition() {
        Logger.t(TAG).i("initHeartPosition=" + rowEcgCount);
        // Every slot starts at the centre line, the zero level getRowY uses.
        heartPositionY = new float[rowEcgCount];
        for (int i = 0; i < rowEcgCount; i++) {
            heartPositionY[i] = mHeight / 2;
        }


    }

    /**
     * Affects only samples converted afterwards; values already in the buffer keep their old
     * scaling.
     */
    public void setEcgType(int ecgType) {
        this.ecgType = ecgType;
    }
}
