/*
 * Renders an integer signal sampled at 250 per second as stacked rows of ten seconds each over a
 * graph-paper grid, with a seconds ruler under every row. setOriginSign stores the samples and
 * asks for a new layout. onMeasure takes the width and runs init, which derives the trimmed min
 * and max, the vertical square counts, the square size, the row count, the per-sample width and
 * finally the measured height. onDraw reads those shared fields to draw the grid, ruler and one
 * smoothed path per row, so drawing relies on a measure pass having run with the current data.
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

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.sql.SqlHelperFunctions;

import java.util.Arrays;

public class EcgRepoCutView extends View {

    private final static String TAG = "EcgRepoCutView";

    //红黑格子
    Paint mGridLinePiant;//画格子的
    Paint mGridLineBlackPiant;//画黑的格子
    Paint mLinePiant;//画线的
    Paint mTextPaint;//画文字的

    //一秒多少个大格子，表明横坐标拉伸的比例
    private static final int ONESECOND_BIGQUTOCOUNT = 5;

    //拉伸比率
    private int HOR_SECOND = 1;//一行几秒钟
    private int mOneHorAllDotCount = 1;//一行的点数
    private float mOneDotWidth = 1;//一个点占多宽

    //采样率
    private static final int SAMPLING_RATE = 250;

    //一个大格子的小格子数
    private static final int BPL = 5;

    //一个小格子表征的电压值
    private static final int LITTLE_QUTO_VALUE = 175;

    private int[] filterSignals;//需要传递的数据

    private int mVerQueueCount = 1;//展示的行数

    private int mCountUpBigQuto = 3;//纵坐标方向的正方向上的大格子数量
    private int mCountDownBigQuto = 1;//纵坐标方向的负方向上的大格子数量
    private int mCountHorBigQuto = 1;//横向大格子数量
    private int mCountVerLittleQuto = 1;//纵坐标方向的小格子数量
    private int mCountHorLittleQuto = 1;//横向小格子数量

    private int mScreenWidth = 10;//控件宽度

    private int mValueMax = 0;//当前信号的最大值
    private int mValueMin = 0;//当前信号的最小值
    private static final int BIGQUTO_VER_VALUE = 875;//一个大格子的值

    Context mContext;

    /**
     * Field initializers run before this body, so textHight starts at 12 and becomes 12 dp in
     * pixels, e.g. 36 px at density 3. The gap left between rows for the ruler is twice that.
     */
    public EcgRepoCutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
        mContext = context;
        textHight = dp2px(mContext, textHight);
        diffInBigQuto = textHight * 2;

    }

    public static int px2dp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Adding 0.5 rounds to the nearest pixel, e.g. 2.5 dp at density 3 gives 7.5 + 0.5, truncated
     * to 8.
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 画格子
     */
    private void drawGrid(Canvas canvas) {
        if (filterSignals == null) {
            return;
        }
        // Pixel height of one row's grid. Each row's top is offset by that height plus the ruler
        // gap, e.g. 40 squares of 4 px and a 72 px gap put row 2 at y = 464.
        float verQutoDotCount = mCountVerLittleQuto * mLittleQutoWidth;
        for (int j = 0; j < mVerQueueCount; j++) {
            float offsetY = (float) (j) * (verQutoDotCount + diffInBigQuto);
            for (int i = 0; i <= mCountHorLittleQuto; i++) {
                //画竖线
                if (i % BPL == 0) {
                    canvas.drawLine(i * mLittleQutoWidth, 0 + offsetY, i * mLittleQutoWidth, verQutoDotCount + offsetY, mGridLineBlackPiant);
                } else {
                    canvas.drawLine(i * mLittleQutoWidth, 0 + offsetY, i * mLittleQutoWidth, verQutoDotCount + offsetY, mGridLinePiant);
                }

                //画横的尺子
                if (i % (BPL * ONESECOND_BIGQUTOCOUNT) == 0) {
                    if (i != mCountHorLittleQuto) {
                        canvas.drawLine(i * mLittleQutoWidth, verQutoDotCount + offsetY, i * mLittleQutoWidth, verQutoDotCount + offsetY + textHight, mGridLineBlackPiant);
                    }
                    float showWidth = textHight / 2;
                    // The label counts seconds from the start of the recording, e.g. row 1 at i =
                    // 50 gives 1 * 10 + 2 = 12, followed by the resource suffix.
                    canvas.drawText(j * HOR_SECOND + i / (BPL * ONESECOND_BIGQUTOCOUNT) + mStrSecond, i * mLittleQutoWidth + showWidth, offsetY + verQutoDotCount + textHight, mTextPaint);
                }
            }
            for (int k = 0; k <= mCountVerLittleQuto; k++) {
                if (k % BPL == 0) {
                    canvas.drawLine(0, k * mLittleQutoWidth + offsetY, mScreenWidth, (k) * mLittleQutoWidth + offsetY, mGridLineBlackPiant);
                } else {
                    canvas.drawLine(0, k * mLittleQutoWidth + offsetY, mScreenWidth, (k) * mLittleQutoWidth + offsetY, mGridLinePiant);
                }
            }
        }

        //画波形
        for (int s = 0; s < mVerQueueCount; s++) {
            // Holds 2500 points, one per sample. In the last row, slots past the end of the data
            // stay null and getCubicLinePath skips them.
            PointF[] pointFfs = new PointF[mOneHorAllDotCount];
            for (int i = 0; i < mOneHorAllDotCount; i++) {
                if (mOneHorAllDotCount * s + i < filterSignals.length) {
                    float curY = getRowY(filterSignals[s * mOneHorAllDotCount + i], s);
                    if (curY != 999999F) {
                        PointF ptf = new PointF(i * mOneDotWidth, curY);
                        pointFfs[i] = ptf;
                    } else {
                        pointFfs[i] = null;
                    }

                }

            }
            Path cubicPath = getCubicLinePath(pointFfs);
            canvas.drawPath(cubicPath, mLinePiant);
        }
    }

    /**
     * Splits the points into runs of consecutive non-null entries, storing each run's length and
     * exclusive end. For example, [p, p, null, p] gives runs [0,2) and [3,4). Repeated nulls do
     * not open new runs, and a leading null records a zero-length run that is never drawn.
     */
    private void oneLineMultEcg(PointF[] pointFfs, Canvas canvas) {
        int[] everyLineCount = new int[pointFfs.length];
        int[] endIndex = new int[pointFfs.length];
        int count = 0;
        int lineIndex = 0;
        for (int i = 0; i < pointFfs.length; i++) {
            if (pointFfs[i] != null) {
                count += 1;
                if (i == pointFfs.length - 1) {
                    everyLineCount[lineIndex] = count;
                    endIndex[lineIndex] = i + 1;
                }
            } else {
                if (i == 0 || (i != 0 && pointFfs[i - 1] != null)) {
                    endIndex[lineIndex] = i;
                    everyLineCount[lineIndex] = count;
                    count = 0;
                    lineIndex += 1;
                }
            }
        }

        for (int j = 0; j < everyLineCount.length; j++) {
            if (everyLineCount[j] != 0) {
                Log.i(TAG, (endIndex[j] - everyLineCount[j]) + "," + (endIndex[j]));
                // Start index is end minus count, so each path holds only one unbroken run.
                PointF[] newPointFs = Arrays.copyOfRange(pointFfs, endIndex[j] - everyLineCount[j], endIndex[j]);
                Path cubicPath = getCubicLinePath(newPointFs);
                canvas.drawPath(cubicPath, mLinePiant);
            }

        }
    }

    /**
     * 获取平滑的贝塞尔曲线Path
     */
    private Path getCubicLinePath(PointF[] pointFfs) {
        // Each segment joins two neighbours with control points at their mid x, one at each
        // endpoint's y. This gives flat tangents at every sample, so the curve cannot overshoot
        // the sample values. A pair whose second point is null adds nothing.
        Path path = new android.graphics.Path();
        for (int i = 0; i < pointFfs.length; i++) {
            PointF mCurPointF = pointFfs[i];
            if (i == pointFfs.length - 1) {
                continue;
            }
            PointF mNextPointF = pointFfs[i + 1];
            if (pointFfs[i + 1] == null) {
                continue;
            }
            float wt = (mCurPointF.x + mNextPointF.x) / 2;
            PointF p3 = new PointF();
            PointF p4 = new PointF();
            p3.x = wt;
            p3.y = mCurPointF.y;
            p4.x = wt;
            p4.y = mNextPointF.y;
            // moveTo is issued only for index 0; later segments continue from the previous end.
            if (i == 0) {
                path.moveTo(mCurPointF.x, mCurPointF.y);
            }
            path.cubicTo(p3.x, p3.y, p4.x, p4.y, mNextPointF.x, mNextPointF.y);
        }
        return path;
    }

    /**
     * 计算横向的格子数量和小格子宽度
     */
    private void getHorBigQutoCount() {
        // A row always spans 10 seconds, i.e. 50 big and 250 little squares. The square size used
        // for drawing is the one set here, e.g. 1000 px width gives 4 px.
        HOR_SECOND = 10;
        mCountHorBigQuto = HOR_SECOND * ONESECOND_BIGQUTOCOUNT;//(有多少个大格子)
        mCountHorLittleQuto = mCountHorBigQuto * BPL;

        mLittleQutoWidth = (float) mScreenWidth / mCountHorLittleQuto;
    }

    /**
     * 计算纵向的大格子数量
     */
    private void getVerBigQutoCount() {
        // Each direction gets three big squares plus one for every full 875 of amplitude, capped
        // at 10. For example, max 2000 and min -600 give 5 up and 3 down, then 40 little squares
        // in total.
        mCountUpBigQuto = Math.abs(mValueMax) / BIGQUTO_VER_VALUE + 3;
        mCountDownBigQuto = Math.abs(mValueMin) / BIGQUTO_VER_VALUE + 3;

        mCountUpBigQuto = mCountUpBigQuto > 10 ? 10 : mCountUpBigQuto;
        mCountDownBigQuto = mCountDownBigQuto > 10 ? 10 : mCountDownBigQuto;

        // The top half is raised to at least the bottom half, so a large negative swing also adds
        // space above.
        mCountUpBigQuto = mCountUpBigQuto > mCountDownBigQuto ? mCountUpBigQuto : mCountDownBigQuto;

        mCountVerLittleQuto = (mCountUpBigQuto + mCountDownBigQuto) * BPL;
        Logger.t(TAG).i("顶部大格子=" + mCountUpBigQuto + ",底部大格子=" + mCountDownBigQuto + ",垂直方向的大格子:" + (mCountUpBigQuto + mCountDownBigQuto) + ",小格子:" + mCountVerLittleQuto);
    }

    private float mLittleQutoWidth = 2.5f;

    /**
     * 计算行数和每个点的宽度
     */
    private void getVerQueenCount() {
        mOneHorAllDotCount = HOR_SECOND * SAMPLING_RATE;
        int originCount = filterSignals.length;
        // Ceiling division, e.g. 6000 samples at 2500 per row gives 3 rows, the last holding 1000
        // samples.
        if (originCount % mOneHorAllDotCount == 0) {
            mVerQueueCount = originCount / mOneHorAllDotCount;
        } else {
            mVerQueueCount = originCount / mOneHorAllDotCount + 1;
        }

        // 25 squares per second over 250 samples means one sample is a tenth of a square, so 2500
        // samples fill the width exactly, e.g. 0.4 px at 4 px squares.
        mOneDotWidth = mLittleQutoWidth * BPL * ONESECOND_BIGQUTOCOUNT / SAMPLING_RATE;
    }

    /**
     * Each step reads fields written by the one before it. With no data, nothing is set here and
     * the dimensions from super.onMeasure remain.
     */
    private void init() {
        if (filterSignals == null || filterSignals.length < 1) {
            setNullDataView();
            return;
        }

        //1.计算数组中的最大和最小值
        getMinMaxValue(filterSignals);

        //得到竖直方向的大格子数量
        getVerBigQutoCount();
        mLittleQutoWidth = getLittleQutoWidth();
        getHorBigQutoCount();

        //得到行数和每个点的宽度
        getVerQueenCount();

        setCustomMeasure();

    }

    private void setNullDataView() {
    }

    /**
     * 设置画布的尺寸
     */
    private void setCustomMeasure() {

        // Grid height of all rows plus one ruler gap per row, e.g. 40 squares × 3 rows × 4 px + 3
        // × 72 = 696. The height never drops below lowPart.
        int diffCount = mCountVerLittleQuto * mVerQueueCount;
        int mHeight = (int) ((float) diffCount * mLittleQutoWidth + diffInBigQuto * mVerQueueCount);
        Logger.t(TAG).i("mHeight=" + mHeight + ",lowPart=" + lowPart);
        if (mHeight > lowPart) {
            setMeasuredDimension(mScreenWidth, mHeight);
        } else {
            setMeasuredDimension(mScreenWidth, (int) lowPart);
        }
    }

    private float getLittleQutoWidth() {
        //测量减去其他
        lowPart = mScreenWidth * 297f / 210f - dp2px(mContext, 340);
        // Integer division, so this counts little squares for whole seconds in a sixth of the
        // samples, e.g. 15000 samples give 2500 / 250 × 25 = 250. Below 1500 samples it is 0, the
        // float division gives infinity, and the 2.5 dp default wins.
        int horPart = filterSignals.length / 6 / SAMPLING_RATE * (BPL * ONESECOND_BIGQUTOCOUNT);//得出小格子个数
        float horLittleQutoWidth = (float) (mScreenWidth) / horPart;
        int defalutLittle = dp2px(mContext, 2.5f);
        Logger.t(TAG).i("小格子 value=" + horLittleQutoWidth + ",defalutLittle=" + defalutLittle);
        return horLittleQutoWidth > defalutLittle ? defalutLittle : horLittleQutoWidth;
    }

    /**
     * 计算信号的最大值和最小值(去掉两端的极端值)
     */
    private void getMinMaxValue(int[] filterSignals) {

        int dataL = filterSignals.length;
        // Long recordings skip their first 3000 samples and trim 50 values at each end; short ones
        // trim 10. Too few samples remaining falls back to the 875 / -525 pair.
        int galler = dataL < 3100 ? 10 : 50;
        int index = dataL < 3100 ? 0 : 3000;
        int arrayLength = dataL - index;
        if (arrayLength < 2 * galler) {
            mValueMax = 875;//一个大格子
            mValueMin = -525;
        } else {
            int[] newDatas = new int[arrayLength];

            for (int i = index; i < dataL; i++) {
                newDatas[i - index] = filterSignals[i];
            }

            Arrays.sort(newDatas);
            // After sorting, the galler-th smallest and galler-th largest values are taken, e.g.
            // 2000 kept samples give indices 49 and 1950.
            mValueMin = newDatas[galler - 1];
            mValueMax = newDatas[arrayLength - galler];
        }

        // The range always includes zero, so the baseline has squares on both sides.
        mValueMax = mValueMax < 0 ? 0 : mValueMax;
        mValueMin = mValueMin > 0 ? 0 : mValueMin;
    }

    float textHight = 12;
    float diffInBigQuto = 0;
    String mStrSecond = "";
    float lowPart = 1.0F;


    /**
     * 计算信号值在第queueIndex行中的纵坐标
     */
    private float getRowY(int value, int queueIndex) {
        // The baseline sits mCountUpBigQuto big squares below the row top, and each 175 of value
        // lifts the point one square. For example, row 0, 5 squares up and 4 px squares put 875 at
        // 100 − 20 = 80.
        float initY = (mCountVerLittleQuto * mLittleQutoWidth + diffInBigQuto) * queueIndex;
        float yOriginInSum = initY + mCountUpBigQuto * ONESECOND_BIGQUTOCOUNT * mLittleQutoWidth;
        float ecgLength = value / ((float) LITTLE_QUTO_VALUE);//电压所占的格子数量
        float valuePix = ecgLength * mLittleQutoWidth;//电压所占的像素

        float rowvalueY = yOriginInSum - valuePix;

        float limitRowY = initY + (mCountUpBigQuto + mCountDownBigQuto) * ONESECOND_BIGQUTOCOUNT * mLittleQutoWidth;
        // Values beyond the grid are pinned to its bottom or top edge, so the path stays within
        // its own row.
        if (rowvalueY > limitRowY) {
            rowvalueY = limitRowY;
        }
        rowvalueY = rowvalueY < initY ? initY : rowvalueY;


        return rowvalueY;
    }

    private void initPaint() {
        mStrSecond = getResources().getString(R.string.count_down_seconds);
        int qutoColor = getResources().getColor(R.color.ecg_line_bg_normal);
        int qutoBigColor = getResources().getColor(R.color.ecg_line_bg_bold);
        int ecgColor = getResources().getColor(R.color.ecg_line);
        int textColor = getResources().getColor(R.color.text_one);

        mLinePiant = new Paint();
        mLinePiant.setColor(ecgColor);
        mLinePiant.setStrokeCap(Paint.Cap.ROUND);
        mLinePiant.setStyle(Paint.Style.STROKE);
        mLinePiant.setStrokeWidth(4);

        mTextPaint = SqlHelperFunctions.createAntiAliasPaint(mLinePiant, true);
        mTextPaint.setColor(textColor);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setStrokeWidth(15);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextSize(27);

        mGridLinePiant = new Paint();
        mGridLinePiant.setColor(qutoColor);//颜色
        mGridLinePiant.setStrokeWidth(2);
        mGridLinePiant.setStrokeCap(Paint.Cap.ROUND);

        mGridLineBlackPiant = SqlHelperFunctions.createAntiAliasPaint(mGridLinePiant, true);
        mGridLineBlackPiant.setColor(qutoBigColor);
        mGridLineBlackPiant.setStrokeWidth(2);//宽度
        mGridLineBlackPiant.setStrokeCap(Paint.Cap.ROUND);
        mGridLineBlackPiant.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawGrid(canvas);
    }

    //1.先确定信号的最大值和最小值，据最大值最小值计算竖直方向上的格子数量
    //（上下格子数量应该是大于最大值和最小值的）----避免数组信息的前后偏差情况

    //2.依据数据条数，定位出几屏数据的格子
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthVal = getMeasuredWidth();
        int heightVal = getMeasuredHeight();
        // The width from the parent's spec drives every size computed in init.
        mScreenWidth = widthVal;
        init();
    }

    public void setOriginSign(int[] array) {
        this.filterSignals = array;
        // The rows and the height are computed in onMeasure, so a new measure pass is asked for.
        requestLayout();
        invalidate();
    }
}
