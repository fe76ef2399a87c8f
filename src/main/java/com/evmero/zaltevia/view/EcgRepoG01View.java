/*
 * Draws a recorded ECG as stacked rows of graph paper, with each row holding a whole number of
 * seconds of samples. A measure pass fits the squares to the width, cuts the samples into rows by
 * the sampling rate and sets the height from the row count. onDraw then draws each row's grid,
 * second labels and smoothed curve. Callers pass in samples, per-sample gains and a type through
 * setOriginSign, which asks for both layout and redraw, because drawing reads the row sizes that
 * the measure pass leaves in the fields.
 */
package com.evmero.zaltevia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.sql.SqlHelperFunctions;

import java.util.Arrays;

public class EcgRepoG01View extends View {

    private static final String TAG = EcgRepoG01View.class.getSimpleName();
    /**
     * Big squares per second of trace. With BPL small squares each, one second spans 25 small
     * squares, which is why drawGrid labels every 25th line.
     */
    private static final int ONESECOND_BIGQUTOCOUNT = 5;
    private int HOR_SECOND = 1;//其值由ONESECOND_BIGQUTOCOUNT 决定
    private static final int BPL = 5;//BPL = 横坐标大格的小格数
    /**
     * Static, so a rate set through setDrawFrequency on one instance is used by every instance of
     * this view.
     */
    private static int SAMPLING_RATE = 512;//下位机发下来的采样率

    // 每个队列的采样点数量
    private int mOneHorAllDotCount = 1;
    /**
     * Horizontal pixels per sample, set so that one second of samples spans exactly 25 small
     * squares.
     */
    private float mOneDotWidth = 1;
    // 竖的队列数
    private int mVerQueueCount = 1;
    //基线上方和下方的大格数
    private int mCountUpBigQuto = 3;
    private int mCountDownBigQuto = 1;
    //屏幕宽度方向大格的格数
    private int mCountHorBigQuto = 1;
    //屏幕高度方向小格的格数
    private int mCountVerLittleQuto = 1;
    //屏幕宽度方向小格的格数
    private int mCountHorLittleQuto = 1;
    //竖队列内的最大值 最小值
    private int mValueMax = 0;
    private int mValueMin = 0;
    Paint mLinePiant;
    Paint mTextPaint, mGridLineBlackPiant;
    private float mLittleQutoWidth = 5;//屏幕上一小格的宽度值
    //大格之间，小坐标的预留高度
    float textHight = 12;
    //屏幕宽度
    private int mScreenWidth = 10;
    Paint mGridLinePiant;
    /**
     * Per-sample gains read at the same index as filterSignals, so this array must be at least as
     * long as the signal array.
     */
    private int[] pows;
    //所有的数据相关
    private int[] filterSignals;
    /**
     * Gap between rows, 1.5 times the label text height, which holds the second ticks and labels
     * under each row.
     */
    float diffInBigQuto = 0;
    /**
     * Selects the scaling used in getRowY.
     */
    int ecgType = 2;
    //秒的单位文字
    String mStrSecond = "";
    Context mContext;
    public int ecgDetectType = 4;

    public EcgRepoG01View(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
        mContext = context;
        // Converted to pixels here, but init resets it and getHorBigQutoCount stretches it on
        // every measure pass.
        mLittleQutoWidth = dp2px(context, mLittleQutoWidth);
        textHight = dp2px(context, textHight);
        diffInBigQuto = textHight * 1.5f;
    }

    public static int dp2px(Context context, float dpVal) {
        // Adding 0.5 before the cast rounds positive values to the nearest pixel: 5dp at density
        // 2.75 gives 13.75 + 0.5, so 14.
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dp(Context context, float pxVal) {
        return (int) (pxVal / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private void drawGrid(Canvas canvas) {
        if (filterSignals == null) {
            return;
        }
        // 画横坐标轴的格子
        //一个大格小格一共有多高
        float bigHeight = mLittleQutoWidth * mCountVerLittleQuto;
        for (int i = 0; i < mVerQueueCount; i++) {
            // Each row's top sits one row height plus the label gap below the previous row's top.
            float trans = (bigHeight + diffInBigQuto) * i;
            for (int j = 0; j <= mCountHorLittleQuto; j++) {
                if (j % 5 == 0) {
                    canvas.drawLine(mLittleQutoWidth * j, 0 + trans, mLittleQutoWidth * j, trans + bigHeight, mGridLineBlackPiant);
                } else {
                    canvas.drawLine(mLittleQutoWidth * j, 0 + trans, mLittleQutoWidth * j, trans + bigHeight, mGridLinePiant);
                }
                // 画竖坐标
                int allWidthLittleQuto = mCountHorLittleQuto;
                // Every 25 small squares is one second. The line gets a tick into the gap below
                // the row, skipped at the right edge, and a label counting seconds from the start
                // of the record. For example, row 2 with two seconds per row labels j = 25 as 5.
                if (j % 25 == 0) {
                    if (j != allWidthLittleQuto) {
                        canvas.drawLine(mLittleQutoWidth * j, bigHeight + trans, mLittleQutoWidth * j, bigHeight + trans + textHight, mGridLineBlackPiant);
                    }
                    //横坐标，应该为多少秒
                    int secondInQuto = i * HOR_SECOND;
                    int curSecond = 1 * (j / 25) + secondInQuto;
                    String str_second = curSecond + mStrSecond;
                    canvas.drawText(str_second, mLittleQutoWidth * j + textHight / 2, bigHeight + trans + textHight, mTextPaint);
                }
            }
            // 画横坐标
            for (int j = 0; j <= mCountVerLittleQuto; j++) {
                if (j % 5 == 0) {
                    canvas.drawLine(0, mLittleQutoWidth * j + trans, mScreenWidth, mLittleQutoWidth * j + trans, mGridLineBlackPiant);
                } else {
                    canvas.drawLine(0, mLittleQutoWidth * j + trans, mScreenWidth, mLittleQutoWidth * j + trans, mGridLinePiant);
                }
            }
        }

        for (int i = 0; i < mVerQueueCount; i++) {
            //数据
            // 画曲线
            // 计算一个元素的值,翻转的
            PointF[] oneSection = new PointF[mOneHorAllDotCount];
            for (int k = 0; k < mOneHorAllDotCount; k++) {
                if (i * mOneHorAllDotCount + k < filterSignals.length) {
                    int byteData = filterSignals[i * mOneHorAllDotCount + k];
                    float y = getRowY(byteData, i, pows[i * mOneHorAllDotCount + k]);
                    if (y != 999999f) {
                        PointF pointF = new PointF(k * mOneDotWidth, y);
                        oneSection[k] = pointF;
                    } else {
                        oneSection[k] = null;
                    }
                }
            }
            // Each row gets its own path, so the curve is never joined across rows.
            canvas.drawPath(getCubicLinePath(oneSection), mLinePiant);
        }
    }

    /**
     * Joins the points with cubic Bezier segments whose two control points sit at the segment's
     * middle x, one at each end's height, so the curve leaves and enters every sample flat. The
     * path starts at the first point, and a segment is drawn only when the next point is not null.
     */
    private Path getCubicLinePath(PointF[] vertexs) {
        Path path = new Path();
        for (int i = 0; i < vertexs.length; i++) {
            PointF curVertex = vertexs[i];
            if (i != vertexs.length - 1) {
                PointF nextVertex = vertexs[i + 1];
                if (nextVertex != null) {
                    float halfX = (curVertex.x + nextVertex.x) / 2;
                    PointF bezierVertex1 = new PointF();
                    PointF bezierVertex2 = new PointF();
                    bezierVertex1.x = halfX;
                    bezierVertex1.y = curVertex.y;
                    bezierVertex2.x = halfX;
                    bezierVertex2.y = nextVertex.y;
                    if (i == 0) {
                        path.moveTo(curVertex.x, curVertex.y);
                    }
                    path.cubicTo(bezierVertex1.x, bezierVertex1.y, bezierVertex2.x, bezierVertex2.y,
                            nextVertex.x, nextVertex.y);
                }
            }
        }
        return path;
    }

    // 获取y的位置
    private float getRowY(int byteData, int h, int pow) {
        float trans = (h * (mLittleQutoWidth * mCountVerLittleQuto + diffInBigQuto));
        // The baseline sits mCountUpBigQuto big squares (25 small squares) below the row top, and
        // the value in small squares is subtracted so that positive samples rise.
        float y = (mCountUpBigQuto * BPL * mLittleQutoWidth + trans) - 0;
        //根据大小电压来画线
        if (ecgType == 2) {
            double tempZoom = Math.pow(2, 17);
            // A zero gain leaves the point on the baseline instead of dividing by zero.
            if (pow != 0) {
                y = y - (float) ((byteData * 1.0f) / (tempZoom * pow / 10000)) * mLittleQutoWidth;
            }
        } else if (ecgType == 4
                || ecgType == 11) {
            double tempZoom = Math.pow(2, 23);
            // This is 20 * 2^23 / 10000, about 16777.2, so a sample of 16777 maps to about 1.8
            // small squares.
            tempZoom = 20 * tempZoom / (10000);
            float value;
            if (ecgDetectType == 2 && ecgType == 11) {
                value = byteData / 10f;
            } else {
                value = (float) (byteData * 1.8f / tempZoom);
            }
            y = y - value * mLittleQutoWidth;
        } else if (ecgType == 5
                || ecgType == 6
                || ecgType == 8) {
            // A sample of 1250 gives 1250 * 0.8 / 1000 * 10 = 10 small squares, two big squares
            // above the baseline.
            float tempZoom = byteData;
            tempZoom = tempZoom * 0.8f / 1000;
            tempZoom *= 10;
            y = y - (tempZoom * mLittleQutoWidth);
        } else if (ecgType == 9
                || ecgType == 10) {
            float tempZoom = byteData;
            if (ecgDetectType == 2) {
                tempZoom = tempZoom / 10f;
            } else {
                // Type 9 always uses 21 as the divisor, while type 10 uses the gain, with zero
                // replaced by 1 so the division below stays finite.
                int public_dn = pow;
                if (ecgType == 9) {
                    public_dn = 21;
                } else if (public_dn == 0) {
                    public_dn = 1;
                }
                tempZoom = tempZoom * 1000 * 1.2f / (public_dn * 2 * 1024 * 1024);
                tempZoom *= 10;
            }
            // 计算y点 ，，一毫伏
            y = y - (tempZoom * mLittleQutoWidth);
        }


        // Clamping keeps the point inside its own row, from the row top down to the bottom 50
        // small squares lower, so large samples draw flat at the edge instead of crossing into a
        // neighbouring row.
        float end = (mCountDownBigQuto + mCountUpBigQuto) * BPL * mLittleQutoWidth + trans; // 一个队列的结尾
        float start = trans; // 一个队列的开始点
        if (y > end) {
            y = end;
        } else if (y < start) {
            y = start;
        }
        return y;
    }

    // 获取大的竖格格数
    private void getVerBigQutoCount() {
        // Five big squares above and five below the baseline give rows 50 small squares tall.
        mCountUpBigQuto = 5;
        mCountDownBigQuto = 5;
        mCountUpBigQuto = 5;
        mCountDownBigQuto = 5;
        //固定为5
        mCountUpBigQuto = 5;
        mCountVerLittleQuto = (mCountDownBigQuto + mCountUpBigQuto) * BPL;
    }

    // 获取大的横格格数, 一个大格为5小格
    private void getHorBigQutoCount() {
        int mLittleQutoWidthCount = (int) (mScreenWidth / mLittleQutoWidth);
        mCountHorLittleQuto = mLittleQutoWidthCount;
        mCountHorBigQuto = mCountHorLittleQuto / BPL; // 横坐标有多少个大格
        // Whole seconds only, and at least one: a width under 25 small squares (or none yet)
        // still gets a one-second row, of narrower squares.
        HOR_SECOND = Math.max(1, mCountHorBigQuto / ONESECOND_BIGQUTOCOUNT);
        mCountHorBigQuto = HOR_SECOND * ONESECOND_BIGQUTOCOUNT;
        // The width is fitted to whole seconds. For example, 1080 px with 15 px squares gives 72
        // small squares and 14 big ones, so two seconds; the squares are then widened to 1080 / 50
        // = 21.6 px.
        mLittleQutoWidth = (float) mScreenWidth / (HOR_SECOND * 5 * BPL);
        mCountHorLittleQuto = HOR_SECOND * 5 * BPL;
    }

    // 获取竖的队列数量
    private void getVerQueenCount() {
        // Each row holds SAMPLING_RATE samples per second, and the row count rounds up: 5000
        // samples at 1024 per row give 5 rows, the last one partial. A zero rate makes the modulo
        // below divide by zero, so the rate must be positive.
        mOneHorAllDotCount = SAMPLING_RATE * HOR_SECOND;
        int length = filterSignals.length;
        if (length % mOneHorAllDotCount == 0) {
            mVerQueueCount = length / mOneHorAllDotCount;
        } else {
            mVerQueueCount = length / mOneHorAllDotCount + 1;
        }
        // This is 25 small squares per second divided by samples per second: 21.6 * 25 / 512 is
        // about 1.05 px, so 1024 samples fill the 1080 px row.
        mOneDotWidth = mLittleQutoWidth * BPL * BPL / SAMPLING_RATE;
    }

    //初始化
    private void init() {
        // With no data, the size chosen by super.onMeasure is kept.
        if (filterSignals == null || filterSignals.length < 1) {
            setNullDataView();
            return;
        }
        // Each pass starts from the 5dp width, because getHorBigQutoCount overwrites it with the
        // stretched one.
        mLittleQutoWidth = dp2px(mContext, 5);
        /*获取最大值和最小值，计算浮动有多高*/
        getMinMaxValue(filterSignals);
        /* 获取每个队列的大格或者小格数目 */
        getVerBigQutoCount();// 获取竖的大格数目
        getHorBigQutoCount();//获取横的小格数目
        /* 获取有多少个队列  以及每个队列的点个数*/
        getVerQueenCount();// 获取竖的队列
        /* 依次设置宽高大小 */
        setCustomMeasure();
    }

    private void setNullDataView() {
        //什么也不干，初始是没有数据的
    }

    /**
     * 初始化ecg的画笔，包括格子和曲线的画笔
     */
    private void initPaint() {
        mStrSecond = getResources().getString(R.string.count_down_seconds);
        int squareGray = getResources().getColor(R.color.ecg_line_bg_normal);
        int lineColorBlack = getResources().getColor(R.color.ecg_line_bg_bold);
        int lineColor = getResources().getColor(R.color.ecg_line);
        // 曲线画笔
        mLinePiant = new Paint();
        mLinePiant.setColor(lineColor);
        mLinePiant.setStrokeCap(Paint.Cap.ROUND);
        mLinePiant.setStyle(Paint.Style.STROKE);
        mLinePiant.setStrokeWidth(4);// 线宽
        // 文字画笔
        mTextPaint = SqlHelperFunctions.createAntiAliasPaint(mLinePiant, true);
        mTextPaint.setColor(lineColorBlack);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setStrokeWidth(15);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextSize(27);
        // 格子画笔
        mGridLinePiant = new Paint();
        mGridLinePiant.setColor(squareGray);
        mGridLinePiant.setStrokeWidth(2);
        mGridLinePiant.setStrokeCap(Paint.Cap.ROUND);
        // 粗格子画笔
        mGridLineBlackPiant = SqlHelperFunctions.createAntiAliasPaint(mGridLinePiant, true);
        mGridLineBlackPiant.setColor(lineColorBlack);
        mGridLineBlackPiant.setStrokeWidth(2);
        mGridLineBlackPiant.setStrokeCap(Paint.Cap.ROUND);
        mGridLineBlackPiant.setAntiAlias(true);
    }

    //获取最大值和最小值
    private void getMinMaxValue(int[] filterSignals) {
        int length = filterSignals.length;
        int sum = 10;
        int left = 0;
        if (length >= 3100) {
            left = 3000;
            sum = 50;
        }
        if (length - left < sum * 2) {
            mValueMax = 35 * 25;
            mValueMin = -21 * 25;
        } else {
            //对数据进行排序
            int[] array = new int[length - left];
            for (int i = left; i < length; i++) {
                array[i - left] = filterSignals[i];
            }
            Arrays.sort(array);
            mValueMin = array[sum - 1];
            mValueMax = array[(length - left) - sum];
        }
        if (mValueMax < 0) {
            mValueMax = 0;
        }
        if (mValueMin > 0) {
            mValueMin = 0;
        }
    }

    /**
     * 和onDraw一样，可以调用这个方法，来重绘界面
     */
    public void setOriginSign(int[] originSigns, int[] originPows, int ecgType, int ectDetectType) {
        // Row count and height are recomputed when onMeasure runs, so a new measure pass is asked
        // for as well as a redraw.
        filterSignals = originSigns;
        this.ecgDetectType = ectDetectType;
        pows = originPows;
        this.ecgType = ecgType;
        requestLayout();
        invalidate();
    }

    /**
     * 在这里测量宽和高
     */
    private void setCustomMeasure() {
        int queueCount = mVerQueueCount;
        float verLineLength = mCountVerLittleQuto * queueCount * mLittleQutoWidth;
        float bigQutoCount = diffInBigQuto;//队列之间的间隔高度
        float verLineBigLength = bigQutoCount * queueCount;
        // Height is the row count times (50 small squares plus the label gap): 5 rows of 50 * 21.6
        // + 54 px give 5670 px.
        int height = (int) (verLineBigLength + verLineLength);
        int width = mScreenWidth;
        setMeasuredDimension(width, height);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 画格子
        drawGrid(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = getMeasuredWidth();
        getMeasuredHeight();
        // The measured width drives the square size, so it must be stored before init runs.
        mScreenWidth = measuredWidth;
        init();
    }

    public void setDrawFrequency(int frequency) {
        Logger.t(TAG).e("采样频率 ================ 》 drawfrequency = " + frequency);
        SAMPLING_RATE = frequency;
        init();
        // The row count and the height follow the rate, so they are measured again.
        requestLayout();
        invalidate();
    }
}
