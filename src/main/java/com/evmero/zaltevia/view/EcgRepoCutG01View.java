/*
 * Draws an ECG sample array as a paper-style strip chart, cutting the signal into rows of
 * HOR_SECOND seconds that are stacked vertically with a labelled gap between rows. onMeasure takes
 * the measured width and calls init, which derives the little-box size, the samples per row, the
 * row count and the point spacing, then sets the view height so every row fits. onDraw draws each
 * row's grid with second labels, then a smoothed trace whose heights come from getRowY, where
 * ecgType and ecgDetectType pick the amplitude scaling. setOriginSign and setDrawFrequency replace
 * the data or the rate and ask for a new layout and a redraw.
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
import com.evmero.zaltevia.util.SpUtil;

import java.util.Arrays;

public class EcgRepoCutG01View extends View {

    private static final String TAG = EcgRepoCutG01View.class.getSimpleName();


    Paint mLinePiant;
    Paint mGridLinePiant;
    Paint mGridLineBlackPiant;
    Paint mTextPaint;


    /**
     * Also used as the number of little boxes in one big box, so one second spans 5 × 5 = 25
     * little boxes.
     */
    private static final int ONESECOND_BIGQUTOCOUNT = 5;//1秒所占的大格子的数量
    private static final int BPL = 5;
    private static int SAMPLING_RATE = 512;//1秒采样率

    private int HOR_SECOND = 1;//宽度所包含的秒数（可变）

    private int mOneHorAllDotCount = 1;//宽度所有点的数量

    private float mOneDotWidth = 1;//点与点间宽度

    private int mVerQueueCount = 1;//竖直方向的行数

    /**
     * Big boxes above a row's baseline; getRowY places zero-valued samples this far below the row
     * top.
     */
    private int mCountUpBigQuto = 3;


    /**
     * Big boxes below the baseline; together with mCountUpBigQuto it sets the row height and the
     * lower clamp in getRowY.
     */
    private int mCountDownBigQuto = 1;

    private int mCountHorBigQuto = 1;//水平方向所有的大格子数量


    private int mCountVerLittleQuto = 1;//垂直方向所有的小格子数量
    private int mCountHorLittleQuto = 1;//水平方向所有的小格子数量


    private int mValueMax = 0;
    private int mValueMin = 0;


    private float mLittleQutoWidth = 2.5f;

    float textHight = 12f;

    private int mScreenWidth = 10;//屏幕宽度

    /**
     * Per-sample gain, read at the same index as filterSignals, so it must be at least as long as
     * the signal.
     */
    private int[] pows;
    private int[] filterSignals;

    /**
     * Vertical gap between rows, twice the text height, that holds the second ticks and labels; it
     * is added to every row pitch and to the measured height.
     */
    float diffInBigQuto = 0;

    Context mContext;

    int ecgType = 2;

    /**
     * Read in getRowY only for ecgType 4, 11, 9 and 10; the value 2 switches types 11, 9 and 10 to
     * a value / 10 scaling.
     */
    public int ecgDetectType = 4;

    public EcgRepoCutG01View(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initPaint();
        mContext = context;
        // Starting little-box size in pixels; init replaces it with a width-based value once the
        // view is measured with data.
        mLittleQutoWidth = dp2px(context, mLittleQutoWidth);
        textHight = dp2px(context, textHight);
        diffInBigQuto = textHight * 2;
        // If the stored type has no case in getRowY, every point lands on its row's baseline until
        // setEcgType sets a handled type.
        ecgType = SpUtil.getInt(context, "ecg_function_int", 0);

    }

    public static int dp2px(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel, e.g. 2.5 dp
        // at density 3 gives 7.5 + 0.5 = 8 px.
        return (int) (dp * scale + 0.5f);
    }

    public static int px2dp(Context context, float px) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (px / scale + 0.5f);
    }

    private void initPaint() {
        // mStrSecond is declared further down with an initializer, but field initializers run
        // before the constructor body, so this assignment is the value that stays.
        mStrSecond = getResources().getString(R.string.count_down_seconds);
        int gridNor = getResources().getColor(R.color.ecg_line_bg_normal);
        int gridBlack = getResources().getColor(R.color.ecg_line_bg_bold);

        int textColor = getResources().getColor(R.color.text_one);

        int lineColor = getResources().getColor(R.color.ecg_line);

        /*start for ecg line*/
        mLinePiant = new Paint();
        mLinePiant.setColor(lineColor);
        mLinePiant.setStrokeCap(Paint.Cap.ROUND);
        mLinePiant.setStyle(Paint.Style.STROKE);
        mLinePiant.setStrokeWidth(4);

        // The text paint is built from the line paint through the helper, then given its own fill
        // style, colour and 27 px text size.
        mTextPaint = SqlHelperFunctions.createAntiAliasPaint(mLinePiant, true);
        mTextPaint.setColor(textColor);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setStrokeWidth(15);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextSize(27);
        /*end for ecg line*/

        mGridLinePiant = new Paint();
        mGridLinePiant.setColor(gridNor);
        mGridLinePiant.setStrokeWidth(2);
        mGridLinePiant.setStrokeCap(Paint.Cap.ROUND);

        mGridLineBlackPiant = SqlHelperFunctions.createAntiAliasPaint(mGridLinePiant, true);
        mGridLineBlackPiant.setColor(gridBlack);
        mGridLineBlackPiant.setStrokeWidth(2);
        mGridLineBlackPiant.setStrokeCap(Paint.Cap.ROUND);
        mGridLineBlackPiant.setAntiAlias(true);

    }

    String mStrSecond = "";

    private void drawGrid(Canvas canvas) {
        // Nothing is drawn until setOriginSign supplies data; init also skips all sizing in this
        // case.
        if (filterSignals == null) {
            return;
        }


        float startX = 0;
        // Grid height of one row: 30 little boxes with the current counts (3 up + 3 down big boxes
        // × 5).
        float oneVerDiffer = mCountVerLittleQuto * mLittleQutoWidth;

        for (int index = 0; index < mVerQueueCount; index++) {

            float baseVerDiffer = oneVerDiffer + diffInBigQuto;

            // Rows are pitched by grid height plus label gap, e.g. with 4 px boxes and a 66 px
            // gap, row 2 starts at 2 × (120 + 66) = 372 px.
            float deep = baseVerDiffer * index;

            /*1，竖直的格子线*/
            for (int i = 0; i <= mCountHorLittleQuto; i++) {
                startX = i * mLittleQutoWidth;


                if (i % 5 == 0) {
                    canvas.drawLine(startX, deep + 0, startX, deep + oneVerDiffer, mGridLineBlackPiant);
                } else {
                    canvas.drawLine(startX, deep + 0, startX, deep + oneVerDiffer, mGridLinePiant);
                }

                /*画数字*/
                if (i % (5 * ONESECOND_BIGQUTOCOUNT) == 0) {
                    // The right-edge line gets no tick into the gap, though its label is still
                    // drawn.
                    if (i != mCountHorLittleQuto) {
                        canvas.drawLine(startX, deep + oneVerDiffer, startX, deep + oneVerDiffer + textHight, mGridLineBlackPiant);
                    }

                    // Seconds keep counting across rows, e.g. row 1 at i = 50 gives 10 × 1 + 50 /
                    // 25 = 12.
                    int countSec = HOR_SECOND * index + i / (5 * ONESECOND_BIGQUTOCOUNT);
                    canvas.drawText((countSec) + mStrSecond, startX + textHight / 2, deep + oneVerDiffer + textHight, mTextPaint);
                }

            }


            /*2，水平的格子线*/
            for (int i = 0; i <= mCountVerLittleQuto; i++) {
                if (i % 5 == 0) {
                    canvas.drawLine(0, deep + i * mLittleQutoWidth, mScreenWidth, deep + i * mLittleQutoWidth, mGridLineBlackPiant);
                } else {
                    canvas.drawLine(0, deep + i * mLittleQutoWidth, mScreenWidth, deep + i * mLittleQutoWidth, mGridLinePiant);
                }
            }
        }


        // Traces are drawn in a second pass after every grid, so no grid line is painted over a
        // trace.
        for (int i = 0; i < mVerQueueCount; i++) {
            float y = 0;

            // One slot per sample of the row; on the last row, slots past the end of the data stay
            // null.
            PointF[] pts = new PointF[mOneHorAllDotCount];
            for (int j = 0; j < mOneHorAllDotCount; j++) {
                int index = i * mOneHorAllDotCount + j;
                if (index < filterSignals.length) {
                        y = getRowY(filterSignals[i * mOneHorAllDotCount + j], i, pows[index]);//每一点对应的坐标点
                        PointF pointF = null;
                        if (y != 999999) {
                            // With this spacing a full row spans the view width: at 512 Hz, 5120
                            // points × mOneDotWidth equals 250 little boxes.
                            pointF = new PointF((float) (j) * mOneDotWidth, y);
                        }
                        pts[j] = pointF;
                }

            }
            Path path = getCubicLinePath(pts);

            canvas.drawPath(path, mLinePiant);

        }

    }


    public void setDrawFrequency(int frequency) {
        // SAMPLING_RATE is static, so every instance of this view picks up the new rate.
        SAMPLING_RATE = frequency;
        init();
        // The row count and the height follow the rate, so they are measured again.
        requestLayout();
        invalidate();
    }

    /**
     * Asks for a new measure pass as well as a redraw, since the row count and the height are
     * recalculated in init, which runs from onMeasure or setDrawFrequency.
     */
    public void setOriginSign(int[] originSign, int[] pows, int type) {
        // Both arrays are kept by reference, so later writes by the caller show up on the next
        // draw.
        this.filterSignals = originSign;

        this.pows = pows;
        ecgDetectType = type;
        requestLayout();
        invalidate();
    }

    private void setNullDataView() {
    }

    public void setEcgType(int ecgType) {
        this.ecgType = ecgType;
    }

    /**
     * 根据幅值与行，判断y坐标
     */
    private float getRowY_backup(int value, int index, int pow) {
        //1,可变部分，获得所有小格子的总和
        float allQutoCount = mCountVerLittleQuto * mLittleQutoWidth + diffInBigQuto;
        //2，与行有关部分，获得组每一坐标轴的标准坐标
        float initialY = allQutoCount * index + mCountUpBigQuto * ONESECOND_BIGQUTOCOUNT * mLittleQutoWidth;
        //3，根据增益换算出一个位置，

        double divValue = Math.pow(2, 17);


        if (pow != 0) {
            double ecgValue = (value * 1.0f / ((divValue * pow/10000.0)));
            float ecgRowY = (float) ecgValue * mLittleQutoWidth;


            initialY = initialY - ecgRowY;

        }

        float maxY = allQutoCount * index + (mCountDownBigQuto + mCountUpBigQuto) * ONESECOND_BIGQUTOCOUNT * mLittleQutoWidth;
        if (initialY > maxY) {
            initialY = maxY;

        }
        float mimY = allQutoCount * index;
        if (initialY < mimY) {
            initialY = mimY;
        }
        return initialY;

    }

    /**
     * Each segment is a cubic whose two control points sit at the horizontal midpoint, one at each
     * end's height, so the curve leaves and enters every sample level.
     */
    private Path getCubicLinePath(PointF[] points) {

        Path mPathLine = new Path();
        for (int m = 0; m < points.length; m++) {
            if (m != points.length - 1) {
                PointF point1 = points[m];
                PointF point2 = points[m + 1];

                // Segments ending at a null slot are skipped; nulls only trail on the last row, so
                // the path stops at the last sample.
                if(point2!=null){

                    float midX = (point1.x + point2.x) / 2;

                    PointF controlPoint1 = new PointF();
                    PointF controlPoint2 = new PointF();

                    controlPoint1.x = midX;
                    controlPoint1.y = point1.y;

                    controlPoint2.x = midX;
                    controlPoint2.y = point2.y;

                    // The path moves only to the first point; later cubics continue from the
                    // previous end, which is the current point1.
                    if (m == 0) {
                        mPathLine.moveTo(point1.x, point1.y);
                    }

                    mPathLine.cubicTo(controlPoint1.x, controlPoint1.y, controlPoint2.x, controlPoint2.y, point2.x, point2.y);
                }

            }
        }

        return mPathLine;
    }

    /**
     * 根据幅值与行，判断y坐标
     */
    private float getRowY(int value, int index, int pow) {
        //1,可变部分，获得所有小格子的总和
        float allQutoCount = mCountVerLittleQuto * mLittleQutoWidth + diffInBigQuto;
        //2，与行有关部分，获得组每一坐标轴的标准坐标
        float initialY = allQutoCount * index + mCountUpBigQuto * ONESECOND_BIGQUTOCOUNT * mLittleQutoWidth;
        //3，根据增益换算出一个位置，
        float ecgRowY;
        // Each branch turns the sample into a height in little boxes and subtracts it, so positive
        // values rise from a baseline 15 little boxes below the row top; unmatched types keep the
        // baseline.
        switch (ecgType){
            case 2:
                double divValue = Math.pow(2, 17);
                // Height is value ÷ (2^17 × pow / 10000) boxes, e.g. pow 10000 and value 131072
                // give 1 box; pow 0 leaves the baseline.
                if (pow != 0) {
                    double ecgValue = (value * 1.0f / ((divValue * pow/10000.0)));
                    ecgRowY = (float) ecgValue * mLittleQutoWidth;
                    initialY = initialY - ecgRowY;
                }
                break;
            case 4:
            case 11:
                // The default divisor is 2^23 × 20 / 10000 = 16777.216, so value 93207 × 1.8 gives
                // about 10 little boxes (2 big).
                divValue = Math.pow(2, 23);
                if (ecgDetectType == 2){
                    switch (ecgType){
                        case 11:
                            ecgRowY = value/10.0f;
                            break;
                        default:
                            ecgRowY = (float) (value * 1.8f/ ((divValue * 20/10000.0)));
                            break;
                    }

                }else {
                    ecgRowY = (float) (value * 1.8f/ ((divValue * 20/10000.0)));

                }
                ecgRowY = ecgRowY * mLittleQutoWidth;
                initialY = initialY - ecgRowY;
                break;
            case 5:
            case 6:
            case 8:
                // value × 0.8 / 1000 × 10 = value × 0.008 boxes, so a value of 1250 moves the
                // point 10 boxes up.
                double ecgValue = value * 0.8f / 1000.0f;
                ecgRowY = (float) ecgValue * 10 * mLittleQutoWidth;
                initialY = initialY - ecgRowY;
                break;
            case 9:
            case 10:

                if (ecgDetectType == 2){
                    ecgRowY = value/10.0f;
                }else {
                    // pow becomes 21 for type 9, and 1 for type 10 when it is 0, so the divisor is
                    // never zero; the change stays inside this call.
                    if (ecgType == 9){
                        pow = 21;
                    }else if (pow == 0){
                        pow = 1;
                    }
                    // Height is value × 12000 / (pow × 2097152) boxes; with pow 21 that is about
                    // 3670 units per little box.
                    ecgRowY = value * 1000.0f * 1.2f/ (pow * 2097152);
                    ecgRowY = ecgRowY *10;
                }


                ecgRowY = ecgRowY * mLittleQutoWidth;
                initialY = initialY - ecgRowY;
                break;
        }
        // Clamping keeps the point between the row top and 30 little boxes below it, so large
        // values flatten at the grid edges rather than entering the label gap or the next row.
        float maxY = (mCountDownBigQuto + mCountUpBigQuto) * ONESECOND_BIGQUTOCOUNT * mLittleQutoWidth + allQutoCount * index;

        if (initialY > maxY) {
            initialY = maxY;

        }
        float mimY = allQutoCount * index;
        if (initialY < mimY) {
            initialY = mimY;
        }
        return initialY;
    }


    /**
     * Skips the first 3000 samples when there are at least 3100, then sorts the rest and takes the
     * countHead-th smallest and largest, so the 10 or 50 most extreme samples at each end are
     * ignored.
     */
    private void getMinMaxValue(int[] values) {
        int length = values.length;
        int realMin = 0;
        int countHead = 10;

        if (length >= 3100) {

            realMin = 3000;
            countHead = 50;

        }

        int realSize = length - realMin;

        // With too few samples to trim both ends, the range falls back to 875 / -525; 3100 samples
        // leave 100, exactly 2 × 50, so the sort still runs.
        if (realSize < countHead * 2) {
            mValueMax = 875;
            mValueMin = -525;


            return;
        }
        int[] valuesReal = new int[realSize];


        for (int i = realMin; i < realSize + realMin; i++) {
            valuesReal[i - realMin] = values[i];
        }


        Arrays.sort(valuesReal);


        // For example, with 5000 samples, 2000 are sorted, min is sorted[49] and max is
        // sorted[1950].
        mValueMin = valuesReal[countHead - 1];

        mValueMax = valuesReal[realSize - countHead];


        // The range always includes zero: max is at least 0 and min is at most 0.
        mValueMax = mValueMax < 0f ? 0 : mValueMax;
        mValueMin = mValueMin <= 0f ? mValueMin : 0;

    }


    /**
     * After these assignments there are 3 big boxes above and 3 below the baseline, so a row is 30
     * little boxes tall.
     */
    private void getVerBigQutoCount() {
        mCountUpBigQuto = 2;
        mCountDownBigQuto = 3;
        mCountUpBigQuto = 2;
        mCountDownBigQuto = 3;
        mCountUpBigQuto = 3;
        mCountVerLittleQuto = (mCountUpBigQuto + mCountDownBigQuto) * ONESECOND_BIGQUTOCOUNT;

        Logger.t(TAG).i("顶部大格子=" + mCountUpBigQuto + ",底部大格子=" + mCountDownBigQuto + ",垂直方向的大格子:" + (mCountUpBigQuto + mCountDownBigQuto) + ",小格子:" + mCountVerLittleQuto);

    }

    private void getHorBigQutoCount() {
        Logger.t(TAG).i("横向方向的宽度:" + mScreenWidth + ",预设宽度:" + mLittleQutoWidth);
        // Each row holds 10 seconds, which is 50 big and 250 little boxes; the width is recomputed
        // in float so that 250 boxes fill mScreenWidth exactly.
        HOR_SECOND = 10;
        mCountHorBigQuto = HOR_SECOND * ONESECOND_BIGQUTOCOUNT;
        mCountHorLittleQuto = mCountHorBigQuto * ONESECOND_BIGQUTOCOUNT;
        mLittleQutoWidth = mScreenWidth / (mCountHorLittleQuto * 1.0f);

    }

    private void getVerQueenCount() {
        /*根据横向一行多少秒确定*/
        mOneHorAllDotCount = HOR_SECOND * SAMPLING_RATE;
        int len = filterSignals.length;
        // Ceiling division, e.g. 12000 samples at 512 Hz give 2 full rows of 5120 plus a partial
        // third.
        if (len % mOneHorAllDotCount == 0) {
            mVerQueueCount = len / mOneHorAllDotCount;
        } else {
            mVerQueueCount = len / mOneHorAllDotCount + 1;
        }


        // 25 little boxes per second spread over SAMPLING_RATE points, e.g. 4 px boxes at 512 Hz
        // give 100 / 512 ≈ 0.195 px per sample.
        mOneDotWidth = 5 * mLittleQutoWidth * ONESECOND_BIGQUTOCOUNT * 1.0f / SAMPLING_RATE;

    }


    private void init() {
        // With no data the view keeps the size its parent measured.
        if (filterSignals == null || filterSignals.length < 1) {
            setNullDataView();
            return;
        }

        // Integer division gives a provisional size; getHorBigQutoCount then replaces it with the
        // exact float width.
        mLittleQutoWidth = mScreenWidth / 250;//预设的小格子


        //获得所有信号数据的最大最小值
        getMinMaxValue(filterSignals);
        // The order matters: row counts and box width must be set before getVerQueenCount derives
        // the spacing and setCustomMeasure the height.
        getVerBigQutoCount();
        getHorBigQutoCount();
        getVerQueenCount();


        setCustomMeasure();

    }

    private void setCustomMeasure() {
        // Height is every row's grid plus one label gap per row, e.g. 3 rows of 120 px with a 66
        // px gap give 558 px.
        float y = mVerQueueCount * mCountVerLittleQuto * mLittleQutoWidth;
        int yewud = (int) (y + diffInBigQuto * mVerQueueCount);

        // Keeps the measured width and replaces the height that super.onMeasure chose.
        setMeasuredDimension(mScreenWidth, yewud);
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawGrid(canvas);

    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = getMeasuredWidth();
        getMeasuredHeight();
        // The width given by the parent sets the box size for both drawing and height.
        mScreenWidth = measuredWidth;
        init();
    }

}
