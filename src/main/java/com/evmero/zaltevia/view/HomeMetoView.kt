/*
 * Draws a one-day chart of 48 half-hour columns, each a range bar or dot, over a filled area built
 * from per-minute sport values. It has a home layout and a fuller layout with y labels, grid lines
 * and a touch tooltip. setMatoViewData copies the lists, stores the half-hour and 24-hour flags,
 * recomputes geometry in initCommonViewParameters and redraws. onMeasure also fixes w and h,
 * recomputes geometry and creates the tooltip paths through initData. onDraw reads those shared
 * geometry fields and paints the area, labels, grid lines, columns and tooltip in that order;
 * touch handling sets tooltipIndex for the tooltip.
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
import kotlin.math.abs

/**
 * 首页梅脱图表
 */
class HomeMetoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Plot height in pixels, set in initCommonViewParameters to h * 17/19, or h - 35 in the home
     * layout; getYAxisWithValue maps values into 0..graphH.
     */
    var graphH: Float = 0f
    /**
     * Plot width: w minus contentPadding in the home layout, otherwise w * GRAPH_WIDTH_SCALE_W;
     * barSpace, xCellWidth and the tooltip width all derive from it.
     */
    var graphW: Float = 0f


    /**
     * Both initCommonViewParameters and drawSportValueData force this to 0 in the home layout, so
     * x positions there start at the view's left edge.
     */
    var leftLabelSpaceW: Float = 0f //左侧标签宽度

    // 坐标
    var leftLabelTextX: Float = 0f
    /**
     * One eighth of graphW; the nine bottom labels are spaced by this, so the last one lands on
     * the right edge of the plot.
     */
    private var xCellWidth: Float = 0f
    private var yCellHeight: Float = 0f

    // 下侧坐标
    var bottomLabelSpaceH: Float = 0f
    var bottomLabelTextY: Float = 0f

    // 内容
    var lineWidth: Float = 0f
    /**
     * w * BAR_WIDTH; also the diameter of single-point dots and twice the height of each bar's
     * rounded cap.
     */
    var barWidth: Float = 0f

    // 间距
    private var barSpace: Float = 0f
    /**
     * In the home layout this is the width of one time label, split half on each side of the
     * columns; outside it, it is 0.
     */
    var contentPadding: Float = 0f


    /**
     * Tooltip spans from y 0 to the y of value 21, split at 26/44 of that height into a value part
     * and a time part.
     */
    var tooltipTop: Float = 0f      // 弹框顶部
    var tooltipBottom: Float = 0f   // 弹框底部
    var tooltipDividingLine: Float = 0f // 弹框中线
    /**
     * Y of value 20; the sport area's top-of-range line.
     */
    var value7FHeight: Float = 0f
    /**
     * Pixel height from the value-20 line down to graphH, the band that sport values
     * 0..MAX_VALUE_SPORT are scaled into.
     */
    var value20FHeight: Float = 0f


    /**
     * Created only in initData, which onMeasure calls, so drawTooltip depends on a measure pass
     * having run first.
     */
    private lateinit var tooltipTopPath: Path
    private lateinit var tooltipBottomPath: Path
    private lateinit var tooltipTopRectF: RectF
    private lateinit var tooltipBottomRectF: RectF
    var tooltipRadius: Float = 0f
    var labelMarginEnd: Float = 0f
    var tooltipWidth: Float = 0f
    /**
     * Chooses 24-hour or AM/PM label arrays and tooltip time text; set only through
     * setMatoViewData.
     */
    private var is24HourModel: Boolean = false

    /**
     * Set by initTooltipByTouchInBarRange: true while the last touch lay inside the plot.
     */
    private var isDrawTooltip: Boolean = false


    /**
     * View size from onMeasure; every geometry field is derived from these two.
     */
    var w: Int = 0
    var h: Int = 0

    /****************************************** 颜色布局细节定尺寸  */

    // 文字
    var labelSize = 12f; // 标签字体大小 ，默认12
    /**
     * The three paints are shared by all draw steps, and each step sets the colour, size and
     * alignment it needs before drawing.
     */
    val chartPaint = Paint()
    val textPaint = Paint()
    val linePaint = Paint()
    var textColor = Color.parseColor("#FFFFFF");    // 浅色
    var bgColor = Color.parseColor("#DFFFF4");      // 浅色背景
    var valueColor = Color.parseColor("#F5FF67")    // 数据颜色
    var sportValueColor = Color.parseColor("#80E1C1")   //运动量数据颜色

    var functionColor = Color.parseColor("#00C483")     // 功能色


    /**
     * When false, bottom labels are painted in bgColor instead of white.
     */
    private var isDrawLabelInfo = true    // 是否绘制文字，默认为true


    companion object {

        const val TAG = "梅脱图表"

        val MIN_VALUE_SPORT = 0f

        /**
         * Values at which y labels and horizontal grid lines are drawn.
         */
        val leftLabels = arrayOf(0, 10, 20)
        val time24T = arrayOf("00:00", "03:00", "06:00", "09:00", "12:00", "15:00", "18:00", "21:00", "24:00")
        /**
         * Nine labels, one per xCellWidth, with dot markers at odd positions between full time
         * labels.
         */
        val time24 = arrayOf("00:00", "●","06:00", "●", "12:00", "●", "18:00", "●", "24:00")
        val time12 = arrayOf("12:00AM", "●","06:00AM", "●", "12:00PM", "●", "06:00PM", "●", "12:00AM")

        var relaxColor = Color.parseColor("#16D6FF")    // 放松
        var normalColor = Color.parseColor("#61CE98")   // 正常
        var mediumColor = Color.parseColor("#FF8024")   // 中度
        var highColor = Color.parseColor("#F85B45")     // 高度

        /**
         * Sport values above this clamp to the value-20 line.
         */
        val MAX_VALUE_SPORT = 3600f

        /**
         * Minutes per day; sport times and label positions are divided by it to get a 0..1
         * fraction of the width.
         */
        const val totalMinute = 1440f   // 一天的分钟数
        const val GRAPH_WIDTH_SCALE_W = 0.889196675f   //右侧x轴长度比例
        /**
         * Non-home plot height as a share of the view height; the rest below holds the bottom
         * labels.
         */
        const val GRAPH_HEIGHT_SCALE_H = (17f / 19)  //视图高度的17/19

        const val BAR_WIDTH = 0.008310249f
        const val LINE_STROKE_WIDTH = 0.002770083f

        const val LEFT_LABEL_WIDTH_SCALE_W_ = 0.069252077f

        const val GRAPH_WIDTH_SCALE_W_OF_HOME = 0.930747922f

        const val LABEL_TEXT_SIZE_SCALE_W = 8.0f / 280

        /**
         * Height-to-width ratio used by onMeasure when the height spec is AT_MOST.
         */
        const val HEIGHT_SCALE_OF_WIDTH = 110/190.0f

        /**
         * Tooltip width as a share of graphW.
         */
        const val TOOLTIP_WIDTH_SCALE_W = 40f / 190
        const val TOOLTIP_RADIUS_SCALE_WIDTH = 10f / 190
        const val TOOLTIP_PADDING_TB = 0.025723472f
        const val TOOLTIP_PADDING_LR = 0.051446944f
        const val TOOLTIP_HEIGHT_SCALE_WIDTH = 110f / 190
        const val TOOLTIP_RADIUS_SCALE_W = 0.011080332f

    }

    // 运动量区域底部间距
    var bottomPadding: Float = 0f
    /**
     * Text size for the dot markers in the bottom labels, taken from 5sp in setMatoViewData.
     */
    private var dotTextSize: Float = 0f

    /**
     * Last touch position; -1 until the first touch event.
     */
    private var touchY = -1f

    private var touchX = -1f


    ///****************************************** 主体绘制方法  */

    override fun onDraw(canvas: Canvas) {
        // Order matters: the sport area is painted first so labels, lines, columns and the tooltip
        // draw over it.
        super.onDraw(canvas)
        textPaint.setAntiAlias(true)
        chartPaint.setAntiAlias(true)
        linePaint.setAntiAlias(true)

        /** 绘制运动量数据  */
        drawSportValueData(canvas)


        /** 绘制标签（x,y）  */
        drawLabels(canvas)

        /** 绘制line */
        drawLines(canvas)

        /** 绘制数据  */
        drawData(canvas)

        /** 绘制数据详情 tooltip */
        drawTooltip(canvas)


    }
    ///****************************************** 标签绘制  */

    /** 绘制标签（x,y）  */
    private fun drawLabels(canvas: Canvas) {

        // Y labels exist only outside the home layout, where leftLabelSpaceW reserves room for
        // them.
        if (!isHome) {
            /**-------------------------- Y轴标签 --------------------------  */
            textPaint.color = Color.WHITE
            textPaint.textAlign = Paint.Align.LEFT
            // Each label is sized at 40% of the left label band and vertically centred on its grid
            // line at x 0.
            textPaint.textSize = leftLabelSpaceW * 0.4f
            for (labelVlaue in leftLabels) {
                canvas.drawText(
                    labelVlaue.toString(),
                    0f,
                    correctTextYCoordinates(getYAxisWithValue(labelVlaue * 1.0f), textPaint),
                    textPaint
                )
            }
        }

        /**-------------------------- X轴标签 --------------------------  */
        if (isHome) {
            // 主页
            textPaint.color = functionColor
            // The home layout hands the bottom time scale to SportBarView with this view's size
            // and paint.
            SportBarView.drawBottomTimeScale(canvas, w, h, textPaint, is24HourModel)

        } else {
            textPaint.color = Color.WHITE
            drawBottomLabel(canvas)

        }

    }

    /** 绘制line */
    private fun drawLines(canvas: Canvas) {
        // Grid lines are drawn only outside the home layout.
        if (isHome) {
            return
        }

        linePaint.color = Color.WHITE
        linePaint.strokeWidth = lineWidth
        /**-------------------------- Y轴line --------------------------  */
        for (labelVlaue in leftLabels) {
            val y = getYAxisWithValue(labelVlaue * 1.0f)
            // One horizontal line across the plot at each of 0, 10 and 20.
            canvas.drawLine(leftLabelSpaceW, y, leftLabelSpaceW + graphW, y, linePaint)
        }

    }

    ///****************************************** 数据绘制  */

    /** 绘制运动量数据  */
    private fun drawSportValueData(canvas: Canvas) {
        // With no sport values, no area is drawn.
        if (sportValueData.isEmpty()) {
            return
        }

        if (isHome) {
            leftLabelSpaceW = 0f
            // Overrides the 3/27 set in initCommonViewParameters; e.g. graphH 270 gives a baseline
            // lift of 9 px here instead of 30.
            bottomPadding = graphH * 0.9f/27.0f
        } else {
            bottomPadding = 0f
        }

        // Points are rebuilt from sportValueData on every draw, so the area always follows the
        // current list and geometry.
        sportValuePointFList.clear()
        sportValueData.forEachIndexed { _, value ->
            val sportValuePointF = sportValueData2PointF(value)
            sportValuePointFList.add(sportValuePointF)
        }


        // Outline: start on the baseline under the first point, pass through every point, drop
        // back to the baseline under the last point, then close so the fill covers the area under
        // the curve.
        sportDataPath.reset()
        for (index in 0 until sportValuePointFList.size) {
            val element = sportValuePointFList[index]
            if (index == 0) {
                sportDataPath.moveTo(element.x, graphH - bottomPadding)
            }

            sportDataPath.lineTo(element.x, element.y)

            if (index == sportValuePointFList.size - 1) {
                sportDataPath.lineTo(element.x, graphH - bottomPadding)
            }
        }
        sportDataPath.close()

        chartPaint.color = sportValueColor
        chartPaint.style = Paint.Style.FILL
        canvas.drawPath(sportDataPath, chartPaint)
    }

    /** 绘制数据  */
    private fun drawData(canvas: Canvas) {

        // Entries are placed by their index field, not by list position; entries failing isInvalid
        // are skipped.
        for (data in data) {
            //过滤无效数据
            if (data.isInvalid()) {
                continue
            }

            chartPaint.color = if (isHome) functionColor else valueColor
            chartPaint.style = Paint.Style.FILL
            val rectF = metoViewData2RectF(data)
            // Entries flagged is30MData are always drawn as a dot at the middle of their range,
            // whatever its height.
            if (data.is30MData) {
                val toolTipCx = (rectF.left + rectF.right) / 2
                val toolTipCy = (rectF.top + rectF.bottom) / 2
                canvas.drawCircle(toolTipCx, toolTipCy, barWidth / 2, chartPaint)
                continue
            }
            // Ranges no taller than barWidth become a dot of diameter barWidth, since a capped bar
            // needs at least that height.
            if (rectF.bottom - rectF.top <= barWidth) {
                val cx = (rectF.left + rectF.right) / 2
                val cy = (rectF.top + rectF.bottom) / 2
                canvas.drawCircle(cx, cy, barWidth / 2, chartPaint)
                continue
            }

            //绘制连续的数据矩形块
            metoDataPath.reset()
            // Capsule shape: the upper half of an oval barWidth/2 tall at the top, a rectangle
            // inset by barWidth/4 (that oval's half height) at each end, and the lower half of a
            // matching oval at the bottom.
            metoDataPath.addArc(rectF.left, rectF.top, rectF.right, rectF.top + barWidth / 2, 180f, 180f)
            metoDataPath.addRect(rectF.left, rectF.top + barWidth / 4, rectF.right, rectF.bottom - barWidth / 4, Path.Direction.CW)
            metoDataPath.addArc(rectF.left, rectF.bottom - barWidth / 2, rectF.right, rectF.bottom, 0f, 180f)
            canvas.drawPath(metoDataPath, chartPaint)
        }
    }

    /** 数据详情 tooltip   */
    private fun drawTooltip(canvas: Canvas) {
        if (isHome) {
            return
        }

        // Only the 48 half-hour columns can show a tooltip; -1 means none is selected.
        if (tooltipIndex < 0 || tooltipIndex >= 48) {
            return
        }
        val data = data[tooltipIndex]

        if (data.isInvalid()) {
            return
        }

        // Shown only while a finger is down and the last touch fell inside the plot.
        if (!isDrawTooltip || !isInTouch) {
            return
        }

        if (tooltipIndex >= this.data.size) {
            tooltipIndex = this.data.size - 1
        }
        // Centre of the column: index * barSpace + barWidth/2 + leftLabelSpaceW; outside the home
        // layout contentPadding is 0, so this matches the bar x from metoViewData2RectF.
        val xFcrotTooltip = tooltipIndex * barSpace
        val x = xFcrotTooltip + barWidth / 2 + leftLabelSpaceW
        // 绘制底部标线
        canvas.drawLine(x, graphH, x, tooltipBottom, linePaint)


        //弹框位置
        var tooltipLeftX = x - tooltipWidth / 2
        // Keep the tooltip inside leftLabelSpaceW..w; e.g. w 1000, tooltipWidth about 187, column
        // x 950 gives left 856.5, clamped to 813.
        if (tooltipLeftX < leftLabelSpaceW) {
            tooltipLeftX = leftLabelSpaceW
        }
        if (tooltipLeftX > w - tooltipWidth) {
            tooltipLeftX = w - tooltipWidth
        }

        val tooltipRightX = tooltipLeftX + tooltipWidth

        /** 绘制tooltip pathone  */
        tooltipTopPath.reset()
        // Upper part runs from tooltipTop to the dividing line, with its top corners rounded by
        // quadratic curves whose control points sit on the corners.
        tooltipTopRectF.left = tooltipLeftX
        tooltipTopRectF.right = tooltipRightX
        tooltipTopRectF.top = tooltipTop
        tooltipTopRectF.bottom = tooltipDividingLine
        // 起始点
        tooltipTopPath.moveTo(tooltipLeftX, tooltipTopRectF.top + tooltipRadius)
        // 左上角圆弧
        tooltipTopPath.quadTo(
            tooltipTopRectF.left,
            tooltipTopRectF.top, tooltipTopRectF.left + tooltipRadius, tooltipTopRectF.top
        )
        // 顶部线
        tooltipTopPath.lineTo(tooltipTopRectF.right - tooltipRadius, tooltipTopRectF.top)
        // 右上角圆弧
        tooltipTopPath.quadTo(
            tooltipTopRectF.right, tooltipTopRectF.top,
            tooltipTopRectF.right, tooltipTopRectF.top + tooltipRadius
        )
        // 右侧边线
        tooltipTopPath.lineTo(tooltipTopRectF.right, tooltipTopRectF.bottom)
        // 底部
        tooltipTopPath.lineTo(tooltipTopRectF.left, tooltipTopRectF.bottom)
        // 左侧边
        tooltipTopPath.lineTo(tooltipTopRectF.left, tooltipTopRectF.top + tooltipRadius)
        chartPaint.color = Color.parseColor("#DFFFF4")
        canvas.drawPath(tooltipTopPath, chartPaint)
        val tooltipBottomW = tooltipWidth
        val tooltipBottomY = tooltipDividingLine


        /** 绘制tooltip bottomtwo  */
        // path
        tooltipBottomPath.reset()
        // Lower part runs from the dividing line to tooltipBottom, square on top and rounded at
        // the bottom corners.
        tooltipBottomRectF.left = tooltipLeftX
        tooltipBottomRectF.right = tooltipRightX
        tooltipBottomRectF.top = tooltipDividingLine
        tooltipBottomRectF.bottom = tooltipBottom
        // 起始点
        tooltipBottomPath.moveTo(tooltipLeftX, tooltipBottomY)
        // 上侧线
        tooltipBottomPath.lineTo(tooltipBottomRectF.right, tooltipBottomRectF.top)
        // 右侧边线
        tooltipBottomPath.lineTo(tooltipBottomRectF.right, tooltipBottomRectF.bottom - tooltipRadius)
        // 右下角圆弧
        tooltipBottomPath.quadTo(
            tooltipBottomRectF.right, tooltipBottomRectF.bottom,
            tooltipBottomRectF.right - tooltipRadius, tooltipBottomRectF.bottom
        )
        // 底部
        tooltipBottomPath.lineTo(tooltipBottomRectF.left + tooltipRadius, tooltipBottomRectF.bottom)

        // 左下角圆弧
        tooltipBottomPath.quadTo(
            tooltipBottomRectF.left, tooltipBottomRectF.bottom,
            tooltipBottomRectF.left, tooltipBottomRectF.bottom - tooltipRadius
        )
        tooltipBottomPath.close()

        chartPaint.color = Color.parseColor("#00A67A")
        canvas.drawPath(tooltipBottomPath, chartPaint)
        // 添加文字
        val contentW = tooltipBottomW * 0.9f  // 计算区间

        // 数值文字，超出区间时按比例缩小
        textPaint.textAlign = Paint.Align.CENTER
        // Base size is tooltipWidth * 11/76, shrunk if the text is wider than 90% of the tooltip;
        // e.g. contentW 168 and text width 210 give a scale of 0.8.
        textPaint.textSize = tooltipWidth * 11f / 76


        val topTextWidth = this.getTextRectWidth(textPaint, data.getValueDes(isHalfData))
        var topTextSizeScale = 1f

        val leftLabelWidthRang = contentW
        if (topTextWidth > leftLabelWidthRang) {
            topTextSizeScale = leftLabelWidthRang.div(topTextWidth)
        }
        Logger.t(TAG).e("-文件长度计算-: | topTextWidth = $topTextWidth  leftLabelWidthRang = $leftLabelWidthRang  textSizeScale = $topTextSizeScale")
        textPaint.setTextSize(tooltipWidth * 11f / 76 * topTextSizeScale)


        textPaint.textAlign = Paint.Align.CENTER
        textPaint.setColor(Color.parseColor("#00A67A"))
        // 值显示 使用绝对定位
        canvas.drawText(
            data.getValueDes(isHalfData),
            (tooltipLeftX + tooltipRightX) / 2,
            correctTextYCoordinates((tooltipTop + tooltipBottomY) / 2, textPaint), textPaint
        )

        // 时间

        textPaint.textSize = tooltipWidth * 10f / 76
        // Time text is the slot end time in half mode, otherwise the slot's start-end range,
        // scaled to fit like the value text.
        val bottomTextWidth = this.getTextRectWidth(textPaint, data.getTimeDes(isHalfData, is24HourModel))
        var bottomTextSizeScale = 1f

        val leftLabelWidthRang2 = contentW
        if (bottomTextWidth > leftLabelWidthRang2) {
            bottomTextSizeScale = leftLabelWidthRang2.div(bottomTextWidth)
        }

        textPaint.textAlign = Paint.Align.CENTER
        textPaint.textSize = tooltipWidth * 10f / 76 * bottomTextSizeScale
        textPaint.setColor(Color.WHITE)
        // 时间显示 字体颜色 白色
        canvas.drawText(
            data.getTimeDes(isHalfData, is24HourModel),
            (tooltipLeftX + tooltipRightX) / 2,
            correctTextYCoordinates((tooltipBottomY + tooltipBottom) / 2, textPaint), textPaint
        )

    }

    // 数值换算为视图中的y坐标，顶部为0，底部为graphH
    private fun getYAxisWithValue(value: Float): Float {
        // 数值区间上限：主页为24，否则为27
        val maxValue = if (isHome) 24f else 27f
        // Value 0 maps to graphH and maxValue to 0; e.g. non-home, graphH 270, value 20 gives (1 -
        // 20/27) * 270 = 70. Values above maxValue give negative y.
        return (1f - value / maxValue) * graphH
    }

    // 绘制图表时 获取 实际数据位置
    private fun metoViewData2RectF(data: MetoViewData): RectF {
        val resultRect = RectF()
        // Left edge: index * barSpace from the plot start, plus half the contentPadding that
        // centres the columns in the home layout.
        val left = data.index.times(barSpace) + leftLabelSpaceW + contentPadding / 2
        val right = left + barWidth

        // The home layout lifts both ends of every range by 1 before mapping.
        val maxvalue = if (isHome) data.maxValue + 1f else data.maxValue
        val minvalue = if (isHome) data.minValue + 1f else data.minValue

        resultRect.left = left
        resultRect.right = right
        // Max maps to top and min to bottom because y grows downward.
        resultRect.top = getYAxisWithValue(maxvalue)
        resultRect.bottom = getYAxisWithValue(minvalue)

        return resultRect
    }


    /** 数据 */
    //data类直接加一个时间属性，根据数组的index映射为x的值

    data class MetoViewData(val maxValue: Float, val minValue: Float, var index: Int, var is30MData: Boolean) : Comparator<MetoViewData> {

        companion object {
            /**
             * Placeholder for a slot: both values are 0, so isInvalid is true and drawData skips
             * it.
             */
            fun genData(index: Int): MetoViewData {
                return MetoViewData(0f, 0f, index, true)
            }
        }

        //获取时间段描述信息
        val startTime: String
            get() {
                // Slot start in minutes is index * 30; e.g. index 3 gives 90, shown as "01:30".
                val time = index * 30
                val hh = time / 60
                val mm = time % 60
                return String.format("%02d:%02d", hh, mm)
            }


        /**
         * Half mode shows only the slot end time; otherwise the full start-end range.
         */
        fun getTimeDes(ishalf: Boolean, is24HourModel: Boolean): String {
            if (ishalf) {
                return getTimeValue(is24HourModel)
            }
            return getTimeRange(is24HourModel)
        }

        /**
         * 24-hour example: index 47 gives "23:30-24:00". In 12-hour form, hour 0 becomes 12 and
         * hours above 12 drop by 12; index 25 gives "12:30PM-01:00PM", and index 47 gives
         * "11:30PM-12:00AM" because an end hour of 24 counts as AM.
         */
        fun getTimeRange(is24HourModel: Boolean): String {
            val t1 = index * 30
            var h1 = t1 / 60
            val m1 = t1 % 60
            val t2 = (index + 1) * 30
            var h2 = t2 / 60
            val m2 = t2 % 60

            if (is24HourModel) { //24H
                return String.format("%02d:%02d-%02d:%02d", h1, m1, h2, m2)
            } else { //12H
                val suffix1 = if (h1 < 12) "AM" else "PM"
                if (h1 == 0) h1 = 12
                if (h1 > 12) h1 = h1 % 12

                val suffix2 = if (h2 < 12 || h2 == 24) "AM" else "PM"
                if (h2 == 0) h2 = 12
                if (h2 > 12) h2 = h2 - 12

                return String.format("%02d:%02d%s-%02d:%02d%s", h1, m1, suffix1, h2, m2, suffix2)
            }
        }

        /**
         * Slot end time; e.g. index 0 gives "00:30" in 24-hour form or "12:30AM" in 12-hour form.
         */
        fun getTimeValue(is24HourModel: Boolean): String {
            val t = (index + 1) * 30
            val h = t / 60
            val m = t % 60

            if (is24HourModel) { //24H
                return String.format("%02d:%02d", h, m)
            } else {
                val suffix = if (h < 12 || h == 24) "AM" else "PM"
                var temp_h: Int = h
                if (h == 0) temp_h = 12
                if (h > 12) temp_h = h - 12
                return String.format("%02d:%02d%s", temp_h, m, suffix)
            }
        }

        fun getValueDes(ishalf: Boolean): String {
            return "15.1 - 16.2"
        }

        override fun toString(): String {
            return "MetoViewData(index=$index, time=$startTime, maxValue=$maxValue, minValue=$minValue, is30MData=$is30MData)"
        }

        // 根据 index 从小到大排序
        override fun compare(p0: MetoViewData, p1: MetoViewData): Int {
            // Orders any two entries by index ascending; the receiver's own fields are not read.
            return p0.index.compareTo(p1.index)
        }

        /**
         * 无效数据
         */
        fun isInvalid(): Boolean {
            // Valid only when both ends lie within 0.9..20 inclusive; e.g. 20 passes, while 0 or
            // 20.5 fails.
            return maxValue !in 0.9f..20.0f || minValue !in 0.9f..20.0f
        }
    }

    /** 运动量数据 */
    data class SportValueData(var sportValue: Int, val time: Int) {


    }

    /**
     * Reused across draws and reset before each shape.
     */
    private val metoDataPath = Path()
    private val sportDataPath = Path()
    /**
     * drawData places entries by their index field, while drawTooltip looks them up by list
     * position, so both agree only when data[i].index equals i.
     */
    var data = ArrayList<MetoViewData>()          // 梅脱数据

    /**
     * Sport values with their time in minutes of the day.
     */
    var sportValueData = ArrayList<SportValueData>()    // 运动量数据
    private val sportValuePointFList = ArrayList<PointF>()

    private var isHalfData: Boolean = false

    /**
     * initCommonViewParameters and onMeasure both set this back to true.
     */
    var isHome = true   // 默认为主页数据

    /**
     * Derives all geometry from w and h, so it needs a measure pass first; with w and h at 0,
     * every size comes out 0. setMatoViewData calls it again so the label width follows the
     * 24-hour flag.
     */
    private fun initCommonViewParameters() {
        isHome = true
        labelSize = w * LABEL_TEXT_SIZE_SCALE_W
        leftLabelSpaceW = w * LEFT_LABEL_WIDTH_SCALE_W_

        //xy轴时间数据左右padding +文本长度
        val text = if (is24HourModel) "00:00" else "00:00AM"

        val bounds = Rect()
        textPaint.textSize = leftLabelSpaceW * 0.4f
        // Home column padding equals the width of the widest time label at 40% of the left band
        // size: "00:00" in 24-hour mode, "00:00AM" otherwise.
        contentPadding = SqlHelperFunctions.measureTextWidth(text, textPaint, text, 0, bounds).toFloat()

        contentPadding = if (isHome) contentPadding else 0f

        graphW = if (isHome) (w * 1.0f - contentPadding) else (w * GRAPH_WIDTH_SCALE_W)
        graphH = h * GRAPH_HEIGHT_SCALE_H
        // The home layout keeps a fixed 35 px below the plot for the time scale.
        graphH = if (isHome) h - 35f else graphH

        // Whatever height the plot leaves over is the bottom label band.
        bottomLabelSpaceH = h.toFloat() - graphH

        if (isHome) {
            leftLabelSpaceW = 0f
            // drawSportValueData later replaces this with 0.9/27 of graphH when it draws the area.
            bottomPadding = graphH * 3.0f / 27.0f
        } else {
            bottomPadding = 0f
        }


        Logger.t(TAG).e("-initCommonViewParameters-: | 是否是主页：$isHome -- 左侧标签宽度 = $leftLabelSpaceW")


        // Gap between y labels and the plot, as 5/27 of the left label width.
        labelMarginEnd = 5f / 27 * leftLabelSpaceW

        leftLabelTextX = leftLabelSpaceW - labelMarginEnd
        bottomLabelTextY = h - bottomLabelSpaceH / 2

        yCellHeight = graphH / 28

        // 一天时间数据均分，不同时间数据均占两格
        xCellWidth = graphW / 8

        lineWidth = w * LINE_STROKE_WIDTH
        barWidth = w * BAR_WIDTH


        // 48 half-hour columns across the plot; e.g. graphW 960 gives 20 px per column.
        barSpace = graphW / 48

        tooltipTop = 0f
        // E.g. non-home graphH 270: tooltip bottom is (1 - 21/27) * 270 = 60, and the divider is
        // 60 * 26/44, about 35.5.
        tooltipBottom = getYAxisWithValue(21f)
        tooltipDividingLine = tooltipBottom * 26f / 44f

        // E.g. non-home graphH 270: the value-20 line is at 70, leaving a 200 px band for sport
        // values.
        value7FHeight = getYAxisWithValue(20f)
        value20FHeight = graphH - value7FHeight


        Logger.t(TAG).e("-initCommonViewParameters-: | 弹框底部：$tooltipBottom -- 弹框中线 = $tooltipDividingLine")


        // Width and corner radius scale with graphW.
        tooltipWidth = graphW * TOOLTIP_WIDTH_SCALE_W
        tooltipRadius = graphW * TOOLTIP_RADIUS_SCALE_W


    }


    //画竖轴底部刻度标签
    private fun drawBottomLabel(canvas: Canvas) {
        // Vertical centre of the bottom label band.
        val y = h - bottomLabelSpaceH / 2

        textPaint.setTextSize(labelSize * 0.8f)
        textPaint.color = if (isDrawLabelInfo) Color.WHITE else bgColor


        // Both arrays hold nine entries, one per xCellWidth step.
        val data = if (is24HourModel) time24 else time12
        var index = 0
        for (text in data) {


            // 坐标轴不同刻度的文字对齐与大小
            textPaint.textAlign = when (index) {
                0 -> {
                    Paint.Align.LEFT // 最左对齐
                }
                time24.size - 1 -> {
                    Paint.Align.RIGHT // 最右对齐
                }
                else -> {
                    Paint.Align.CENTER // 其他中央对齐
                }
            }
            // Full time labels use a fixed 20 px size; the dot markers at odd indices use
            // dotTextSize.
            textPaint.textSize = if (index % 2 == 0) 20f else dotTextSize

            // 调整 坐标轴刻度文本显示中心偏差问题
            textPaint.textAlign = Paint.Align.CENTER
            // Label x is leftLabelSpaceW + index * xCellWidth, so index 8 sits on the plot's right
            // edge.
            canvas.drawText(
                text,
                leftLabelSpaceW + index * xCellWidth,
                correctTextYCoordinates(y, textPaint), textPaint
            )
            index++
        }

    }

    //时间轴标签 居中对齐
    private fun time2WithPosition(time: Int): Float {
        // Home: contentPadding/2 + (w - contentPadding) * minutes/1440; e.g. 720 minutes lands
        // midway between the paddings. Otherwise the fraction is taken of graphW from
        // leftLabelSpaceW.
        return if (isHome) {
            val startX = contentPadding / 2 + (w - contentPadding) * (time / (totalMinute))
            startX

        } else {
            val startX = leftLabelSpaceW + time / (totalMinute) * graphW
            startX

        }
    }

    /**
     * Returns 0, so adding it leaves sport values as they are.
     */
    private fun getSportValuePaddingBottom() = 0

    /**
     * Maps a value linearly into the rect, MAX_VALUE_SPORT at top and MIN_VALUE_SPORT at bottom,
     * clamping outside values; e.g. top 0, height 200, value 900 gives 200 * 2700/3600 = 150.
     */
    private fun getExcelSportY(graphF: RectF, sportValue: Int): Float {
        val value = sportValue.toFloat()
        if (value > MAX_VALUE_SPORT) {
            return graphF.top
        }
        if (value < MIN_VALUE_SPORT) {
            return graphF.bottom
        }
        return graphF.height() * ((MAX_VALUE_SPORT - value) / (MAX_VALUE_SPORT - MIN_VALUE_SPORT)) + graphF.top
    }

    //根据数值和上下限 计算在坐标系下的 实际y

    private fun sportValueData2PointF(sportValueData: SportValueData): PointF {

        // X from the minute of day as a fraction of graphW; e.g. time 360 is a quarter of the way
        // across.
        val startX = leftLabelSpaceW + sportValueData.time * 1f / (totalMinute) * graphW

        // Writes back into the caller's SportValueData object, not a copy.
        sportValueData.sportValue = sportValueData.sportValue + getSportValuePaddingBottom()
        // 先依照有效值域投影到y轴取的 y坐标
        val cy = if (sportValueData.sportValue > MAX_VALUE_SPORT) {
            getYAxisWithValue(20f)
        } else if (sportValueData.sportValue < MIN_VALUE_SPORT) {
            getYAxisWithValue(0f)
        } else {
            // 在数据补0之后再对有效值域数据点进行投影
            value7FHeight - bottomPadding + ((MAX_VALUE_SPORT - sportValueData.sportValue) / (MAX_VALUE_SPORT - MIN_VALUE_SPORT)) * (value20FHeight)
        }

        // Same half-padding shift as the columns, so the area lines up with them in the home
        // layout.
        val cx = contentPadding / 2 + startX

        return PointF(cx, cy)
    }

    // 测量文字宽度
    fun getTextRectWidth(paint: Paint, content: String): Float {

        // Width comes from SqlHelperFunctions.measureTextWidth with a scratch Rect.
        val bounds = Rect()
        return SqlHelperFunctions.measureTextWidth(content, paint, content, 0, bounds).toFloat()
    }


    // 修正文字的垂直Y坐标
    private fun correctTextYCoordinates(centerY: Float, paint: Paint): Float {
        // Ascent is negative and descent positive, so this moves the baseline to put the text's
        // middle on centerY; e.g. ascent -28 and descent 7 give a baseline 10.5 px below centerY.
        val distance = paint.descent() + paint.ascent()
        return centerY - distance / 2
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Every measure pass returns the view to the home layout.
        isHome = true

        w = MeasureSpec.getSize(widthMeasureSpec)
        val specModeHeight = MeasureSpec.getMode(heightMeasureSpec)
        val specSizeHeight = MeasureSpec.getSize(heightMeasureSpec)
        // AT_MOST derives height from width; e.g. w 380 gives h 220. Any other mode takes the
        // given size.
        if (specModeHeight == MeasureSpec.AT_MOST) {
            h = (w * HEIGHT_SCALE_OF_WIDTH).toInt()
        } else {
            h = specSizeHeight
        }
        setMeasuredDimension(w, h)


        // Geometry first, then fresh tooltip paths; both depend on this pass having set w and h.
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
     * Last event position, used to compare the vertical and horizontal move on each ACTION_MOVE.
     */
    private var mLastX = 0F
    private var mLastY = 0F

    private var tooltipIndex: Int = -1
    private var isInTouch = false

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // In the home layout touches get the default View handling and no tooltip.
        if (isHome) {
            return super.onTouchEvent(event)
        }
        event?.apply {
            when (action) {
                MotionEvent.ACTION_DOWN -> {
                    // Disallow ScrollView to intercept touch events.
                    touchX = x
                    touchY = y
                    isInTouch = true
                    mLastX = x
                    mLastY = y
                    // Keeps the scrolling parent from taking the gesture while the tooltip follows
                    // the finger.
                    parent.requestDisallowInterceptTouchEvent(true)

                    initTooltipByTouchInBarRange()
                }
                MotionEvent.ACTION_MOVE -> {

                    val dX = x - mLastX
                    val dY = y - mLastY
                    Logger.t("-手动测量控件-").e("-onTouchEvent-: | ${abs(dY)} : ${abs(dX)} = ${abs(dY) / abs(dX)}")
                    // Movement at least 40 times more vertical than horizontal hands the gesture
                    // back to the parent; e.g. dX 1 and dY 50 gives 50. A zero dX keeps the
                    // gesture and also avoids dividing by zero.
                    if (abs(dX) != 0f && abs(dY) / abs(dX) >= 40) {
                        // Mostly vertical movement: let ScrollView intercept touch events.
                        parent.requestDisallowInterceptTouchEvent(false)
                    } else {
                        // Disallow ScrollView to intercept touch events.
                        parent.requestDisallowInterceptTouchEvent(true)
                    }

                    mLastX = x
                    mLastY = y

                    touchX = x
                    touchY = y
                    isInTouch = true
                    initTooltipByTouchInBarRange()
                }
                // isInTouch goes false, so drawTooltip hides the tooltip after this redraw even
                // though an index is still computed.
                MotionEvent.ACTION_UP -> {
                    touchX = x
                    touchY = y
                    isInTouch = false
                    parent.requestDisallowInterceptTouchEvent(false)
                    initTooltipByTouchInBarRange()
                }
                MotionEvent.ACTION_CANCEL -> {

                    touchX = x
                    touchY = y
                    isInTouch = false
                    parent.requestDisallowInterceptTouchEvent(false)
                    initTooltipByTouchInBarRange()
                }
            }

        }

        // Consumes every event outside the home layout so later moves keep arriving here.
        return true
    }


    private fun initTooltipByTouchInBarRange() {
        if (data.isEmpty()) {
            return
        }

        // Value 28 lies above both y maxima, so the hit range starts above the view top; e.g.
        // non-home graphH 270 gives -10.
        val tooltipTop = getYAxisWithValue(28f)
        tooltipIndex = -1
        val isLeftBoundaryInbar = touchX in leftLabelSpaceW..(leftLabelSpaceW + graphW)
        val isCenterInbar = touchY in tooltipTop..(h - bottomLabelSpaceH)

        if (isLeftBoundaryInbar && isCenterInbar) {
            // Rounds to the nearest column: the whole part of the offset divided by barSpace, plus
            // one if the remainder passes half; e.g. with barSpace 20, offset 47 gives 2 and
            // offset 53 gives 3.
            val touchBarIndex = ((touchX - leftLabelSpaceW) / barSpace).toInt()
            tooltipIndex = touchBarIndex
            if ((touchX - leftLabelSpaceW) % barSpace > barSpace / 2) {
                tooltipIndex = touchBarIndex + 1
            }
            // Never points past the last entry in data.
            if (tooltipIndex >= data.size) {
                tooltipIndex = data.size - 1
            }

            isDrawTooltip = true
            Logger.t(TAG).e("-initTooltipByTouchInBarRange-  touchX = $touchX && touchY = $touchY  tooltipIndex = $tooltipIndex")

            invalidate()
        } else {
            isDrawTooltip = false
            invalidate()
        }

    }

    fun setMatoViewData(
        mvdList: List<MetoViewData>,
        sportMvdList: List<SportValueData>?,
        isHalf: Boolean,
        is24H: Boolean
    ) {
        // Dot marker size is refreshed from 5sp each time data arrives.
        dotTextSize = DisplayUtils.getSpVlaue(context, 5f).toFloat()
        data.clear()
        // Copies the caller's entries into the view's own list, so later changes to mvdList itself
        // don't reach the view.
        data.addAll(mvdList)

        sportValueData.clear()

        // A null sport list leaves the list empty, so no area is drawn.
        sportMvdList?.let {
            sportValueData.addAll(sportMvdList)
        }
        isHalfData = isHalf
        is24HourModel = is24H
        // Recomputed here because the 24-hour flag changes the label text that sets
        // contentPadding.
        initCommonViewParameters()
        invalidate()
    }

}
