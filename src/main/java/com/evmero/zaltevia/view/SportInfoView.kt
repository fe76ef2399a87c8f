/*
 * Draws a line chart of one kind of workout measurement (heart rate, pace, speed, cadence,
 * calories or altitude) over time, with three horizontal guide lines labelled with the chart's
 * top, middle and bottom values, plus a time axis running from 0 to the duration. setChartData
 * stores a SportInfoData, copies its chart-scale top and bottom into the view, and calls initData,
 * which sets the horizontal spacing per time unit. onMeasure and onSizeChanged compute the chart
 * rectangle from the width and then call initData again. onDraw draws the guides and labels first,
 * then each segment of cellData as a smoothed stroke with a gradient fill. The view's bounds,
 * dotWidth and isOnePoint are shared between these methods, so geometry must be computed and
 * setChartData must have been called before the curve can be placed correctly.
 */
package com.evmero.zaltevia.view

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import com.orhanobut.logger.Logger
import com.evmero.zaltevia.StyleableAttrIds
import com.evmero.zaltevia.sql.SqlHelperFunctions
import com.evmero.zaltevia.util.LButil
import com.evmero.zaltevia.util.NumberFormatUtils
import com.evmero.zaltevia.util.ScreenUtils
import com.evmero.zaltevia.util.toFixed
import java.util.Locale
import kotlin.math.abs
import kotlin.math.max
import kotlin.properties.Delegates

class SportInfoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    companion object {
        //图表被View的宽占用的比例
        const val CHART_WIDTH_SCALE_OF_WIDTH = 0.875f

        //图表被View的高占用的比例
        const val CHART_HEIGHT_SCALE_OF_HEIGHT = 0.8402778f

        //图表左侧预留用来显示label的宽占图表宽的比例
        const val LEFT_VALUE_LABEL_SCALE_OF_CHART_WIDTH = 0.109375f

        //宽占高的比例
        const val H_SCALE_OF_W = 0.45f

        //最大值label距离顶部的高占图表高的比例
        const val CHART_HEIGHT_MARGIN_HEIGHT = 0.048611112f

        const val TAG = "-运动详情控件-"

    }

    /**
     * Chart-scale midpoint taken from SportInfoData.getChatAvgValue(false). It is recomputed on
     * every setChartData call.
     */
    private var averageValue: Float = 0f
    private var chartHeight: Int = 0
    private var chartWidth: Int = 0
    private var chartLineStartX: Float = 0f
    private var chartLineStartY: Float = 0f
    private var chartLineEndX: Float = 0f
    private var chartLineEndY: Float = 0f
    /**
     * Set equal to chartHeight. It is kept as a Float copy of the plotting height.
     */
    private var totalValueHeight: Float = 0f
    private var leftTextLabelWidth: Float = 0f
    private var labelTextSize: Float = 0f

    /**
     * Passed through to the SportInfoData label getters, which switch to their converted
     * formatting when it is true.
     */
    private var isInch: Boolean = false

    /**
     * One paint is shared by all segments. Every draw path sets its own style and shader before
     * drawing, because the previous segment may have left FILL and a gradient on it.
     */
    private val chartPaint: Paint = Paint()
    private val linePaint: Paint = Paint()
    private val textPaint: Paint = Paint()

    /**
     * Measured width and the derived height, where h is always w * H_SCALE_OF_W. They are written
     * in onMeasure and onSizeChanged.
     */
    private var w = 0
    private var h = 0
    /**
     * Horizontal pixels per time unit, set by initData from chartWidth. A sample's x position is
     * leftTextLabelWidth + time * dotWidth.
     */
    private var dotWidth: Float = 0f
    private var mainColor: Int = Color.parseColor("#CC29A0")
    private var greyLineColor: Int = Color.parseColor("#E6E6E6")
    private var textValueColor: Int = Color.parseColor("#888888")
    /**
     * These hold the chart-scale bounds (getChatMaxValue/getChatMinValue with isRecords = false),
     * not the raw data values. Every y conversion in getYLineStartY maps values into this range.
     */
    private var maxValue: Float = 0f
    private var minValue: Float = 0f
    private var valueDiff: Float = 0f
    /**
     * Read from the first styleable attribute in initAttrs. It is empty when the attribute is
     * absent.
     */
    var valueUnit: String = ""

    /**
     * Both paths are reused across segments and frames. They are reset before each segment is
     * built.
     */
    private val path: Path = Path()
    private val fillPath = Path()
    private var isOnePoint: Boolean = false  // 是否只有1个点

    var rectF: RectF? = null

    //前虚线的虚实尺寸参量
    private val dashEffect = DashPathEffect(
        floatArrayOf(10f, 8f, 10f, 8f), 0f
    )

    /**
     * One sample. time is the x index in chart units (the axis runs from 0 to duration), value is
     * the measurement, and seconds defaults to 60 when not given.
     */
    data class SportInfoCell @JvmOverloads constructor(
        val time: Int, val value: Float, val seconds: Int = 60
    ) : Comparable<SportInfoCell> {

        fun toSmart(): String = "第${time}分钟:${value}"

        // Orders cells by time alone, so two cells with the same time compare as equal whatever
        // their values.
        override fun compareTo(other: SportInfoCell): Int {
            return (time - other.time)
        }

        // Marks a cadence cell to skip. Its value must be exactly 0 and it must cover more than 30
        // seconds, so a default-seconds cell with value 0 is skipped while a 20-second zero cell
        // is kept.
        fun isStepNeedFilter(): Boolean {
            return this.value == 0.0f && this.seconds > 30
        }
    }

    init {
        initAttrs(attrs)
    }

    /**
     * 读取xml中的颜色和单位
     */
    private fun initAttrs(attrs: AttributeSet?) {
        if (attrs != null) {
            // Index 0 is read as the unit and index 1 as the colour, following the styleable's
            // attribute order.
            val array: TypedArray = context.obtainStyledAttributes(attrs, StyleableAttrIds.SportInfoView)
            mainColor = array.getColor(1, mainColor)
            valueUnit = array.getString(0) ?: ""
            // The TypedArray is recycled only after both reads, since values cannot be read from
            // it afterwards.
            array.recycle()
        }
    }

    /**
     * 矫正文本baseline
     */
    private fun correctTextYCoordinates(value: Float, paint: Paint): Float {
        // ascent is negative and descent is positive, so subtracting their average moves the
        // baseline until the glyphs are centred on value. For example, ascent -24 and descent 6
        // turn y = 100 into 109.
        val corTop = paint.ascent()
        val corBottom = paint.descent()
        return value - (corTop + corBottom) / 2f
    }

    enum class SportInfoType(val color: Int) {
        HEART_RATE(Color.parseColor("#FF8787")),
        PACE(Color.parseColor("#17D46F")),
        SPEED(Color.parseColor("#418BF9")),
        CADENCE(Color.parseColor("#FFCC00")),
        CALORIES(Color.parseColor("#FF9012")),
        ALTITUDE(Color.parseColor("#00C2CB"));

        /**
         * 获取具有透明度的颜色值
         * @param alphaPercentage 透明度的百分比（0到100之间的整数）
         */
        fun getColorWithAlpha(alphaPercentage: Int): Int {
            // Keeps the RGB bytes of color and replaces only the alpha byte. For example, 14 gives
            // (14 * 255 / 100) = 35.7, truncated to 35.
            val alpha = (alphaPercentage * 255f / 100f).toInt()
            val red = (color shr 16) and 0xFF
            val green = (color shr 8) and 0xFF
            val blue = color and 0xFF
            return (alpha shl 24) or (red shl 16) or (green shl 8) or blue
        }
    }

    /**
     * @param type 运动类型  如: 心率
     * @param duration 运动时长 单位分钟
     * @param maxValue 运动时段内的最大值
     * @param minValue 运动时段内的最小值
     * @param avgValue 运动时段内的平均值
     * @param cellData 数据流列表 如: [[点1]，[点2 ,点3],[]]
     */
    class SportInfoData(val type: SportInfoType) {
        /**
         * These are Delegates.notNull properties, so reading any of them before it is assigned
         * throws IllegalStateException. This includes toString and the chart getters. All four
         * must be set before the object reaches the view.
         */
        var duration: Int by Delegates.notNull()
        var maxValue: Float by Delegates.notNull()
        var minValue: Float by Delegates.notNull()
        var avgValue: Float by Delegates.notNull()

        /**
         * Each inner list is one continuous segment. Segments are drawn independently, so gaps
         * between them stay unjoined.
         */
        var cellData: MutableList<MutableList<SportInfoCell>> = mutableListOf()

        /**
         * Once setCorrectionLabelData is called, most label getters return these strings instead
         * of computed ones. The calories labels and the fixed "0" minimum labels ignore them.
         */
        var isNeedDataCorrection = false
        var maxCorrectionLabel = ""
        var minCorrectionLabel = ""
        var avgCorrectionLabel = ""

        /**
         * The data counts as empty when there are no segments, when all three summary values are
         * zero or negative, or when every cell value adds up to exactly 0.
         */
        val isEmptyData: Boolean
            get() {
                if (cellData.isEmpty()) return true
                if (maxValue <= 0f && minValue <= 0f && avgValue <= 0f) return true
                var dataSum = 0f
                cellData.forEach { cells -> cells.forEach { dataSum += it.value } }
                if (dataSum == 0f) return true
                return false
            }

        override fun toString(): String {
            return "SportInfoData(type=$type, duration=$duration, maxValue=$maxValue, minValue=$minValue, avgValue=$avgValue, cellData=$cellData)"
        }

        fun setCorrectionLabelData(max: String, min: String, avg: String) {
            isNeedDataCorrection = true
            maxCorrectionLabel = max
            minCorrectionLabel = min
            avgCorrectionLabel = avg
        }

        /**
         * Needs at least one cell in the first segment, because it is seeded from cellData[0][0].
         * A zero seed is replaced by the next value it meets, and non-zero cells only ever lower
         * the result. So it yields the smallest non-zero value, truncated to Int, and 0 only if
         * every cell is 0.
         */
        private fun getMaxPaceNotZero(): Int {
            var max: Float = cellData[0][0].value
            cellData.forEach {
                it.forEach{ cell->
                    if (max == 0f) {
                        max = cell.value
                    }
                    if (cell.value != 0f) {
                        if (max > cell.value){
                            max = cell.value
                        }
                    }
                }
            }
            return max.toInt()
        }

        /**
         * Gives the value drawn at the top guide line. With isRecords set, every type except PACE
         * returns the raw maxValue. PACE always goes through its own rule, because for pace the
         * smallest number is drawn at the top.
         */
        fun getChatMaxValue(isRecords: Boolean): Float {
            if (isRecords && type != SportInfoType.PACE) {
                return maxValue
            }
            when (type) {
                SportInfoType.HEART_RATE -> {
                    // Pads to the next even ten for whole values. For example, 151 becomes 151 + 9
                    // = 160 and 150 becomes 150 + 10 = 160.
                    return maxValue + (if (maxValue.toInt() % 2 == 0) 10 else 9)
                }

                SportInfoType.PACE -> {
                    Logger.t(TAG).e("-=============-: | ${getMaxPaceNotZero()}")
                    // Takes the smallest non-zero pace minus 180 (minus 0 for records) and clamps
                    // it to 10..5999. For example, a smallest pace of 300 gives 120, and 150 gives
                    // 10.
                    return 5999f.coerceAtMost(
                        10f.coerceAtLeast(getMaxPaceNotZero() - (if (isRecords) 0 else 180).toFloat())
                    )
                }

                SportInfoType.SPEED,
                SportInfoType.CADENCE -> {
                    // Adds 10% headroom, so a maximum of 10 puts the top line at 11.
                    return maxValue * 1.1f
                }

                SportInfoType.CALORIES -> {
                    // The value returned by NumberFormatUtils.formatFloatNoRound(maxValue, 1) is
                    // scaled by 1.1.
                    return NumberFormatUtils.formatFloatNoRound(maxValue, 1) * 1.1f
                }

                SportInfoType.ALTITUDE -> {
                    // Altitude gets 3 units of headroom, matching the 3 removed from the minimum
                    // in getChatMinValue.
                    return maxValue + 3
                }
            }
        }

        /**
         * Returns [max, min, avg] of the cadence cells that survive isStepNeedFilter, each
         * truncated to Int. Any type other than CADENCE returns [0, 0, 0].
         */
        fun getMaxMinAvgCadenceFormCellData(): ArrayList<Int> {
            val retData = ArrayList<Int>()
            var filterMax: SportInfoCell? = null
            var filterMin: SportInfoCell? = null
            var filterSum = 0f   //过滤后的总和
            var filterCount = 0  //过滤后的总数
            if (type == SportInfoType.CADENCE) {
                cellData.forEachIndexed { _, cells ->
                    cells.forEachIndexed { _, cell ->
                        if (!cell.isStepNeedFilter()) {
                            filterSum += cell.value
                            filterCount++

                            if (filterMax == null) {
                                filterMax = cell
                                filterMin = cell
                            } else {
                                // The comparisons use <= and >=, so on equal values the later cell
                                // replaces the stored one. Only the value is read afterwards, so
                                // the result is the same either way.
                                filterMax =
                                    if (filterMax!!.value <= cell.value) cell else filterMax

                                filterMin =
                                    if (filterMin!!.value >= cell.value) cell else filterMin
                            }
                        }
                    }
                }
            }
            // The average is truncated after dividing. For example, a sum of 500 over 3 cells
            // gives 166.
            val filterAvg =
                if (type == SportInfoType.CADENCE) (filterSum / filterCount).toInt() else 0
            val filterMaxInt =
                if (type == SportInfoType.CADENCE) filterMax?.value?.toInt() ?: 0 else 0
            val filterMinInt =
                if (type == SportInfoType.CADENCE) filterMin?.value?.toInt() ?: 0 else 0

            retData.add(filterMaxInt)
            retData.add(filterMinInt)
            retData.add(filterAvg)
            return retData
        }

        /**
         * 获取图表方式计算的平均值
         */
        fun getChatAvgValue(isRecords: Boolean): Float {
            // This is always the middle of the chart range. Types whose chart minimum is 0 (SPEED,
            // CADENCE, CALORIES) need only max / 2. For example, a heart-rate range of 50..160
            // gives 105.
            return (when (type) {
                SportInfoType.HEART_RATE,
                SportInfoType.PACE,
                SportInfoType.ALTITUDE -> {
                    getChatMaxValue(isRecords) + getChatMinValue(isRecords)
                }

                SportInfoType.SPEED,
                SportInfoType.CADENCE,
                SportInfoType.CALORIES -> getChatMaxValue(isRecords)
            } / 2)
        }

        /**
         * 获取图表方式计算的平均值 名称
         */
        fun getChatAvgValueLabel(isRecords: Boolean, isInch: Boolean): String {
            // Each type formats the middle value to match its top and bottom labels. Correction
            // labels take priority where the type allows them.
            return when (type) {
                SportInfoType.HEART_RATE -> {
                    if (isNeedDataCorrection) return avgCorrectionLabel
                    ((getChatMaxValue(isRecords) + getChatMinValue(isRecords)) / 2).toInt().toString()
                }

                SportInfoType.PACE -> {
                    if (isNeedDataCorrection) return avgCorrectionLabel
                    val avg = getChatAvgValue(isRecords).toInt()
                    // The imperial form divides the seconds value by 0.62138 before formatting as
                    // minutes and seconds. For example, 300 becomes 482, shown as "08’02”".
                    var realValue = if (isInch) (avg / 0.62138).toInt() else avg
                    // Anything at 6000 seconds or more (over 99 minutes) is shown with the fixed
                    // cap text.
                    if (realValue / 60 > 99) return "99′59″"
                    String.format(Locale.US, "%02d’%02d”", realValue / 60, realValue % 60)
                }

                SportInfoType.SPEED -> {
                    if (isNeedDataCorrection) return avgCorrectionLabel
                    val avg = getChatAvgValue(isRecords)
                    if (isInch) LButil.kmToLBKM1(avg.toDouble()).toFloat().toFixed(2, true)
                    else avg.toFixed(2)
                }

                SportInfoType.CALORIES -> {
                    getChatAvgValue(isRecords).toFixed(1)
                }

                SportInfoType.CADENCE -> {
                    if (isNeedDataCorrection) return avgCorrectionLabel
                    getChatAvgValue(isRecords).toInt().toString()
                }

                SportInfoType.ALTITUDE -> {
                    if (isNeedDataCorrection) return avgCorrectionLabel
                    val avgValue = (getChatMaxValue(isRecords) + getChatMinValue(isRecords)) / 2
                    if (isInch) (avgValue * 3.28084f).toInt().toString()
                    else avgValue.toInt().toString()
                }
            }
        }

        /**
         * Formats the data's own avgValue rather than the chart midpoint. No correction label
         * applies here.
         */
        fun getRealAvgValue(isInch: Boolean): String {
            return when (type) {
                SportInfoType.PACE -> {
                    val realAvgValue = avgValue.toInt()
                    val finalValue: Int
                    if (isInch) {
                        finalValue = (realAvgValue / 0.62138).toInt()
                        // 9654 seconds is 160 minutes 54 seconds, which is why the cap string
                        // reads "160′54".
                        if (finalValue > 9654) return "160′54"
                    } else {
                        if (realAvgValue / 60 > 99) return "99′59″"
                        finalValue = realAvgValue
                    }
                    String.format(
                        Locale.US, "%02d’%02d”", finalValue / 60, finalValue % 60
                    )
                }

                SportInfoType.SPEED -> {
                    if (isInch) LButil.kmToLBKM1(avgValue.toDouble()).toString()
                    else avgValue.toFixed(2, true)
                }

                SportInfoType.CALORIES -> {
                    avgValue.toFixed(1)
                }

                SportInfoType.HEART_RATE,
                SportInfoType.CADENCE,
                SportInfoType.ALTITUDE -> {
                    avgValue.toInt().toString()
                }
            }
        }

        /**
         * This is the records variant of the top label, so non-pace types show the raw maxValue.
         * Correction labels still take priority here.
         */
        fun getRealMaxValue(isInch: Boolean): String {
            return getChatMaxValueLabel(true, isInch)
        }

        /**
         * Formats the raw minValue with no chart padding, using the same caps as the pace labels.
         */
        fun getRealMinValue(isInch: Boolean): String {
            val intMinValue = minValue.toInt()
            when (type) {
                SportInfoType.PACE -> {
                    val realMinValue = intMinValue
                    // Values under 10 seconds show as the 10-second floor, the same floor that
                    // getChatMaxValue clamps to.
                    if (realMinValue < 10) return "00′10"
                    val finalValue: Int
                    if (isInch) {
                        finalValue = (realMinValue / 0.62138).toInt()
                        if (finalValue > 9654) return "160′54"
                    } else {
                        if (realMinValue / 60 > 99) return "99′59″"
                        finalValue = realMinValue
                    }
                    return String.format(
                        Locale.US, "%02d’%02d”", finalValue / 60, finalValue % 60
                    )
                }

                SportInfoType.SPEED -> {
                    val realMinValue = minValue
                    return if (isInch) LButil.kmToLBKM1(realMinValue.toDouble()).toFloat().toFixed(2, true)
                    else realMinValue.toFixed(2)
                }

                SportInfoType.CALORIES -> {
                    return minValue.toFixed(1)
                }

                SportInfoType.HEART_RATE,
                SportInfoType.CADENCE,
                SportInfoType.ALTITUDE -> {
                    return intMinValue.toString()
                }
            }
        }

        /**
         * Gives the value drawn at the bottom guide line. SPEED, CADENCE and CALORIES always start
         * at 0.
         */
        fun getChatMinValue(isRecords: Boolean): Float {
            when (type) {
                SportInfoType.HEART_RATE -> {
                    // This mirrors the max padding and never goes below 0. For example, 61 becomes
                    // 52 and 60 becomes 50.
                    return max(0f, minValue - (if (minValue.toInt() % 2 == 0) 10
                    else 9))
                }

                SportInfoType.PACE -> {
                    if (isRecords) return minValue
                    else if (maxValue == 0f && minValue != 0f) return 5999f
                    return minValue + 180
                }

                SportInfoType.SPEED -> {
                    return 0f
                }

                SportInfoType.CADENCE -> {
                    return 0f
                }

                SportInfoType.ALTITUDE -> {
                    // The records variant keeps the raw minimum. The chart variant lowers it by 3
                    // to match the +3 on the maximum.
                    if (isRecords) return minValue
                    else return minValue - 3
                }

                SportInfoType.CALORIES -> {
                    return 0f
                }
            }
        }

        /**
         * Labels the top guide line. Each branch formats getChatMaxValue for its type, and
         * correction labels short-circuit every type except CALORIES.
         */
        fun getChatMaxValueLabel(isRecords: Boolean, isInch: Boolean): String {
            return when (type) {
                SportInfoType.HEART_RATE -> {
                    if (isNeedDataCorrection) return maxCorrectionLabel
                    getChatMaxValue(isRecords).toInt().toString()
                }

                SportInfoType.PACE -> {
                    if (isNeedDataCorrection) return maxCorrectionLabel
                    var realValue = getChatMaxValue(isRecords).toInt()
                    // Chart maxima under 10 show as the 10-second floor.
                    if (realValue < 10) return "00′10"
                    val finalValue: Int
                    if (isInch) {
                        finalValue = (realValue / 0.62138).toInt()
                        if (finalValue > 9654) return "160′54"
                    } else {
                        if (realValue / 60 > 99) return "99′59″"
                        else finalValue = realValue
                    }
                    String.format(Locale.US, "%02d’%02d”", finalValue / 60, finalValue % 60)
                }

                SportInfoType.SPEED -> {
                    if (isNeedDataCorrection) return maxCorrectionLabel
                    val realValue = getChatMaxValue(isRecords)
                    if (isInch) LButil.kmToLBKM1(realValue.toDouble()).toFloat().toFixed(2, true)
                    else realValue.toFixed(2)
                }

                SportInfoType.CALORIES -> {
                    Logger.t(TAG)
                        .e("-CALORIES-: | maxValue = ${maxValue} * 1.1f = ${maxValue * 1.1f} --> ${
                            NumberFormatUtils.formatFloatNoRound(maxValue * 1.1f, 1)
                        }")
                    getChatMaxValue(isRecords).toFixed(1)
                }

                SportInfoType.CADENCE -> {
                    if (isNeedDataCorrection) return maxCorrectionLabel
                    getChatMaxValue(isRecords).toInt().toString()
                }

                SportInfoType.ALTITUDE -> {
                    if (isNeedDataCorrection) return maxCorrectionLabel
                    val realValue = getChatMaxValue(isRecords)
                    if (isInch) (realValue * 3.28084f).toInt().toString()
                    else realValue.toInt().toString()
                }
            }
        }

        /**
         * Labels the bottom guide line using getChatMinValue for the same isRecords flag.
         */
        fun getChatMinValueLabel(isRecords: Boolean, isInch: Boolean): String {
            return when (type) {
                SportInfoType.HEART_RATE -> {
                    if (isNeedDataCorrection) return minCorrectionLabel
                    getChatMinValue(isRecords).toInt().toString()
                }

                SportInfoType.PACE -> {
                    if (isNeedDataCorrection) return minCorrectionLabel
                    val realValue = getChatMinValue(isRecords).toInt()
                    val finalValue = if (isInch) (realValue / 0.62138).toInt() else realValue
                    if (finalValue / 60 > 99) return "99′59″"
                    String.format(Locale.US, "%02d’%02d”", finalValue / 60, finalValue % 60)
                }

                // This matches getChatMinValue, which returns 0 for this type.
                SportInfoType.SPEED -> {
                    "0"
                }

                SportInfoType.CALORIES -> {
                    "0"
                }

                SportInfoType.CADENCE -> {
                    "0"
                }

                SportInfoType.ALTITUDE -> {
                    if (isNeedDataCorrection) return minCorrectionLabel
                    val realValue = getChatMinValue(isRecords)
                    if (isInch) (realValue * 3.28084f).toInt().toString()
                    else realValue.toInt().toString()
                }
            }
        }

    }

    /**
     * Set only through setChartData in the shown code. initData may add a cell to it and change
     * its duration.
     */
    var data: SportInfoData? = null

    /**
     * Each segment goes through drawSegmentedData on its own. If data is null, nothing is drawn.
     */
    private fun drawData(canvas: Canvas) {
        //时长为0 则直接返回
        if (data?.duration == 0) return
        data?.cellData?.forEach { dataSource ->
            Logger.t(TAG).e("-画点-: | 该段数据量：${dataSource.size}")
            drawSegmentedData(canvas, dataSource)
        }
    }

    /**
     * 画分段数据
     */
    private fun drawSegmentedData(canvas: Canvas, dataSource: MutableList<SportInfoCell>) {
        // The first sample of the segment is placed with the same x and y mapping used for every
        // later sample.
        if (dataSource.isEmpty()) return

        val hXValue = dataSource[0].time
        val hYValue = dataSource[0].value
        val currentPoint = PointF(getDataDotX(hXValue), getYLineStartY(hYValue))

        chartPaint.style = Paint.Style.STROKE

        // dataSource size == 1  画圆点
        if (dataSource.size == 1) {
            // A lone sample is drawn as a filled dot of radius 8 in the type colour, with any
            // gradient left by an earlier segment cleared first.
            chartPaint.style = Paint.Style.FILL
            chartPaint.shader = null
            chartPaint.color = data!!.type.color
            Logger.t(TAG).e("-画点-: | ${currentPoint.x} --- ${currentPoint.y}  ${data!!.type}")
            canvas.drawCircle(
                currentPoint.x, currentPoint.y, 8f, chartPaint
            )
            return
        }

        // This is the padded single-sample case from initData. The line runs the full chart width
        // at the sample's level, and the area under it is filled down to the bottom guide.
        if (dataSource.size == 2 && isOnePoint) {
            // 画线
            val yLevel = getYLineStartY(dataSource[0].value)
            canvas.drawLine(
                leftTextLabelWidth,
                yLevel,
                chartLineEndX,
                yLevel,
                chartPaint
            )

            //填充
            fillPath.reset()
            chartPaint.style = Paint.Style.FILL
            chartPaint.color = data!!.type.color
            fillPath.moveTo(leftTextLabelWidth, yLevel)
            fillPath.lineTo(chartLineEndX, yLevel)
            fillPath.lineTo(chartLineEndX, chartLineEndY)
            fillPath.lineTo(leftTextLabelWidth, chartLineEndY)
            fillPath.close()
            // The gradient runs vertically from the y of the data's raw maxValue down to the
            // bottom line, fading from 14% to 2% alpha of the type colour.
            chartPaint.shader = LinearGradient(
                0f,
                getYLineStartY(data!!.maxValue),
                0f,
                chartLineEndY,
                data!!.type.getColorWithAlpha(14),
                data!!.type.getColorWithAlpha(2),
                Shader.TileMode.CLAMP
            )
            // Any exception thrown while drawing the fill is caught and dropped.
            try {
                canvas.drawPath(fillPath, chartPaint)
            } catch (ignore: Exception) {
            }
            return
        }

        // The stroke path is rebuilt from scratch for every segment, so earlier segments never
        // carry over into it.
        path.reset()
        // 添加路径起点
        path.moveTo(currentPoint.x, currentPoint.y)

        // 计算曲线: 取相邻两点x坐标的中点作为控制点的x坐标
        var controlPoint1 = PointF()
        var controlPoint2 = PointF()

        for (i in 1 until dataSource.size) {

            val pre = dataSource[i - 1]
            val cur = dataSource[i]

            val preRealPoint =
                PointF(getDataDotX(pre.time), getYLineStartY(pre.value))
            val curRealPoint =
                PointF(getDataDotX(cur.time), getYLineStartY(cur.value))

            controlPoint1 = PointF()
            controlPoint2 = PointF()

            // 两个控制点的y坐标分别取前一个点和当前点的y坐标
            val controlX = (preRealPoint.x + curRealPoint.x) / 2

            controlPoint1.x = controlX
            controlPoint1.y = preRealPoint.y
            controlPoint2.x = controlX
            controlPoint2.y = curRealPoint.y

            path.cubicTo(
                controlPoint1.x,
                controlPoint1.y,
                controlPoint2.x,
                controlPoint2.y,
                curRealPoint.x,
                curRealPoint.y
            )
        }

        //path连线
        // draw
        chartPaint.style = Paint.Style.STROKE
        chartPaint.shader = null
        // The stroke is drawn before the fill, using the colour currently on chartPaint.
        canvas.drawPath(path, chartPaint)

        if (dataSource.size <= 1) return
        //通过修改shader 做成从上到下的渐变效果

        fillPath.reset()
        chartPaint.style = Paint.Style.FILL
        chartPaint.color = data!!.type.color
        val fillControlPoint1 = PointF()
        val fillControlPoint2 = PointF()

        // 添加路径起点
        val pre = dataSource[0]
        val fillPreRealPoint =
            PointF(getDataDotX(pre.time), getYLineStartY(pre.value))
        fillPath.moveTo(fillPreRealPoint.x, fillPreRealPoint.y)
        for (i in 1 until dataSource.size) {

            val pre = dataSource[i - 1]
            val cur = dataSource[i]

            val preRealPoint =
                PointF(getDataDotX(pre.time), getYLineStartY(pre.value))
            val curRealPoint =
                PointF(getDataDotX(cur.time), getYLineStartY(cur.value))

            val controlX = (preRealPoint.x + curRealPoint.x) / 2
            fillControlPoint1.x = controlX
            fillControlPoint1.y = preRealPoint.y
            fillControlPoint2.x = controlX
            fillControlPoint2.y = curRealPoint.y

            fillPath.cubicTo(
                fillControlPoint1.x,
                fillControlPoint1.y,
                controlX,
                curRealPoint.y,
                curRealPoint.x,
                curRealPoint.y
            )
        }
        // The area is closed by dropping straight to the bottom guide under the last sample and
        // returning under the first.
        fillPath.lineTo(getDataDotX(dataSource.last().time), chartLineEndY)
        fillPath.lineTo(getDataDotX(dataSource[0].time), chartLineEndY)

        fillPath.close()
        chartPaint.shader = LinearGradient(
            0f,
            getYLineStartY(data!!.maxValue),
            0f,
            chartLineEndY,
            data!!.type.getColorWithAlpha(14),
            data!!.type.getColorWithAlpha(2),
            Shader.TileMode.CLAMP
        )
        try {
            canvas.drawPath(fillPath, chartPaint)
        } catch (ignore: Exception) {
        }
    }

    /**
     * 获取数据点X轴坐标
     */
    private fun getDataDotX(time: Int): Float {
        // Maps time to x. For example, with leftTextLabelWidth 95.7 and dotWidth 29.17, time 30
        // lands at about 970.8, the right end of the chart.
        return leftTextLabelWidth + time * dotWidth
    }

    /**
     * PACE, HEART_RATE and ALTITUDE use range-based mappings, and their values are truncated to
     * Int first. Every other type is scaled linearly from a bottom of 0.
     */
    private fun getYLineStartY(value: Float): Float {
        //1 计算比例 : 当前值 与 最大值的比例
        //2 当前值 = 比例 * 图表高度
        //3 当前坐标Y = chartLineEndY - 当前值
        if (data!!.type == SportInfoType.PACE) return getYLineStartYForPace(value.toInt())

        if (data!!.type == SportInfoType.HEART_RATE) return getYLineStartYForHeartRate(value.toInt())

        if (data!!.type == SportInfoType.ALTITUDE) return getYLineStartYForAltitude(value.toInt())

        // For example, with chart max 11, value 5.5 and chartHeight 378, y = chartLineEndY - 189,
        // halfway up.
        return chartLineEndY - value * 1f / maxValue * chartHeight
    }

    /**
     * 海拔 转换为绘制时的 y轴坐标
     */
    private fun getYLineStartYForAltitude(value: Int): Float {
        // Measures the distance down from the chart maximum as a fraction of the range. For
        // example, with range 100..200 and value 150, the point sits half the chart height below
        // the top line.
        val intValueDiff = abs(maxValue - minValue)
        val percentValue = abs(value - maxValue) * 1f / intValueDiff

        val controlPointYValue = percentValue * chartHeight

        return chartLineStartY + controlPointYValue
    }

    /**
     * 心率 转换为绘制时的 y轴坐标
     */
    private fun getYLineStartYForHeartRate(value: Int): Float {
        // This is the same mapping as altitude. For example, with range 50..160 and value 105, the
        // fraction is 55 / 110 = 0.5.
        val intValueDiff = abs(maxValue - minValue)
        val percentValue = abs(value - maxValue) * 1f / intValueDiff

        val controlPointYValue = percentValue * chartHeight

        return chartLineStartY + controlPointYValue
    }

    /**
     * 配速 转换为绘制时的 y轴坐标
     */
    private fun getYLineStartYForPace(value: Int): Float {
        val intValueDiff = abs(maxValue - minValue)
        var percentValue = abs(value - maxValue) * 1f / intValueDiff
        // A pace of 0 is forced to the bottom line instead of being placed relative to the
        // maximum. For example, with range 120..600 and value 360, the fraction is 0.5.
        if (value == 0) {
            percentValue = 1f
        }

        val controlPointYValue = percentValue * chartHeight

        return chartLineStartY + controlPointYValue
    }

    /**
     * 绘制刻度线
     */
    private fun drawLineAndLabel(canvas: Canvas) {
        // draw 3 dash line

        //key line 0 top
        linePaint.setColor(greyLineColor)
        // The top and middle guides share the dashed effect. It is cleared before the bottom line,
        // so the bottom line is solid.
        linePaint.pathEffect = dashEffect
        canvas.drawLine(
            chartLineStartX,
            chartLineStartY,
            chartLineEndX,
            chartLineStartY,
            linePaint
        )

        //key line 1 center
        canvas.drawLine(
            chartLineStartX,
            chartLineStartY + chartHeight / 2f,
            chartLineEndX,
            chartLineStartY + chartHeight / 2f,
            linePaint
        )
        linePaint.pathEffect = null

        //key line 2 bottom
        canvas.drawLine(
            chartLineStartX, chartLineEndY, chartLineEndX, chartLineEndY, linePaint
        )

        // draw 3 label   Max - Avg - Min

        //最大值
        textPaint.setColor(textValueColor)
        textPaint.textAlign = Paint.Align.LEFT
        // get label text

        textPaint.textSize = chartLineStartY * 1.2f

        var labelValueMax = data?.getChatMaxValueLabel(false, isInch) ?: "--"
        var labelValueAvg = data?.getChatAvgValueLabel(false, isInch) ?: "--"
        var labelValueMin = data?.getChatMinValueLabel(false, isInch) ?: "--"

        // Widths are measured at the base size, and each label is then scaled on its own so a long
        // label does not shrink the others.
        val labelMaxWidth = getTextRectWidth(textPaint, labelValueMax)
        val labelAvgWidth = getTextRectWidth(textPaint, labelValueAvg)
        val labelMinWidth = getTextRectWidth(textPaint, labelValueMin)

        // Labels may use 90% of the left label column.
        val itemWidth = leftTextLabelWidth * 0.9f

        // 文字过宽时按比例缩小字号
        var percentMax = 1f
        // An over-wide label is scaled down in proportion to its width. For example, a width of
        // 120 against 86.1 gives a factor of about 0.72, so 26.25 becomes about 18.8.
        percentMax = if (labelMaxWidth > itemWidth) {
            itemWidth / labelMaxWidth.toFloat()
        } else {
            1f
        }
        //最大值显示
        textPaint.textSize = chartLineStartY * 1.2f * percentMax
        labelValueMax = data?.getChatMaxValueLabel(false, isInch) ?: "--"
        // The label is left-aligned at x = 0 and centred vertically on the top guide line.
        canvas.drawText(
            labelValueMax,
            0f,
            correctTextYCoordinates(chartLineStartY, textPaint),
            textPaint
        )
        //平均值
        var percentAvg = 1f
        percentAvg = if (labelAvgWidth > itemWidth) {
            itemWidth / labelAvgWidth.toFloat()
        } else {
            1f
        }

        textPaint.textSize = chartLineStartY * 1.2f * percentAvg
        textPaint.setColor(textValueColor)
        labelValueAvg = data?.getChatAvgValueLabel(false, isInch) ?: "--"
        canvas.drawText(
            labelValueAvg,
            0f,
            correctTextYCoordinates(chartLineStartY + chartHeight / 2f, textPaint),
            textPaint
        )
        //最小值
        var percentMin = 1f
        percentMin = if (labelMinWidth > itemWidth) {
            itemWidth / labelMinWidth.toFloat()
        } else {
            1f
        }
        textPaint.textSize = chartLineStartY * 1.2f * percentMin
        textPaint.setColor(textValueColor)
        labelValueMin = data?.getChatMinValueLabel(false, isInch) ?: "--"

        canvas.drawText(
            labelValueMin, 0f, correctTextYCoordinates(chartLineEndY, textPaint), textPaint
        )

        //Time Label 基准线
        textPaint.setColor(textValueColor)
        textPaint.textAlign = Paint.Align.CENTER
        // The time labels sit halfway between the bottom guide and the bottom of the view. For
        // example, with h 450 and a bottom line at 399.875, that is about 424.9.
        val textLabelY = (h - chartLineEndY) / 2f + chartLineEndY
        // left
        canvas.drawText(
            "0",
            chartLineStartX,
            correctTextYCoordinates(textLabelY, textPaint),
            textPaint
        )

        textPaint.textAlign = Paint.Align.RIGHT
        // The padded single-sample chart spans one time unit, so its right-hand label is "1". The
        // right label is right-aligned at w minus the top margin.
        if (isOnePoint) {
            canvas.drawText(
                "1",
                w - chartLineStartY,
                correctTextYCoordinates(textLabelY, textPaint),
                textPaint
            )
        } else {
            canvas.drawText(
                data?.duration?.toString() ?: "--",
                w - chartLineStartY,
                correctTextYCoordinates(textLabelY, textPaint),
                textPaint
            )
        }
    }

    /**
     * Returns the result of SqlHelperFunctions.measureTextWidth as a Float, passing a fresh Rect
     * each call.
     */
    fun View.getTextRectWidth(paint: Paint, content: String): Float {
        val rect = Rect()
        return SqlHelperFunctions.measureTextWidth(content, paint, content, 0, rect).toFloat()
    }

    /**
     * Guides and labels are drawn first, so the data curve and its fill paint over them.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawLineAndLabel(canvas)
        drawData(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The width comes from the spec, and the height is forced to 45% of it whatever the height
        // spec says. For example, 1000 gives 450.
        w = MeasureSpec.getSize(widthMeasureSpec)
        h = (w * H_SCALE_OF_W).toInt()
        setMeasuredDimension(w, h)
        initCommonViewParameters()
        initData()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // The height given by the framework is replaced by the width-derived height, keeping the
        // same aspect as onMeasure.
        super.onSizeChanged(this.w, this.h, oldw, oldh)
        this.w = w
        this.h = (this.w * H_SCALE_OF_W).toInt()
        initCommonViewParameters()
        initData()
    }

    private fun initCommonViewParameters() {
        // For w = 1000 and h = 450: chartWidth 875, chartHeight 378, left column about 95.7, x
        // from 95.7 to 970.7, and y from 21.875 to 399.875.
        chartWidth = (w * CHART_WIDTH_SCALE_OF_WIDTH).toInt()
        chartHeight = (h * CHART_HEIGHT_SCALE_OF_HEIGHT).toInt()
        leftTextLabelWidth = chartWidth * LEFT_VALUE_LABEL_SCALE_OF_CHART_WIDTH

        chartLineStartX = leftTextLabelWidth
        chartLineEndX = leftTextLabelWidth + chartWidth

        chartLineStartY = h * CHART_HEIGHT_MARGIN_HEIGHT
        chartLineEndY = chartLineStartY + chartHeight

        totalValueHeight = chartHeight.toFloat()
        // dotWidth depends on chartWidth, so initData must run after the bounds are computed.
        initData()
    }

    private fun initData() {
        // A zero duration leaves the existing spacing and paints untouched. drawData also skips
        // drawing in this case.
        if (data != null && data!!.duration == 0) return

        if (data != null && data!!.cellData.isNotEmpty()) {
            Logger.t(TAG).e("-setChartData-: | 间隔时长：${data!!.duration} 点数：${data!!.cellData.size}")

            // 只有一个点时补一个点，画成一条水平线
            if (data!!.duration >= 1 && data!!.cellData.size == 1 && data!!.cellData[0].size == 1) {
                // A single sample at time 0 with value 80 gets a twin at time 1 with value 80 in
                // the caller's own list. With dotWidth equal to chartWidth, the twin lands exactly
                // at the right edge.
                val next = data!!.cellData[0][0].time + 1
                val value = data!!.cellData[0][0].value
                val cell = SportInfoCell(next, value)
                data!!.cellData[0].add(cell)
                if (data!!.duration == 1) {
                    data!!.duration =
                        2      // 一分钟不画线 ，间隔也不用画。让duration==1 时, duration=2, minute=1

                }
                if (data != null) {
                    dotWidth = chartWidth.toFloat()
                }
                isOnePoint = true
            } else if (isOnePoint && data!!.cellData.size == 1 && data!!.cellData[0].size == 2) {
                // 已补过点，再次初始化时只按当前图表宽更新点间距
                dotWidth = chartWidth.toFloat()
            } else {
                // The axis spans duration - 1 steps, with a minimum of 1. For example, duration 31
                // gives 875 / 30 ≈ 29.17 px per unit.
                val minute = if (data!!.duration - 1 == 0) 1 else data!!.duration - 1
                dotWidth = chartWidth / minute.toFloat()
                Logger.t(TAG).e(
                    "-setChartData-: | 图表宽 $chartWidth 时间间隔 $minute  手机 ${ScreenUtils.getScreenWidthPx(context)}"
                            + "  dotWidth = $dotWidth"
                )
                isOnePoint = false
            }

            // Paint setup runs only when there are segments to draw.
            chartPaint.color = mainColor
            chartPaint.isAntiAlias = true
            chartPaint.style = Paint.Style.STROKE
            chartPaint.strokeWidth = 5f

            textPaint.textAlign = Paint.Align.RIGHT
            textPaint.setColor(textValueColor)
            textPaint.textSize = labelTextSize
            // anti alias
            textPaint.isAntiAlias = true

            // init line paint
            linePaint.strokeCap = Paint.Cap.ROUND
            linePaint.isAntiAlias = true
            linePaint.style = Paint.Style.STROKE
            linePaint.setColor(greyLineColor)
            linePaint.setStrokeWidth(3f)
            linePaint.pathEffect = DashPathEffect(
                floatArrayOf(10f, 8f, 10f, 8f), 0f
            )
        }
    }

    /**
     * 设置图表数据
     */
    fun setChartData(data: SportInfoData, isInch: Boolean) {
        // data is stored before anything can be drawn, because getYLineStartY dereferences it for
        // every point. The chart bounds use isRecords = false, the same flag the labels use.
        this.isInch = isInch
        this.mainColor = data.type.color
        this.data = data
        this.maxValue = data.getChatMaxValue(false)
        this.minValue = data.getChatMinValue(false)
        this.averageValue = data.getChatAvgValue(false)

        // For pace, the chart bounds and every sample are written to the log.
        if (data.type == SportInfoType.PACE) {
            Logger.t(TAG)
                .e("-setChartData-: | ======= 类型 = ${data.type} 最小值 = $minValue 最大值 = $maxValue 平均值 = $averageValue  ")
            data.cellData.forEachIndexed { index, cellList ->
                Logger.t(TAG)
                    .e("-setChartData-: | 第${index} 段数据 === ${cellList.size}")
                cellList.forEachIndexed { index, cell ->
                    Logger.t(TAG)
                        .e("-setChartData-: | ======= 第${index}个点  $cell")
                }
            }
        }

        // Stores the width of the chart range. The y mappings compute their own range instead of
        // reading this field.
        this.valueDiff = abs(maxValue - minValue)

        // Resetting isOnePoint first lets initData pad a fresh single-sample data set instead of
        // treating it as already padded. invalidate then schedules a redraw.
        this.isOnePoint = false
        this.initData()
        invalidate()
    }
}
