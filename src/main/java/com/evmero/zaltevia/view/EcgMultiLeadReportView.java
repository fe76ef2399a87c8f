/*
 * Draws a six-lead ECG report page on a canvas: a grid, second labels, lead names, each lead's
 * waveform and beat-type tags. onMeasure fixes a 2:1 width-to-height size, and initParameters
 * derives every spacing from the width, so measuring must happen before drawing. setData pulls
 * each lead's samples and power values for a second range from the bean, prepares reusable point
 * arrays and calls invalidate. onDraw then lays the leads out in three rows and two columns, with
 * slot i at row i / 2 and column i % 2. One text Paint is shared, and the drawing steps reset its
 * size, color and alignment in turn.
 */
package com.evmero.zaltevia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ble.readmanager.multi_lead.data.EcgWaveformsInfo;
import com.evmero.zaltevia.ble.readmanager.multi_lead.enums.ELeadFlag;
import com.evmero.zaltevia.modle.EcgMultiLeadBean;
import com.evmero.zaltevia.sql.SqlHelperFunctions;
import com.evmero.zaltevia.util.ViewUtil;
import app.logging.StringFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 多导联报告页
 * </pre>
 */
public class EcgMultiLeadReportView extends View {
    /**
     * Tag text for beat-type codes; drawLeadWaveformType indexes this with each type value, so
     * types must lie in 0..4.
     */
    public static final String[] ecgTypeStrList = {"N", "S", "V", "P", "X"};
    /**
     * The full width is split into 250 small grids, so gridSize is width / 250.
     */
    private static final int HORIZONTAL_TOTAL_SMALL_GRID_COUNT = 250;
    /**
     * Evaluates to 120 small grids: three waveform rows of 40 each, leaving 5 of the 125 that a
     * 2:1 view holds for the second labels.
     */
    private static final int VERTICAL_TOTAL_SMALL_GRID_COUNT = 25 / 5 * 24;
    /*** 宽 / 高 */
    private static final float ASPECT_RATIO = 2f;
    /**
     * Entries 0-2 are labelled down the left column and 3-5 down the right, matching the leads
     * drawWaveform places in each column.
     */
    private static final String[] LEAD_TYPES = {"I", "II", "III", "aVR", "aVL", "aVF"};
    private float columnWidth;
    private int width;
    private int height;
    private Paint paintWaveform;
    private Paint paintGrid;
    private Paint paintText;
    private EcgMultiLeadBean multiLeadBean;
    /**
     * Defaults until setData replaces them; drawSecond adds startSecond to its labels.
     */
    private int startSecond = 6;
    private int endSecond = 10;
    /**
     * Samples per second, taken from the bean in setData and used to turn seconds into sample
     * indexes.
     */
    private int frequency = 250;
    private final int waveformColor = Color.parseColor("#555555");
    private final int gridBigLineColor = Color.parseColor("#8E8E8E");
    private final int gridSmallLineColor = Color.parseColor("#C5C5C5");
    private final int textColor = Color.parseColor("#666666");
    private final int textBgColor = Color.parseColor("#929292");
    private final int textBackground = Color.parseColor("#929292");
    private float waveformHeight = 0;
    /**
     * Side of one small grid in pixels; bigGridSize is five of them. Both stay 0 until onMeasure
     * runs.
     */
    float gridSize = 0;
    float bigGridSize = 0;

    /**
     * Each constructor only builds the paints; all sizes stay zero until onMeasure.
     */
    public EcgMultiLeadReportView(Context context) {
        super(context);
        init();
    }

    public EcgMultiLeadReportView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EcgMultiLeadReportView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * 绘制导联类型
     */
    private void drawEcgLeadType(Canvas canvas) {
        // Only the alignment is set here; size and color come from drawSecond, which onDraw runs
        // first. Reordering those calls would draw these names with what the last tag left: white,
        // larger and centred.
        paintText.setTextAlign(Paint.Align.LEFT);
        for (int index = 0; index < LEAD_TYPES.length; index++) {
            String leadType = LEAD_TYPES[index];
            float xOffset = 0;
            if (index > 2) {
                xOffset = onWaveformViewWidth;
            }
            // 22.5 small grids down each 40-grid row, just below its centre line at 20.
            float baseY = bigGridSize * 4.5f;
            float rowY = baseY + index % 3 * oneWaveformViewHeight;
            canvas.drawText(leadType, xOffset + gridSize, ViewUtil.correctTextYCoordinates(rowY, paintText), paintText);
        }
    }

    /**
     * 绘制单行波形
     */
    private void drawEcgWaveform(Canvas canvas, int index, int[] data, int[] powerData, PointF[] point) {
        // Empty leads, for which initPoints gives null, draw nothing.
        if (data == null || data.length <= 0 || point == null || point.length <= 0) {
            return;
        }
        paintWaveform.setStrokeWidth(1.8f * gridWidth);
        float baseX = 0;
        // Odd slots belong to the right column, which starts at half the width.
        if (index % 2 != 0) {
            baseX = onWaveformViewWidth;
        }
        // Only as many samples as both arrays hold are drawn; the point array was sized to data,
        // so it is never shorter than this count.
        int minArrLength = Math.min(data.length, powerData.length);
        for (int i = 0; i < minArrLength; i++) {
            // 获取波形Y轴方向的坐标
            float rowY = getRowY(index, data[i], powerData[i]);
            // Each sample advances dotWidth, a tenth of a small grid, so one 125-grid column fits
            // 1250 samples, five seconds at 250 per second.
            point[i].set(baseX + i * dotWidth, rowY);
        }
        // Joins consecutive points; n points give n - 1 segments.
        for (int i = 0; i < minArrLength - 1; i++) {
            canvas.drawLine(point[i].x, point[i].y, point[i + 1].x, point[i + 1].y, paintWaveform);
        }
    }

    /**
     * 绘制背景网格
     */
    private void drawGridLines(Canvas canvas) {
        paintGrid.setStrokeWidth(gridWidth);
        // 画水平方向的线条
        for (int i = 0; i < VERTICAL_TOTAL_SMALL_GRID_COUNT + 1; i++) {
            int startX = 0;
            int stopX = this.width;
            if (i % 5 == 0) {
                paintGrid.setColor(gridBigLineColor);
            } else {
                paintGrid.setColor(gridSmallLineColor);
            }
            float position = i * gridSize;
            canvas.drawLine(startX, position, stopX, position, paintGrid);
        }
        // 画竖直方向的线条
        for (int i = 0; i < HORIZONTAL_TOTAL_SMALL_GRID_COUNT + 1; i++) {
            if (i % 5 == 0) {
                paintGrid.setColor(gridBigLineColor);
            } else {
                paintGrid.setColor(gridSmallLineColor);
            }
            float rowHeight = allWaveformViewHeight;
            // Every 25th vertical line (every 5 big grids) runs the full height through the label
            // strip; the rest stop at the bottom of the third row.
            if (i % 25 == 0) {
                rowHeight = this.height;
            }
            int stopY = 0;
            float position = i * gridSize;
            canvas.drawLine(position, stopY, position, rowHeight, paintGrid);
        }
    }

    /**
     * 绘制波形类型
     */
    private void drawLeadWaveformType(Canvas canvas, int rowIndex, int columnIndex, int dataCount, List<Integer> typeList, List<Integer> positionList) {
        // 根据开始秒数与结束秒数筛选区间内的波形类型
        int dataLength = dataCount;
        // Tags are kept only if their sample position falls inside startIndex..endIndex inclusive,
        // and are shifted so that 0 is the first drawn sample. For example, at 250 per second and
        // seconds 6 to 10, position 1600 becomes 100, drawn 10 small grids into its column.
        if (startIndex >= 0 && endIndex > startIndex) {
            List<Integer> positions = new ArrayList<>();
            List<Integer> types = new ArrayList<>();
            for (int i = 0; i < positionList.size(); i++) {
                int position = positionList.get(i);
                int type = typeList.get(i);
                if (position < startIndex || position > endIndex) {
                    continue;
                }
                positions.add(position - startIndex);
                types.add(type);
            }
            typeList = types;
            positionList = positions;
            // Without a valid range, the caller's dataCount is used as the list length.
            dataLength = positions.size();
        }
        // These are set before ViewUtil.correctTextYCoordinates receives the paint;
        // drawWaveformType then sets its own color and size for each tag.
        paintText.setColor(Color.RED);
        paintText.setTextSize(gridSize * 4f);
        float rowBaseY = rowIndex * oneWaveformViewHeight;
        // Tags sit 3.5 small grids below the top of their row.
        float textY = rowBaseY + 3.5f * gridSize;
        textY = ViewUtil.correctTextYCoordinates(textY, paintText);
        for (int i = 0; i < dataLength; i++) {
            float x = positionList.get(i) * dotWidth;
            drawWaveformType(canvas, x + columnIndex * onWaveformViewWidth, textY, ecgTypeStrList[typeList.get(i)]);
        }
    }

    /**
     * 显示秒数
     */
    private void drawSecond(Canvas canvas) {
        paintText.setTextSize(gridSize * 4f);
        paintText.setColor(textColor);
        paintText.setTextAlign(Paint.Align.LEFT);
        // Five labels per column, each width / 10 apart: 25 small grids, or one second at 250
        // samples per second. Both columns show the same seconds; with startSecond 6, each half
        // reads 12s to 16s.
        for (int i = 0; i < 10; i++) {
            String secondStr;
            if (i >= 5) {
                secondStr = String.valueOf(i % 5 + startSecond + 6);
            } else {
                secondStr = String.valueOf(i + startSecond + 6);
            }
            secondStr = StringFormatter.concat(secondStr, "s");
            // Baseline is 2.5 small grids below the last waveform row, inside the strip that only
            // the long vertical lines cross.
            canvas.drawText(secondStr, width / 10f * i + gridSize, ViewUtil.correctTextYCoordinates(5 * gridSize / 2 + allWaveformViewHeight, paintText), paintText);
        }
    }

    /**
     * 绘制出所有波形
     */
    private void drawWaveform(Canvas canvas) {
        /*** I 导联 */
        drawEcgWaveform(canvas, 0, ecgI, powerI, ecgIPoints);
        /*** II 导联 */
        drawEcgWaveform(canvas, 2, ecgII, powerII, ecgIIPoints);
        /*** III 导联 */
        drawEcgWaveform(canvas, 4, ecgIII, powerIII, ecgIIIPoints);

        /*** AVR 导联 */
        drawEcgWaveform(canvas, 1, ecgAVR, powerAVR, ecgAVRPoints);
        /*** AVL 导联 */
        drawEcgWaveform(canvas, 3, ecgAVL, powerAVL, ecgAVLPoints);
        /*** AVF 导联 */
        drawEcgWaveform(canvas, 5, ecgAVF, powerAVF, ecgAVFPoints);
    }

    /**
     * 绘制波形类型
     */
    private void drawWaveformType(Canvas canvas, float x, float y, String type) {
        paintText.setTextAlign(Paint.Align.CENTER);
        paintText.setTextSize(gridSize * 5);
        Rect boundRect = new Rect();
        // The tag box is 1.4 times the measured text width and 1.3 times the height left in
        // boundRect, centred on x because of the CENTER alignment.
        int textWidth = (int) (SqlHelperFunctions.measureTextWidth(type, paintText, type, 0, boundRect) * 1.4);
        int textHeight = (int) (boundRect.height() * 1.3f);
        // The box spans from textHeight above the baseline to 0.2 times textHeight below it.
        RectF rectF = new RectF(x - textWidth / 2f, y - textHeight, x - textWidth / 2f + textWidth, y - textHeight + textHeight * 1.2f);
        // Tags within the first 3 small grids of either column, or exactly on the column boundary,
        // are skipped. With width 1000, gridSize is 4, so x below 12 or between 500 and 512 is
        // dropped.
        if (x < 3 * gridSize
                || (x > onWaveformViewWidth && x < onWaveformViewWidth + 3 * gridSize)
                || (x > onWaveformViewWidth - gridSize * 0.001 && x < +onWaveformViewWidth)
                || x == onWaveformViewWidth) {
            return;
        }
        // The same paint fills the box and then draws the text on it, so the color must switch
        // between the two calls.
        paintText.setColor(textBackground);
        canvas.drawRoundRect(rectF, textHeight * 0.2f, textHeight * 0.2f, paintText);
        paintText.setColor(Color.WHITE);
        canvas.drawText(type, x, y, paintText);
    }

    /**
     * 获取波形Y轴方向的坐标
     */
    private float getRowY(int index, float data, int powerData) {
        // Each row is split by quarters: centre at half its height, upper limit one quarter down,
        // lower limit at the row bottom. So a trace can rise 10 small grids but fall 20.
        float center = getWaveformCenterY(index);
        float topHeight = getWaveformTopY(index);
        float bottomHeight = getWaveformBottomY(index);
        // 根据算法类型进行运算
        float waveValueHeight = 0;
        // Type 7 divides by a fixed constant; type 10 divides by the sample's power value shifted
        // left 21 bits, that is times 2097152. Any other type gives zero height, a flat line at
        // the centre.
        if (ecgType == 7) {
            waveValueHeight = data * 1000 * 1.8f / 1.6777216E8f * 10 * gridSize;
        } else if (ecgType == 10) {
            // For type 10 with power 1 and sample 2097: 2097 × 1000 × 1.2 / 2097152 ≈ 1.2, and
            // times 10 grids gives 12 small grids. That exceeds the 10 allowed above centre, so
            // the point is clamped to the top limit.
            waveValueHeight = data * 1000 * 1.2f / ((powerData << 21)) * 10 * gridSize;
        }
        // Screen y grows downward, so positive values are drawn above the centre.
        float rowY = center - waveValueHeight;
        if (rowY < topHeight) {
            rowY = topHeight;
        } else if (rowY > bottomHeight) {
            rowY = bottomHeight;
        }
        return rowY;
    }

    /**
     * 获取波形View底部的位置
     */
    private float getWaveformBottomY(int index) {
        // Two slots share each row, so index / 2 is the row number.
        int actualIndex = index / 2;
        return actualIndex * oneWaveformViewHeight + oneWaveformViewHeight;
    }

    /**
     * 获取波形View的中间位置
     */
    private float getWaveformCenterY(int index) {
        int actualIndex = index / 2;
        return actualIndex * oneWaveformViewHeight + (oneWaveformViewHeight * 4f / 8f);
    }

    /**
     * 获取波形上方的顶部的位置
     */
    private float getWaveformTopY(int index) {
        int actualIndex = index / 2;
        return actualIndex * oneWaveformViewHeight + (oneWaveformViewHeight * 2f / 8f);
    }

    /**
     * 页面初始化
     */
    private void init() {
        initPaints();
    }

    /**
     * 画笔初始化
     */
    private void initPaints() {
        paintWaveform = new Paint();
        paintWaveform.setColor(waveformColor);
        paintWaveform.setStrokeCap(Paint.Cap.SQUARE);
        paintWaveform.setStyle(Paint.Style.STROKE);
        paintWaveform.setStrokeWidth(4f);
        paintGrid = SqlHelperFunctions.createAntiAliasPaint(paintWaveform, true);
        paintGrid.setStrokeWidth(2f);
        paintGrid.setStrokeCap(Paint.Cap.ROUND);
        paintText = SqlHelperFunctions.createAntiAliasPaint(paintGrid, true);
        paintText.setColor(textColor);
        paintText.setStrokeCap(Paint.Cap.SQUARE);
        paintText.setStyle(Paint.Style.FILL);
        paintText.setTextSize(9f);
        paintText.setTextAlign(Paint.Align.LEFT);
        paintText.setAntiAlias(true);
    }

    /**
     * 初始化每个导联中的点坐标
     */
    private PointF[] initPoints(int[] array) {
        // Returns null for a missing or empty lead, which drawEcgWaveform treats as nothing to
        // draw.
        if (array == null || array.length <= 0) {
            return null;
        }
        // Points are created once here and overwritten on each draw, so onDraw allocates no
        // PointF.
        PointF[] points = new PointF[array.length];
        for (int i = 0; i < array.length; i++) {
            points[i] = new PointF(0, 0);
        }
        return points;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The call order sets the layering: grid under everything, then labels, traces, beat tags
        // and finally the centre divider on top.
        super.onDraw(canvas);
        /*** 绘制网格 */
        drawGridLines(canvas);
        /*** 绘制秒数 */
        drawSecond(canvas);
        /*** 绘制导联类型 */
        drawEcgLeadType(canvas);
        /*** 根据已经提取的数据进行绘制 */
        drawWaveform(canvas);
        for (int i = 0; multiLeadBean != null && i < 6; i++) {
            // Slot i is drawn at row i / 2 and column i % 2, the same placement drawWaveform uses
            // for its index argument. Nothing is drawn before setData; the bean must hold at least
            // 6 entries.
            EcgWaveformsInfo info = multiLeadBean.getEcgWaveformsInfoArray()[i];
            Logger.t("多导波形报告").e("波形信息[" + i + "] = " + info);
            drawLeadWaveformType(canvas, i / 2, i % 2, info.getWaveCount(), info.getWaveTypeArr(), info.getWavePositionArr());
        }
        // A thicker divider at half the width separates the two columns across the full height; it
        // is drawn last so tags cannot cover it.
        paintGrid.setColor(gridBigLineColor);
        paintGrid.setStrokeWidth(1.5f * gridWidth);
        canvas.drawLine(width / 2f, 0, width / 2f, height, paintGrid);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        /*** 通过宽度动态算出View的宽高 -- 宽高比 2 : 1*/
        this.width = MeasureSpec.getSize(widthMeasureSpec);
        // Height follows the width alone, and the measured height spec is ignored; a 1000-pixel
        // width gives a 500-pixel height.
        this.height = (int) (width / ASPECT_RATIO);
        setMeasuredDimension(width, height);
        // Must follow the size update, because every grid and spacing value is derived from width
        // and height.
        initParameters();
    }

    /**
     * Row height, all three rows together, column width, grid stroke width and per-sample step;
     * all are set by initParameters.
     */
    private float oneWaveformViewHeight = 0;
    private float allWaveformViewHeight = 0;
    private float onWaveformViewWidth = 0;
    private float gridWidth = 0;
    private float dotWidth = 0;
    /**
     * Selects the scaling branch in getRowY; setData replaces it.
     */
    private int ecgType = 10;

    /*** 初始化格子宽度、格子画笔宽度以及波形高度 */
    private void initParameters() {
        // 单个波形View的高度为View高度的 8/25
        oneWaveformViewHeight = this.height / 25f * 8f;
        onWaveformViewWidth = this.width / 2f;
        allWaveformViewHeight = 3 * oneWaveformViewHeight;
        // With width 1000: gridSize 4, gridWidth 0.8 (used as stroke width), bigGridSize 20,
        // dotWidth 0.4, rows 160 tall and 480 together, columns 500 wide.
        gridSize = this.width * 1f / (float) HORIZONTAL_TOTAL_SMALL_GRID_COUNT;
        gridWidth = gridSize / 5f;
        bigGridSize = gridSize * 5f;
        dotWidth = gridSize / 10f;
    }

    /**
     * The defaults cover the first 1250 samples; setData replaces them with sample indexes for the
     * chosen seconds.
     */
    private int startIndex = 0;
    private int endIndex = 250 * 5;

    public void setData(EcgMultiLeadBean multiLeadBean, int startSecond, int endSecond, int ecgTypeInt) {
        this.multiLeadBean = multiLeadBean;
        frequency = multiLeadBean.getFrequency();
        // For example, frequency 250 with seconds 6 to 10 gives indexes 1500 to 2500, the window
        // drawLeadWaveformType keeps tags from.
        this.startIndex = frequency * startSecond;
        this.endIndex = endSecond * frequency;
        this.startSecond = startSecond;
        this.endSecond = endSecond;
        this.ecgType = ecgTypeInt;
        // Each lead's samples and power values are fetched for the same second range, and
        // drawEcgWaveform pairs them index by index.
        ecgI = multiLeadBean.getMultiLeadDataWithSecondRange(ELeadFlag.I, startSecond, endSecond);
        ecgII = multiLeadBean.getMultiLeadDataWithSecondRange(ELeadFlag.II, startSecond, endSecond);
        ecgIII = multiLeadBean.getMultiLeadDataWithSecondRange(ELeadFlag.III, startSecond, endSecond);
        ecgAVF = multiLeadBean.getMultiLeadDataWithSecondRange(ELeadFlag.AVF, startSecond, endSecond);
        ecgAVR = multiLeadBean.getMultiLeadDataWithSecondRange(ELeadFlag.AVR, startSecond, endSecond);
        ecgAVL = multiLeadBean.getMultiLeadDataWithSecondRange(ELeadFlag.AVL, startSecond, endSecond);

        powerI = multiLeadBean.getMultiLeadPowerDataWithSecondRange(ELeadFlag.I, startSecond, endSecond);
        powerII = multiLeadBean.getMultiLeadPowerDataWithSecondRange(ELeadFlag.II, startSecond, endSecond);
        powerIII = multiLeadBean.getMultiLeadPowerDataWithSecondRange(ELeadFlag.III, startSecond, endSecond);
        powerAVF = multiLeadBean.getMultiLeadPowerDataWithSecondRange(ELeadFlag.AVF, startSecond, endSecond);
        powerAVR = multiLeadBean.getMultiLeadPowerDataWithSecondRange(ELeadFlag.AVR, startSecond, endSecond);
        powerAVL = multiLeadBean.getMultiLeadPowerDataWithSecondRange(ELeadFlag.AVL, startSecond, endSecond);

        Logger.t("多导波形报告").e("startSecond = " + startSecond + " , endSecond = " + endSecond + " 长度 = " + ecgAVL.length);
        ecgIPoints = new PointF[ecgI.length];
        ecgIIPoints = new PointF[ecgII.length];
        ecgIIIPoints = new PointF[ecgIII.length];
        ecgAVLPoints = new PointF[ecgAVL.length];
        ecgAVRPoints = new PointF[ecgAVR.length];
        ecgAVFPoints = new PointF[ecgAVF.length];
        // These replace the arrays just allocated with ones already filled with PointF objects,
        // one per sample.
        ecgIPoints = initPoints(ecgI);
        ecgIIPoints = initPoints(ecgII);
        ecgIIIPoints = initPoints(ecgIII);
        ecgAVFPoints = initPoints(ecgAVF);
        ecgAVLPoints = initPoints(ecgAVL);
        ecgAVRPoints = initPoints(ecgAVR);
        // Requests a redraw with the new data.
        invalidate();
    }

    private int[] getWaveformData(int lead, int start, int end) {
        return null;
    }

    /**
     * Screen coordinates for each lead, written by drawEcgWaveform on every draw and read back to
     * draw the segments.
     */
    PointF[] ecgIPoints = null;
    PointF[] ecgIIPoints = null;
    PointF[] ecgIIIPoints = null;
    PointF[] ecgAVRPoints = null;
    PointF[] ecgAVLPoints = null;
    PointF[] ecgAVFPoints = null;

    /**
     * Samples of each lead for the current second range, set by setData.
     */
    private int[] ecgI;
    private int[] ecgII;
    private int[] ecgIII;
    private int[] ecgAVR;
    private int[] ecgAVL;
    private int[] ecgAVF;

    /**
     * Per-sample divisors used by ecgType 10 in getRowY.
     */
    private int[] powerI;
    private int[] powerII;
    private int[] powerIII;
    private int[] powerAVR;
    private int[] powerAVL;
    private int[] powerAVF;
}
