/*
 * Draws a scrollable ECG strip: a grid of small and large squares, one-second labels along the
 * bottom, and the signal as a smooth curve. setOriginSign stores the samples and asks for a
 * redraw. onMeasure turns the samples into a value range, a grid height and a per-sample spacing,
 * and sizes the view from them. onDraw then draws the grid and the curve using those measured
 * fields together with the power and ecgType values. Until the view is first measured with a
 * non-empty signal, the default grid of three squares above and one below is used.
 */
package com.evmero.zaltevia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.sql.SqlHelperFunctions;
import com.evmero.zaltevia.util.SpUtil;

import java.util.Arrays;

/**
 * 使用贝塞尔曲线
 *
 */
public class PttEcgView extends View {
    private static final String TAG = "PttEcgView";
    //每个点之间的横向距离
    private float mOneDotWidth = 1.0f;
    //纵向的大格子数量
    private int mCountUpBigQuto = 3;
    private int mCountDownBigQuto = 1;
    /**
     * Small squares from top to bottom of the grid, five per large square; getVerBigQutoCount
     * recomputes it.
     */
    private int mCountVerLittleQuto = 5 * (mCountUpBigQuto + mCountDownBigQuto);

    /**
     * Clipped signal range in raw units from getMinMaxValue; the maximum is at least 0 and the
     * minimum at most 0, so zero is always inside the range.
     */
    private int mValueMax = 0;
    private int mValueMin = 0;

    /**
     * Raw units per large square, equal to five small squares of 175 units each.
     */
    private static final int BIGQUTO_VER_VALUE = 875;
    private static final int LITTLE_QUTO_VALUE = 175;

    private float mLittleQutoWidth = 0;

    Paint mLinePiant;
    Paint mTextPaint;

    Paint mGridLinePiant;
    Paint mGridLineBlackPiant;
    float textHight = 12;

    /**
     * Width the horizontal grid lines span; onMeasure and setCustomMeasure overwrite it.
     */
    private int mScreenWidth = 10;
    int ecgType = 0;

    private static final int ONESECOND_BIGQUTOCOUNT = 5;
    private static final int BPL = 5;
    Context mContext;

    /**
     * Samples per second; one second of samples spans 25 small squares horizontally.
     */
    public static int SAMPLING_RATE = 512;

    public PttEcgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
        mContext = context;
        mLittleQutoWidth = dp2px(context, 5);
        textHight = dp2px(context, textHight);
        ecgType = SpUtil.getInt(context, "ecg_function_int", 0);
    }

    /**
     * Adds 0.5 before truncating so the result rounds; with density 3, 12dp gives 36.5, which
     * becomes 36.
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    private void initPaint() {
        int color_normal = getResources().getColor(R.color.ecg_line_bg_normal);
        int color_bold = getResources().getColor(R.color.ecg_line_bg_bold);

        int color_line = getResources().getColor(R.color.ecg_line);

        mLinePiant = new Paint();
        mLinePiant.setColor(color_line);

        mLinePiant.setStrokeCap(Paint.Cap.ROUND);
        mLinePiant.setStyle(Paint.Style.STROKE);
        mLinePiant.setStrokeWidth(4F);

        mTextPaint = SqlHelperFunctions.createAntiAliasPaint(mLinePiant, true);
        mTextPaint.setColor(color_bold);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setStrokeWidth(15f);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextSize(27f);

        mGridLinePiant = new Paint();
        mGridLinePiant.setColor(color_normal);
        mGridLinePiant.setStrokeWidth(2F);
        mGridLinePiant.setStrokeCap(Paint.Cap.ROUND);

        mGridLineBlackPiant = SqlHelperFunctions.createAntiAliasPaint(mGridLinePiant, true);
        mGridLineBlackPiant.setColor(color_bold);
        mGridLineBlackPiant.setStrokeWidth(2.0f);
        mGridLineBlackPiant.setStrokeCap(Paint.Cap.ROUND);
        mGridLineBlackPiant.setAntiAlias(true);

    }


    /**
     * Only triggers a redraw; the grid size and sample spacing change on the next measure pass.
     */
    public void setOriginSign(int[] originSign) {
        mSignal = originSign;
        invalidate();
    }

    private int power = 0;

    /**
     * Does not invalidate, so the new scale shows on the next draw.
     */
    public void setPower(int pow, int ecgType) {
        power = pow;
        this.ecgType = ecgType;
    }

    private int[] mSignal;

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Log.i(TAG, "onDraw=");
        //画小格子
        for (int i = 0; i <= mCountVerLittleQuto; i++) {
            float y = i * mLittleQutoWidth;
            // Every fifth horizontal line is bold and marks a large-square boundary.
            if (i % 5 == 0) {
                canvas.drawLine(0, y, mScreenWidth, y, mGridLineBlackPiant);
            } else {
                canvas.drawLine(0, y, mScreenWidth, y, mGridLinePiant);
            }
        }

        if (mSignal == null) {
            return;
        }

        float y = mCountVerLittleQuto * mLittleQutoWidth;

        for (int i = 0; i < mSignal.length; i++) {
            float x = i * mLittleQutoWidth;
            // Vertical lines sit one small square apart, one per sample index; every 25th line
            // (five large squares, one second) extends below the grid and gets a seconds label.
            if (i % 5 == 0) {
                canvas.drawLine(x, 0, x, y, mGridLineBlackPiant);
                if (i % 25 == 0) {
                    canvas.drawLine(x, 0, x, y + textHight, mGridLineBlackPiant);
                    String xlabel = i / 25 + "s";
                    canvas.drawText(xlabel, x + textHight / 2, y + textHight, mTextPaint);
                }
            } else {
                canvas.drawLine(x, 0, x, y, mGridLinePiant);
            }
        }

        PointF[] points = new PointF[mSignal.length];
        int j = 0;
        for (int data : mSignal) {
            // All points are filled here, so getCubicLinePath never meets a null neighbour.
            points[j] = new PointF(j * mOneDotWidth, getRowY(data, power));
            j++;
        }
        Path mCubicLinePath = getCubicLinePath(points);
        canvas.drawPath(mCubicLinePath, mLinePiant);
    }

    /**
     * The zero baseline sits below the upper large squares, and a positive value moves the point
     * upward. In the default branch each 175 raw units is one small square. With a small square of
     * 10px, three upper squares and a value of 350, y is 150 - 20 = 130. The result is clamped to
     * the grid.
     */
    private float getRowY(int signalRowBasePercent, int powerpercent) {
        float maxY = (mCountUpBigQuto + mCountDownBigQuto) * BPL * mLittleQutoWidth;
        float y;
        if (ecgType == 2) {
            y = mCountUpBigQuto * BPL * mLittleQutoWidth - signalRowBasePercent / (float) LITTLE_QUTO_VALUE * mLittleQutoWidth;
            // With power 0, type 2 uses the default scale of 175 units per small square.
            if (powerpercent != 0) {
                float powerPer = (float) (signalRowBasePercent * 1.0f / (Math.pow(2, 17) * powerpercent / 10000.0)) * mLittleQutoWidth;
                y = mCountUpBigQuto * BPL * mLittleQutoWidth - powerPer;
            }
        } else if (ecgType == 5 || ecgType == 6 || ecgType == 8) {
            float powerPer = (signalRowBasePercent * 0.8f / 1000f) * 10 * mLittleQutoWidth;
            y = mCountUpBigQuto * BPL * mLittleQutoWidth - powerPer;
        } else if (ecgType == 9 || ecgType == 10) {
            // Type 9 always uses a power of 21. Type 10 replaces zero with 1 so the divisor is
            // never zero.
            if (ecgType == 9) {
                powerpercent = 21;
            } else if (powerpercent == 0) {
                powerpercent = 1;
            }
            // The divisor is computed in int arithmetic before it is converted to float.
            float powerPercent = signalRowBasePercent * 1000f * 1.2f / (powerpercent * 1024 * 2048) * 10 * mLittleQutoWidth;
            y = mCountUpBigQuto * BPL * mLittleQutoWidth - powerPercent;
        } else if (ecgType == 4 || ecgType == 11) {
            //总共有24位，符号位是最高位，所以只有23位是数据位
            float powerPer = (float) (signalRowBasePercent * 1.8f / (Math.pow(2, 23) * 20 / 10000.0)) * mLittleQutoWidth;
            y = mCountUpBigQuto * BPL * mLittleQutoWidth - powerPer;
        } else {
            y = mCountUpBigQuto * BPL * mLittleQutoWidth - signalRowBasePercent / (float) LITTLE_QUTO_VALUE * mLittleQutoWidth;

        }
        y = (y > maxY) ? maxY : y;
        y = (y < 0) ? 0 : y;
        return y;
    }


    /**
     * Each pair of neighbours is joined by a cubic segment whose two control points sit at the
     * horizontal midpoint, at the start and end heights. This gives flat tangents at every sample.
     * With fewer than two points the path stays empty.
     */
    private Path getCubicLinePath(PointF[] pointFs) {
        Path path = new Path();
        for (int i = 0; i < pointFs.length; i++) {
            PointF currentPoint = pointFs[i];
            if (i != pointFs.length - 1) {
                PointF nextPoint = pointFs[i + 1];
                if (nextPoint == null) {
                    continue;
                } else {
                    float wt = (currentPoint.x + nextPoint.x) / 2;
                    PointF point3 = new PointF();
                    PointF point4 = new PointF();
                    point3.x = wt;
                    point3.y = currentPoint.y;

                    point4.x = wt;
                    point4.y = nextPoint.y;

                    if (i == 0) {
                        path.moveTo(currentPoint.x, currentPoint.y);
                    }

                    path.cubicTo(point3.x, point3.y, point4.x, point4.y, nextPoint.x, nextPoint.y);
                }
            }
        }
        return path;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Takes the width the parent offers; the height comes from super's measurement.
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measuredHeight = getMeasuredHeight();
        Log.i(TAG, "---------------");
        Log.i(TAG, "onMeasure: measuredWidth:" + measuredWidth + ",measuredHeight=" + measuredHeight);
        mScreenWidth = measuredWidth;
        // If there is a signal, init replaces the super dimensions with computed ones through
        // setMeasuredDimension.
        init();

    }


    private void init() {

        // An empty signal keeps the default grid and the size super measured.
        if (mSignal == null||mSignal.length<1) {
            return;
        }
        getMinMaxValue(mSignal);
        getVerBigQutoCount();
        setCustomMeasure();
    }


    private void getMinMaxValue(int[] mSignal) {
        int threshold = 10;
        int start = 0;
        // Long recordings skip their first 3000 samples and discard more outliers. The range is
        // taken from the threshold-th smallest and the threshold-th largest values. For 1000
        // samples these are array[9] and array[990].
        if (mSignal.length < 3100) {
            threshold = 10;
        } else {
            threshold = 50;
            start = 3000;
        }

        int length = mSignal.length - start;
        // With too few samples to trim, the range defaults to one large square above zero and
        // three small squares below.
        if (length < threshold * 2) {
            mValueMax = BIGQUTO_VER_VALUE;
            mValueMin = -(3 * LITTLE_QUTO_VALUE);
        } else {
            int[] array = new int[mSignal.length - start];
            for (int i = start; i < mSignal.length; i++) {
                array[i - start] = mSignal[i];
            }

            Arrays.sort(array);
            Log.i(TAG, "array:" + Arrays.toString(array));
            mValueMin = array[threshold - 1];
            mValueMax = array[array.length - threshold];
            Log.i(TAG, "最小值=" + mValueMin + ",最大值=" + mValueMax);
        }

        mValueMax = mValueMax < 0 ? 0 : mValueMax;
        mValueMin = mValueMin > 0 ? 0 : mValueMin;
    }


    /**
     * 计算出来垂直方向的大格子数格
     */
    private void getVerBigQutoCount() {
        // Each side gets as many whole large squares as the range needs, plus two, up to ten. For
        // a maximum of 2000 and a minimum of -600 this gives 4 up and 2 down, 30 small squares.
        // The upper side is then raised to at least the lower side.
        mCountUpBigQuto = Math.abs(mValueMax) / BIGQUTO_VER_VALUE + 2;
        mCountDownBigQuto = Math.abs(mValueMin) / BIGQUTO_VER_VALUE + 2;
        mCountUpBigQuto = Math.min(mCountUpBigQuto, 10);
        mCountDownBigQuto = Math.min(mCountDownBigQuto, 10);
        mCountUpBigQuto = Math.max(mCountUpBigQuto, mCountDownBigQuto);
        mCountVerLittleQuto = 5 * (mCountUpBigQuto + mCountDownBigQuto);
        Log.i(TAG, "顶部大格子=" + mCountUpBigQuto + ",底部大格子=" + mCountDownBigQuto + ",垂直方向的大格子:" + (mCountUpBigQuto + mCountDownBigQuto) + ",小格子:" + mCountVerLittleQuto);
    }

    /**
     * 设置计算后的宽高
     */
    private void setCustomMeasure() {
        // One second spans five large squares. With 10px small squares that is 250px, so 250 / 512
        // ≈ 0.49px per sample.
        float sixSingnalWidth = mLittleQutoWidth * ONESECOND_BIGQUTOCOUNT * BPL;
        mOneDotWidth = sixSingnalWidth / (float) SAMPLING_RATE;
        Log.i(TAG, "每个点的之间的宽度:" + mOneDotWidth);

        int computeWidth = (int) (mOneDotWidth * mSignal.length);
        // The extra text height leaves room below the grid for the seconds labels.
        int computeHeight = (int) (mLittleQutoWidth * mCountVerLittleQuto + textHight);
        setMeasuredDimension(computeWidth, computeHeight);
        // Makes the horizontal grid lines span the same width as the curve.
        mScreenWidth = computeWidth;
        Log.i(TAG, "小格子宽度=" + mLittleQutoWidth + ",数据长度=" + mSignal.length + ",水平方向宽度:" + computeWidth + ",垂直方向高度:" + computeHeight);
    }
}
