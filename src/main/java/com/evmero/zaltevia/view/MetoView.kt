/*
 * Draws a one-day chart: one bar per 30-minute slot spanning each item's minValue to maxValue, a
 * filled area of activity values behind the bars, time labels below, and, outside home mode, value
 * labels, grid lines and a touch tooltip. onMeasure fixes w and h and calls
 * initCommonViewParameters, which derives every pixel size and the shared helpers
 * getYAxisWithValue and barSpace; setMatoViewData replaces the data and reruns that step. onDraw
 * paints area, labels, lines, bars and tooltip in that order. Touch events turn the finger's x
 * into a slot index and redraw. Home mode changes the vertical scale, the horizontal padding, and
 * turns off the left labels, grid and tooltip.
 */
package com.evmero.zaltevia.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.orhanobut.logger.Logger
import com.evmero.zaltevia.sql.SqlHelperFunctions
import com.evmero.zaltevia.util.DisplayUtils
import java.util.Comparator
import kotlin.math.abs

/**
 * 注意：柱子数据以30分钟为最小单位
 */
class MetoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    /**
     * Measured size in px, set in onMeasure; every size in initCommonViewParameters is derived
     * from these, so all geometry stays 0 until the first measure.
     */
    var w = 0
    var h = 0

    //图表中线的宽度
    var lineWidth = 0f

    //柱形条的宽度
    var barWidth = 0f

    //左侧label区域的宽度
    var leftLabelSpaceW = 0f

    //左侧label的右侧内边距
    var labelMarginEnd = 0f

    //底部label区域的高度
    var bottomLabelSpaceH = 0f

    //paint
    val chartPaint = Paint()
    /**
     * Shared by every text step; each draw method sets its own size, alignment and color before
     * drawing, because the previous step leaves its settings behind.
     */
    val textPaint = Paint()
    val linePaint = Paint()

    //底部label中心点的y坐标
    var bottomLabelTextY = 0f

    //左侧label左上角的x坐标
    var leftLabelTextX = 0f

    //图表的宽高
    var graphW = 0f
    /**
     * Size of the plotting area; getYAxisWithValue maps values into 0..graphH and barSpace splits
     * graphW into 48 slots.
     */
    var graphH = 0f

    //图表内网格的宽高
    private var yCellHeight = 0f
    /**
     * graphW / 8, the spacing of the nine bottom labels, so label i sits 3 * i hours into the day.
     */
    private var xCellWidth = 0f

    //是否绘制tooltip
    private var isDrawTooltip = false
    /**
     * The tooltip spans from tooltipTop down to tooltipBottom, with the value text above
     * tooltipDividingLine and the time text below it.
     */
    var tooltipWidth = 0f //宽度
    var tooltipTop = 0f //top
    var tooltipBottom = 0f //bottom
    var tooltipDividingLine = 0f //value和time分割线位置
    var tooltipRadius = 0f //圆角

    /**
     * y coordinate of value 20; value20FHeight is the pixel distance from there down to the graph
     * bottom, the band into which activity values are mapped.
     */
    var value7FHeight = 0f
    var value20FHeight = 0f

    //颜色
    var textColor = Color.parseColor("#FFFFFF")
    var bgColor = Color.parseColor("#DFFFF4")
    var valueColor = Color.parseColor("#F5FF67")
    var sportValueColor = Color.parseColor("#80E1C1")
    var functionColor = Color.parseColor("#00C483")

    /**
     * Shared by all instances of the view.
     */
    companion object {
        // Set by the screens and by setMatoViewData. A MetoView lays out by this shared value only
        // until its own setMatoViewData call gives it a mode of its own.
        var isHome = false

        //左侧label
        val leftLabels = arrayOf(0, 10, 20)

        //24时
        val time24 = arrayOf(
            "00:00",
            "\u25CF",
            "06:00",
            "\u25CF",
            "12:00",
            "\u25CF",
            "18:00",
            "\u25CF",
            "24:00"
        )

        //12时
        val time12 = arrayOf(
            "12:00AM",
            "\u25CF",
            "06:00AM",
            "\u25CF",
            "12:00PM",
            "\u25CF",
            "06:00PM",
            "\u25CF",
            "12:00AM"
        )
        val time24T = arrayOf(
            "00:00",
            "03:00",
            "06:00",
            "09:00",
            "12:00",
            "15:00",
            "18:00",
            "21:00",
            "24:00"
        )

        //比例系数
        const val GRAPH_WIDTH_SCALE_W = 0.8891967f
        const val GRAPH_WIDTH_SCALE_W_OF_HOME = 0.9307479f
        const val GRAPH_HEIGHT_SCALE_H = 0.8947368f//其他比例系数换成以宽度为基准的

        const val LABEL_TEXT_SIZE_SCALE_W = 0.028571429f //左侧label文字大小
        const val LEFT_LABEL_WIDTH_SCALE_W_ = 0.06925208f//左侧label宽度
        const val LINE_STROKE_WIDTH = 0.002770083f //线条宽度

        const val BAR_WIDTH = 0.008310249f//柱形条宽度

        const val TOOLTIP_RADIUS_SCALE_WIDTH = 0.05263158f
        const val TOOLTIP_PADDING_TB = 0.025723472f
        const val TOOLTIP_PADDING_LR = 0.051446944f

        const val TOOLTIP_HEIGHT_SCALE_WIDTH = 0.57894737f
        const val TOOLTIP_RADIUS_SCALE_W = 0.011080332f
        const val TOOLTIP_WIDTH_SCALE_W = 0.21052632f

        // Activity values are clamped to this range and mapped onto the chart's 0..20 value band.
        val MAX_VALUE_SPORT = 3600f
        val MIN_VALUE_SPORT = 0f

        //绘制颜色
        var relaxColor = Color.parseColor("#16D6FF")
        var normalColor = Color.parseColor("#61CE98")
        var mediumColor = Color.parseColor("#FF8024")
        var highColor = Color.parseColor("#F85B45")

        const val TAG = "梅脱图表"

        // Minutes per day as a Float, so minute / totalMinute is a fraction of the day and not
        // integer division.
        const val totalMinute = 24 * 60f

        //高度与宽度的比例
        const val HEIGHT_SCALE_OF_WIDTH = 0.57894737f

    }

    //运动量
    var sportValueData = arrayListOf<SportValueData>()
    /**
     * Rebuilt on every draw from sportValueData.
     */
    private val sportValuePointFList = ArrayList<PointF>()
    private val metoDataPath = Path()
    private val sportDataPath = Path()

    //底部label字体大小
    var labelSize = 12f

    //点点字体大小
    private var dotTextSize = 0F

    //是否画内容
    private var isDrawLabelInfo = true

    //当数据时30min时，true；否则显示整小时
    private var isHalfData = false

    //什么时间模式 12/24
    private var is24HourModel = false

    // Layout mode of this instance, set by setMatoViewData.
    private var homeMode: Boolean? = null
    /**
     * Inside the class this name means the per-instance value, so the shared flag must be written
     * as Companion.isHome.
     */
    private val isHome get() = homeMode ?: Companion.isHome

    //柱子数据
    var data: ArrayList<MetoViewData> = arrayListOf()

    /**
     * One 30-minute slot: index is the slot number (0 for 00:00, 47 for 23:30), and maxValue and
     * minValue are the ends of its bar. As a Comparator comparing only index, any instance can be
     * passed to sortWith to order a list by slot.
     */
    data class MetoViewData(
        val maxValue: Float,
        val minValue: Float,
        var index: Int,
        var is30MData: Boolean
    ) : Comparator<MetoViewData> {

        companion object {
            /**
             * Both values are 0, which isInvalid rejects, so a generated slot is skipped by
             * drawData and drawTooltip.
             */
            fun genData(index: Int): MetoViewData {
                return MetoViewData(0f, 0f, index, true)
            }
        }

        fun isInvalid(): Boolean {
            // Invalid when either value falls outside 0.9..20 inclusive; a maxValue of 20.5 or a
            // minValue of 0 hides the slot.
            return maxValue !in 0.9f..20f || minValue !in 0.9f..20f
        }

        fun getValueDes(isHalfData: Boolean): String {
            return "15.1 - 16.2"
        }

        // Start of the slot as HH:MM: index 3 gives 90 minutes, formatted as "01:30".
        fun getStartTime() = (index * 30).let {
            val format = "%02d:%02d"
            val args = arrayOf(it / 60, it % 60)
            String.format(format, *args)
        }

        fun getTimeDes(isHalfData: Boolean, is24HourModel: Boolean): String {
            return if (isHalfData) getTimeValue(is24HourModel) else getTimeRange(is24HourModel)
        }

        // End of the slot. Index 47 ends at 1440 minutes, h = 24, so 24-hour mode gives "24:00";
        // in 12-hour mode h % 24 is 0, which gives AM and hour 12, "12:00AM". Index 23 ends at h =
        // 12, which is PM and stays 12, "12:00PM"; index 25 ends at h = 13, which gives "01:00PM".
        fun getTimeValue(is24HourModel: Boolean): String {
            val endIndex = (index + 1) * 30
            var h = endIndex / 60
            val m = endIndex % 60
            return if (is24HourModel) {
                val format = "%02d:%02d"
                val args = arrayOf(h, m)
                String.format(format, *args)
            } else {
                val startP = if (h % 24 < 12) "AM" else "PM"
                h = if (h % 24 == 0) 12 else h
                h = if (h > 12) h % 12 else h
                val format = "%02d:%02d%s"
                val args = arrayOf(h, m, startP)
                String.format(format, *args)
            }
        }

        // Start-to-end text for the slot. In 12-hour mode, index 0 gives "12:00AM-12:30AM", and
        // index 47 gives "11:30PM-12:00AM" because the end hour 24 wraps to 12 with an AM suffix.
        fun getTimeRange(is24HourModel: Boolean): String {
            val startIndex = index * 30
            val endIndex = (index + 1) * 30
            val sh = startIndex / 60
            val sm = startIndex % 60
            val eh = endIndex / 60
            val em = endIndex % 60
            /**
             * "%02d:%02d%s-%02d:%02d%s"
             */
            return if (is24HourModel) {
                val format = "%02d:%02d-%02d:%02d"
                val args = arrayOf(sh, sm, eh, em)
                String.format(format, *args)
            } else {
                val startP = if (sh < 12) "AM" else "PM"
                val endP = if (eh % 24 < 12) "AM" else "PM"
                val formatSH = if (sh == 0) 12 else sh
                val formatEH = if (eh % 24 == 0) 12 else eh
                val startH = if (formatSH > 12) formatSH % 12 else formatSH
                val endH = if (formatEH > 12) formatEH % 12 else formatEH

                val format = "%02d:%02d%s-%02d:%02d%s"
                val args = arrayOf(startH, sm, startP, endH, em, endP)
                String.format(format, *args)
            }
        }

        override fun toString(): String {
            return "MetoViewData(index=$index, time=${getStartTime()}, maxValue=$maxValue, minValue=$minValue, is30MData=$is30MData)"
        }

        // Compares only the slot number, so two items for the same slot count as equal whatever
        // their values.
        override fun compare(p0: MetoViewData, p1: MetoViewData): Int {
            return p0.index.compareTo(p1.index)
        }

    }

    /**
     * Last touch position; tooltipIndex is -1 when no slot is selected.
     */
    private var touchX = -1f
    private var touchY = -1f
    private var tooltipIndex = -1
    /**
     * Width of one 30-minute slot, graphW / 48; it is both a bar's x step and the touch hit width.
     */
    private var barSpace = 0f

    /**
     * Gets the width from the helper, using a new scratch Rect for each call, and returns it as a
     * Float.
     */
    fun getTextRectWidth(
        paint: Paint,
        content: String
    ): Float {
        return SqlHelperFunctions.measureTextWidth(content, paint, content, 0, Rect()).toFloat()
    }

    /** 初始化内容相关基本属性 */
    private fun initCommonViewParameters() {
        // Depends on w, h, is24HourModel and isHome, so it has to run again after any of them
        // changes; onMeasure and setMatoViewData both call it.
        labelSize = w * LABEL_TEXT_SIZE_SCALE_W
        leftLabelSpaceW = w * LEFT_LABEL_WIDTH_SCALE_W_
        val maxTime = if (is24HourModel) "00:00" else "00:00AM"

        val bound = Rect()
        textPaint.textSize = leftLabelSpaceW * 0.40f
        contentPadding = SqlHelperFunctions.measureTextWidth(
            maxTime,
            textPaint,
            maxTime,
            0,
            bound
        ).toFloat()
        // In home mode contentPadding is the width of the widest time label. Half of it is added
        // on the left of the bars and of the activity points, so the chart is inset by the same
        // amount on each side.
        contentPadding = if (isHome) contentPadding else 0f

        graphW =
            if (isHome) w * 1f - contentPadding else w * GRAPH_WIDTH_SCALE_W
        graphH = h * GRAPH_HEIGHT_SCALE_H
        if (isHome) {
            // Home mode leaves a fixed 35 px strip under the graph for the time scale.
            graphH = h - 35f
        }

        bottomLabelSpaceH = h - graphH

        if (isHome) {
            leftLabelSpaceW = 0f
            // Baseline offset for the activity area; drawSportValueData computes its own value
            // before it draws.
            bottomPadding = graphH * 3f / 27f
        } else {
            bottomPadding = 0f
        }

        Logger.t(TAG).e("-initCommonViewParameters-: | 是否是主页：$isHome -- 左侧标签宽度 = $leftLabelSpaceW")
        labelMarginEnd = leftLabelSpaceW * (10f / 54f)
        leftLabelTextX = leftLabelSpaceW - labelMarginEnd
        bottomLabelTextY = h - bottomLabelSpaceH / 2

        yCellHeight = graphH / 28f
        xCellWidth = graphW / 8f
        lineWidth = LINE_STROKE_WIDTH * w
        barWidth = BAR_WIDTH * w
        // Example: with graphW = 960, each slot is 20 px, so slot 10 starts 200 px right of the
        // left label area.
        barSpace = graphW / 48f

        tooltipTop = 0f
        // The tooltip runs from the view top down to the height of value 21, just above the top
        // grid line at 20. The dividing line sits at 26/44 of that height.
        tooltipBottom = getYAxisWithValue(21f)
        tooltipDividingLine = tooltipBottom * 26f / 44f

        value7FHeight = getYAxisWithValue(20f)
        value20FHeight = graphH - value7FHeight

        Logger.t(TAG).e("-initCommonViewParameters-: | 弹框底部：$tooltipBottom -- 弹框中线 = $tooltipDividingLine")
        tooltipWidth = graphW * TOOLTIP_WIDTH_SCALE_W
        tooltipRadius = graphW * TOOLTIP_RADIUS_SCALE_W
    }

    /**
     * 计算每个value的起始y坐标
     * @param value 显示的值
     * @return 该值在坐标内占据的px值
     */
    private fun getYAxisWithValue(value: Float): Float {
        // Linear scale with value 0 at graphH and value tHeight at y = 0. Outside home mode, with
        // graphH = 540, value 20 maps to 540 * (1 - 20/27) = 140. Values above tHeight give
        // negative y.
        val tHeight = if (isHome) 24f else 27f
        return graphH * (1f - value / tHeight)
    }

    /** 计算时间占据的空间 */
    private fun time2WithPosition(minute: Int): Float {
        return if (isHome) {
            (w.toFloat() - contentPadding) * (minute / totalMinute) + contentPadding / 2
        } else {
            graphW * (minute / totalMinute) + leftLabelSpaceW
        }
    }


    /**
     * 绘制底部label
     * @param canvas 画布
     */
    var contentPadding = 0f

    /**
     * Each label is centred at leftLabelSpaceW + xCellWidth * i, so the first and last labels are
     * centred on the graph's left and right edges.
     */
    private fun drawBottomLabel(canvas: Canvas) {
        val mLabel24TSize = dotTextSize
        var bIdx = 0
        var offset = h - bottomLabelSpaceH / 2
        textPaint.textSize = labelSize * 0.8f
        textPaint.color = if (isDrawLabelInfo) Color.WHITE else bgColor

        (if (is24HourModel) time24 else time12).forEach { timeLabel ->
            var i = bIdx++
            textPaint.textAlign = when (i) {
                0 -> Paint.Align.LEFT
                time24.size - 1 -> Paint.Align.RIGHT
                else -> Paint.Align.CENTER
            }

            // Times use 20 px and dots use dotTextSize, which stays 0 until setMatoViewData sets
            // it.
            textPaint.textSize = if (i % 2 == 0) 20f else mLabel24TSize

            textPaint.textAlign = Paint.Align.CENTER
            var left = leftLabelSpaceW + xCellWidth * i

            canvas.drawText(
                timeLabel,
                left,
                correctTextYCoordinates(offset, textPaint),
                textPaint
            )
        }
    }

    /**
     * Moves the baseline so the midpoint of ascent and descent lands on offset. Ascent is
     * negative: with ascent -30 and descent 8, the baseline is offset + 11.
     */
    private fun correctTextYCoordinates(
        offset: Float,
        textPaint: Paint
    ) = offset - (textPaint.ascent() + textPaint.descent()) / 2

    /**
     * 绘制左侧label
     * @param canvas 画布
     */
    private fun drawLabels(canvas: Canvas) {

        // Draws the labels at x = 0, left-aligned, each centred vertically on its grid line at 0,
        // 10 or 20.
        if (!isHome) {
            textPaint.color = Color.WHITE
            textPaint.textAlign = Paint.Align.LEFT
            textPaint.textSize = leftLabelSpaceW * 0.40f
            leftLabels.forEach {
                canvas.drawText(
                    "$it",
                    0f,
                    correctTextYCoordinates(getYAxisWithValue(it * 1.0f), textPaint),
                    textPaint
                )
            }

        }



        // Home mode draws the bottom time scale through SportBarView's helper across the full w
        // and h. Other modes use drawBottomLabel.
        if (isHome) {
            textPaint.color = functionColor
            SportBarView.drawBottomTimeScale(
                canvas,
                w,
                h,
                textPaint,
                is24HourModel
            )
        } else {
            textPaint.color = Color.WHITE
            drawBottomLabel(canvas)
        }
    }

    /** 绘制分隔横线*/
    private fun drawLines(canvas: Canvas) {
        // Draws one horizontal line across the graph width for each left label value.
        if (isHome) {
            return
        }
        linePaint.color = Color.WHITE
        linePaint.strokeWidth = lineWidth
        leftLabels.forEach {
            val offH = getYAxisWithValue(it * 1.0f)
            canvas.drawLine(
                leftLabelSpaceW,
                offH,
                leftLabelSpaceW + graphW,
                offH,
                this.linePaint
            )
        }
    }

    var bottomPadding = 0f

    /** 绘制运动量的点，并连线*/
    private fun drawSportValueData(canvas: Canvas) {

        sportValueData.run {
            if (this.isEmpty()) {
                return
            }
        }

        if (isHome) {
            // Sets leftLabelSpaceW and bottomPadding again before the points are mapped. In home
            // mode the baseline becomes graphH - graphH * 0.9 / 27.
            leftLabelSpaceW = 0f
            bottomPadding = (graphH * 0.9f) / 27f
        } else {
            bottomPadding = 0f
        }
        sportValuePointFList.clear()

        sportValueData.forEachIndexed { index, item ->
            val valuePoint = sportValueData2PointF(item)
            sportValuePointFList.add(valuePoint)
        }

        sportDataPath.reset()

        sportValuePointFList.forEachIndexed { index, pointF ->
            if (index == 0) {
                sportDataPath.moveTo(pointF.x, graphH - bottomPadding)
            }
            sportDataPath.lineTo(pointF.x, pointF.y)
            if (index == sportValuePointFList.size - 1) {
                sportDataPath.lineTo(pointF.x, graphH - bottomPadding)
            }
        }
        sportDataPath.close()
        // Set on every draw from the mode, so a value assigned to sportValueColor from outside is
        // replaced here.
        sportValueColor =
            if (isHome) Color.parseColor("#DAEDE7")
            else Color.parseColor("#80E1C1")
        chartPaint.color = sportValueColor
        chartPaint.style = Paint.Style.FILL
        canvas.drawPath(sportDataPath, chartPaint)
    }

    /**
     * x is the day fraction of time across graphW, plus the left offsets: with time = 720 and
     * graphW = 960, the fraction part is 480. In range, y runs linearly from value7FHeight -
     * bottomPadding at 3600 down to graphH - bottomPadding at 0. For example, with graphH = 540
     * outside home mode, 1800 maps to 140 + 0.5 * 400 = 340. Above 3600 y is the 20 line; below 0
     * it is the 0 line.
     */
    private fun sportValueData2PointF(sportValueData: SportValueData): PointF {
        val x = sportValueData.time * 1f / totalMinute * graphW + leftLabelSpaceW + contentPadding / 2
        sportValueData.sportValue += getSportValuePaddingBottom()
        var y =
            if (sportValueData.sportValue > MAX_VALUE_SPORT)  getYAxisWithValue(20f) else if (sportValueData.sportValue < MIN_VALUE_SPORT) getYAxisWithValue(0f)
            else value7FHeight - bottomPadding + (MAX_VALUE_SPORT - (sportValueData.sportValue )) / (MAX_VALUE_SPORT - MIN_VALUE_SPORT) * value20FHeight
        return PointF(x, y)
    }



    private fun getSportValuePaddingBottom(): Int {
        return 0
    }

    //计算运动量在矩形内的y坐标
    private fun getExcelSportY(rect: RectF, sportValue: Int): Float {
        val currentV = sportValue.toFloat()
        if (currentV > MAX_VALUE_SPORT) {
            return rect.top
        }
        if (currentV < MIN_VALUE_SPORT) {
            return rect.bottom
        }
        return rect.top + rect.height() * ((MAX_VALUE_SPORT - currentV) / (MAX_VALUE_SPORT - MIN_VALUE_SPORT))
    }

    /**
     * 绘制柱子
     * @param canvas 画布
     */
    private fun drawData(canvas: Canvas) {
        data.forEach {
            if (it.isInvalid()) {
                return@forEach
            }
            chartPaint.color = if (isHome) functionColor else valueColor
            chartPaint.style = Paint.Style.FILL

            val mRect = metoViewData2RectF(it)

            if (it.is30MData) {
                canvas.drawCircle(
                    (mRect.left + mRect.right) / 2,
                    (mRect.top + mRect.bottom) / 2,
                    barWidth / 2,
                    chartPaint
                )
            } else if (mRect.bottom - mRect.top <= barWidth) {//高度小于柱体宽度显示 圆点
                canvas.drawCircle(
                    (mRect.left + mRect.right) / 2,
                    (mRect.top + mRect.bottom) / 2,
                    barWidth / 2,
                    chartPaint
                )

            } else {
                metoDataPath.reset()
                // A half-ellipse of height barWidth / 2 whose flat edge lies at top + barWidth /
                // 4, the y where the rectangle below begins, so the two shapes meet.
                metoDataPath.addArc(
                    mRect.left, mRect.top,
                    mRect.right, mRect.top + barWidth / 2,
                    180f,
                    180f
                )

                metoDataPath.addRect(
                    mRect.left, mRect.top + barWidth / 4,
                    mRect.right, mRect.bottom - barWidth / 4,
                    Path.Direction.CW
                )

                // Bottom half-ellipse whose flat edge meets the rectangle's lower edge at bottom -
                // barWidth / 4.
                metoDataPath.addArc(
                    mRect.left, mRect.bottom - barWidth / 2,
                    mRect.right, mRect.bottom,
                    0f,
                    180f
                )

                canvas.drawPath(metoDataPath, chartPaint)
            }

        }
    }


    /**
     * Converts one slot to its bar rect; x comes from the slot's own index, not its place in the
     * list. Example outside home mode, with graphH = 540, max 15 and min 10: top = 540 * (1 -
     * 15/27) = 240 and bottom = 340. Home mode adds 1 to both values, which moves the bar up one
     * unit.
     */
    private fun metoViewData2RectF(metoViewData: MetoViewData): RectF {
        val startX = barSpace * metoViewData.index + leftLabelSpaceW
        val left = startX + contentPadding / 2

        val right = left + barWidth
        val top =
            getYAxisWithValue(if (isHome) metoViewData.maxValue + 1f else metoViewData.maxValue)
        val bottom =
            getYAxisWithValue(if (isHome) metoViewData.minValue + 1f else metoViewData.minValue)
        return RectF(left, top, right, bottom)
    }

    /**
     * 绘制tooltip
     * @param canvas 画布
     */
    private lateinit var tooltipTopRectF: RectF
    /**
     * Created in initData, which runs from onMeasure, so they exist before the first onDraw.
     */
    private lateinit var tooltipBottomRectF: RectF

    private lateinit var tooltipTopPath: Path
    private lateinit var tooltipBottomPath: Path

    /**
     * Draws only while a finger is down (isInTouch) and a slot is selected, so the tooltip
     * disappears on ACTION_UP. It draws a vertical line from the graph bottom up to the tooltip at
     * the bar's centre, then a two-part box, then the value and time texts.
     */
    private fun drawTooltip(canvas: Canvas) {
        if (isHome) {
            return
        }

        // Only the 48 half-hour slots 0..47 are accepted. data[tooltipIndex] is read here, so an
        // index past the end of data is skipped as well.
        if (tooltipIndex < 0 || tooltipIndex >= 48 || tooltipIndex >= data.size) {
            return
        }

        (data[tooltipIndex]).takeIf { !it.isInvalid() } ?: return

        if (isDrawTooltip && isInTouch) {
            //绘制底部竖直短线
            if (tooltipIndex >= data.size) {
                tooltipIndex = data.size - 1
            }
            val startX = tooltipIndex * barSpace
            val x = startX + leftLabelSpaceW + barWidth / 2
            val y0 = (graphH) * 1f
            val y = tooltipBottom * 1f
            canvas.drawLine(x, y0, x, y, linePaint)

            //tooltip左右侧边框
            val t = tooltipTop
            val b = tooltipBottom
            // The box is centred on the bar and then clamped to [leftLabelSpaceW, w -
            // tooltipWidth]. With w = 1000, tooltipWidth = 200 and x = 980, l becomes 800 and r
            // becomes 1000.
            var l = x - tooltipWidth / 2
            l = if (l < leftLabelSpaceW) leftLabelSpaceW else l

            l = if (l > w - tooltipWidth) w - tooltipWidth else l
            val r = l + tooltipWidth

            //tooltip顶部
            tooltipTopPath.reset()
            tooltipTopRectF.left = l
            tooltipTopRectF.right = r
            tooltipTopRectF.top = t
            tooltipTopRectF.bottom = tooltipDividingLine
            // Each quadTo uses the corner point as control, which rounds that corner with radius
            // tooltipRadius; the top part has rounded top corners only.
            tooltipTopPath.moveTo(l, t + tooltipRadius)
            tooltipTopPath.quadTo(
                tooltipTopRectF.left,
                tooltipTopRectF.top,
                tooltipTopRectF.left + tooltipRadius,
                tooltipTopRectF.top
            )
            tooltipTopPath.lineTo(
                tooltipTopRectF.right - tooltipRadius,
                tooltipTopRectF.top
            )
            tooltipTopPath.quadTo(
                tooltipTopRectF.right,
                tooltipTopRectF.top,
                tooltipTopRectF.right,
                tooltipTopRectF.top + tooltipRadius
            )
            tooltipTopPath.lineTo(tooltipTopRectF.right, tooltipTopRectF.bottom)
            tooltipTopPath.lineTo(tooltipTopRectF.left, tooltipTopRectF.bottom)
            tooltipTopPath.lineTo(tooltipTopRectF.left, tooltipTopRectF.top + tooltipRadius)
            chartPaint.color = Color.parseColor("#DFFFF4")
            canvas.drawPath(tooltipTopPath, chartPaint)

            //tooltip底部
            tooltipBottomPath.reset()
            tooltipBottomRectF.left = l
            tooltipBottomRectF.right = r
            tooltipBottomRectF.top = tooltipDividingLine
            tooltipBottomRectF.bottom = b
            tooltipBottomPath.moveTo(l, tooltipDividingLine)
            tooltipBottomPath.lineTo(tooltipBottomRectF.right, tooltipBottomRectF.top)
            tooltipBottomPath.lineTo(
                tooltipBottomRectF.right,
                tooltipBottomRectF.bottom - tooltipRadius
            )
            tooltipBottomPath.quadTo(
                tooltipBottomRectF.right,
                tooltipBottomRectF.bottom,
                tooltipBottomRectF.right - tooltipRadius,
                tooltipBottomRectF.bottom
            )
            tooltipBottomPath.lineTo(
                tooltipBottomRectF.left + tooltipRadius,
                tooltipBottomRectF.bottom
            )
            tooltipBottomPath.quadTo(
                tooltipBottomRectF.left,
                tooltipBottomRectF.bottom,
                tooltipBottomRectF.left,
                tooltipBottomRectF.bottom - tooltipRadius
            )
            tooltipBottomPath.close()
            chartPaint.color = Color.parseColor("#00A67A")
            canvas.drawPath(tooltipBottomPath, chartPaint)

            //tooltip字体大小
            textPaint.textAlign = Paint.Align.CENTER
            // The base size is tooltipWidth * 11 / 76 and shrinks in proportion when the text is
            // wider than 90% of the tooltip. A width of 250 against a limit of 180 gives a scale
            // of 0.72.
            textPaint.textSize = tooltipWidth * 11f / 76f
            val topTextWidth = getTextRectWidth(textPaint, data[tooltipIndex].getValueDes(isHalfData))
            //字体自适应
            val leftLabelWidthRang = tooltipWidth * 0.9f
            val textSizeScale = if (topTextWidth > leftLabelWidthRang) leftLabelWidthRang / topTextWidth else 1f
            Logger.t(TAG)
                .e("-文件长度计算-: | topTextWidth = $topTextWidth  leftLabelWidthRang = $leftLabelWidthRang  textSizeScale = $textSizeScale")
            //按比例绘制value
            textPaint.textSize = tooltipWidth * 11f / 76f * textSizeScale
            textPaint.textAlign = Paint.Align.CENTER
            textPaint.color = Color.parseColor("#00A67A")
            canvas.drawText(
                data[tooltipIndex].getValueDes(isHalfData),
                (r + l) / 2f,
                correctTextYCoordinates((tooltipTop + tooltipDividingLine) / 2f, textPaint),
                textPaint
            )

            //字体标签

            val tooltipTimeRangW = getTextRectWidth(textPaint, data[tooltipIndex].getTimeDes(isHalfData, is24HourModel))
            val textSizeScale2 = if (tooltipTimeRangW > leftLabelWidthRang) leftLabelWidthRang / tooltipTimeRangW else 1f

            textPaint.textAlign = Paint.Align.CENTER
            textPaint.textSize = tooltipWidth * 10f / 76f * textSizeScale2
            textPaint.color = Color.WHITE
            canvas.drawText(
                data[tooltipIndex].getTimeDes(isHalfData, is24HourModel),
                (r + l) / 2f,
                correctTextYCoordinates((tooltipDividingLine + tooltipBottom) / 2f, textPaint),
                textPaint
            )
        }
    }

    private var mLastX = 0f
    private var mLastY = 0f
    private var isInTouch = false

    /**
     * Width comes from the spec size. Height comes from the spec unless it is AT_MOST, in which
     * case it follows the width ratio. All geometry and the tooltip paths are then built from
     * scratch.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        w = MeasureSpec.getSize(widthMeasureSpec)
        val mode = MeasureSpec.getMode(heightMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        if (mode == MeasureSpec.AT_MOST) {
            h = (w * HEIGHT_SCALE_OF_WIDTH).toInt()
        } else {
            h = height
        }
        setMeasuredDimension(w, h)
        initCommonViewParameters()
        initData()
    }

    private fun initData() {
        linePaint.color = textColor
        tooltipTopPath = Path()
        tooltipBottomPath = Path()
        tooltipTopRectF = RectF()
        tooltipBottomRectF = RectF()
    }


    /**
     * The activity area is painted first so lines and bars cover it; the tooltip is painted last
     * so it sits on top.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        textPaint.isAntiAlias = true
        chartPaint.isAntiAlias = true
        linePaint.isAntiAlias = true
        drawSportValueData(canvas)
        drawLabels(canvas)
        drawLines(canvas)
        drawData(canvas)
        drawTooltip(canvas)
    }


    //view touch
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if(isHome){
            return super.onTouchEvent(event)
        }
        event?.let {
            when (it.action) {
                MotionEvent.ACTION_DOWN -> {
                    touchX = event.x
                    touchY = event.y
                    isInTouch = true
                    mLastX = event.x
                    mLastY = event.y
                    parent.requestDisallowInterceptTouchEvent(true)
                    initTooltipByTouchInBarRange()
                }
                MotionEvent.ACTION_MOVE -> {
                    val dx = event.x - mLastX
                    val dy = event.y - mLastY

                    Logger.t("-手动测量控件-").e("-onTouchEvent-: | ${abs(dy)} : ${abs(dx)} = ${abs(dy) / abs(dx)}")
                    // Returns the gesture to the parent only when dx is not 0 and the vertical
                    // motion is at least 40 times the horizontal. With dx 1 and dy 50 the parent
                    // may scroll; with dx 2 and dy 50 (ratio 25) the chart keeps the touch.
                    if (abs(dx) == 0f || !(abs(dy) / abs(dx) >= 40)) {
                        /////仅在此区域拦截MotionEvent：
                        parent.requestDisallowInterceptTouchEvent(true)
                    } else {
                        parent.requestDisallowInterceptTouchEvent(false)
                    }
                    mLastX = event.x
                    mLastY = event.y
                    touchX = event.x
                    touchY = event.y
                    isInTouch = true
                    initTooltipByTouchInBarRange()
                }
                // Clearing isInTouch makes drawTooltip draw nothing, and the call below triggers
                // the redraw that removes the tooltip.
                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL -> {
                    touchX = event.x
                    touchY = event.y
                    isInTouch = false
                    parent.requestDisallowInterceptTouchEvent(false)
                    initTooltipByTouchInBarRange()
                }
            }
        }
        return true
    }

    /**
     * 手指触摸到左下坐标左右模块内，在该函数内需要根据条件判断是否响应touch事件
     */
    private fun initTooltipByTouchInBarRange() {
        if (data.isEmpty()) {
            return
        }

        // getYAxisWithValue(28) is above the view in both scales (-20 px when graphH = 540 outside
        // home mode), so the vertical check only limits the bottom.
        val mTopY = getYAxisWithValue(28f)
        tooltipIndex = -1
        if (leftLabelSpaceW <= touchX && touchX <= graphW + leftLabelSpaceW && mTopY <= touchY && touchY <= h - bottomLabelSpaceH) {
            val relativeTX = touchX - leftLabelSpaceW
            tooltipIndex = (relativeTX / barSpace).toInt()
            if (relativeTX % barSpace > barSpace / 2) {
                tooltipIndex++
            }

            if (tooltipIndex >= data.size) {
                tooltipIndex = data.size - 1
            }
            isDrawTooltip = true
            Logger.t(TAG)
                .e("-initTooltipByTouchInBarRange-  touchX = $touchX && touchY = $touchY  tooltipIndex = $tooltipIndex")
            invalidate()
        } else {
            isDrawTooltip = false
            invalidate()
        }
    }


    //外部调用数据进行展示
    fun setMatoViewData(
        mvdList: MutableList<MetoViewData>,
        sportValues: MutableList<SportValueData>?,
        isHalfData: Boolean,
        is24HourModel: Boolean,
        isHome: Boolean
    ) {
        dotTextSize = DisplayUtils.getSpVlaue(context, 5f)
        data.clear()
        data.addAll(mvdList)
        sportValueData.clear()
        sportValues?.run { sportValueData.addAll(this) }
        this.isHalfData = isHalfData
        this.is24HourModel = is24HourModel
        Companion.isHome = isHome
        homeMode = isHome
        initCommonViewParameters()
        invalidate()
    }

    /**
     * time is in minutes from 00:00 and sets x as a fraction of 1440. sportValue is clamped to
     * 0..3600 on the chart.
     */
    data class SportValueData(var sportValue: Int, val time: Int)

}
