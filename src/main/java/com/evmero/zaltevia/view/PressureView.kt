/*
 * Draws a day of pressure readings as 48 half-hour bars coloured by value band, with axis labels,
 * grid lines and a touch tooltip outside home mode, or a bare bar strip with a shared time scale
 * in home mode. onMeasure sets w and h and calls initCommonViewParameters, which turns them into
 * the layout fields that all drawing and hit-testing read. setPressureViewData replaces the data,
 * sets the mode flags, recomputes that layout and requests a redraw. onDraw paints labels, lines,
 * bars and tooltip in that order. Touch events update touchX/touchY and isInTouch, and
 * initTooltipByTouchInBarRange turns them into tooltipIndex before invalidating.
 */
package com.evmero.zaltevia.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.orhanobut.logger.Logger
import com.evmero.zaltevia.ZalteViaApplication
import com.evmero.zaltevia.R
import com.evmero.zaltevia.sql.SqlHelperFunctions
import com.evmero.zaltevia.util.DisplayUtils
import java.util.Comparator

class PressureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Most sizes here are fractions of the view width w or height h, so the chart scales with
     * whatever size onMeasure settles on.
     */
    companion object {
        const val LEFT_LABEL_WIDTH_SCALE_W_ = 0.06925208F//左侧标签宽度缩放比例(除开左侧充当轴线，留出一定空间展示Y轴标签)
        const val GRAPH_WIDTH_SCALE_W = 0.8891967F//图表宽度缩放比例
        const val GRAPH_HEIGHT_SCALE_H = 0.8947368F//图表高度缩放比例，留出底部间距展示X轴标签
        const val GRAPH_WIDTH_SCALE_W_OF_HOME = 0.9307479F//首页图表宽度缩放比例
        const val LABEL_TEXT_SIZE_SCALE_W = 0.028571429F//标签文字大小缩放比例

        /**
         * Each array has nine entries for the eight equal intervals across graphW; time24 and
         * time12 put a dot between the six-hour marks.
         */
        val time24T = arrayOf("00:00", "03:00", "06:00", "09:00", "12:00", "15:00", "18:00", "21:00", "24:00")
        val time24 = arrayOf("00:00", "●", "06:00", "●", "12:00", "●", "18:00", "●", "24:00")
        val time12 = arrayOf("12:00AM", "●", "06:00AM", "●", "12:00PM", "●", "06:00PM", "●", "12:00AM")

        const val TOOLTIP_RADIUS_SCALE_WIDTH = 0.05263158F//提示框圆角半径比例系数(scale by width)
        const val TOOLTIP_HEIGHT_SCALE_WIDTH = 0.57894737F//提示框高度缩放比例(scale by width)
        const val TOOLTIP_WIDTH_SCALE_W = 0.21052632F//提示框宽度缩放比例
        const val TOOLTIP_PADDING_LR = 0.051446944F//提示框左右内边距缩放比例
        const val TOOLTIP_PADDING_TB = 0.025723472F//提示框上下内边距缩放比例

        const val BAR_WIDTH = 0.008310249F//柱状图的宽度比例
        const val LINE_STROKE_WIDTH = 0.002770083F//辅助线的宽度比例
        const val HEIGHT_SCALE_OF_WIDTH = 0.57894737F//视图的高宽比例
        const val TOOLTIP_RADIUS_SCALE_W = 0.011080332F//提示框圆角半径比例系数

        const val TAG = "压力图表"
        /**
         * Minutes in a day, so time2WithPosition can turn a minute count into a fraction of the
         * chart width.
         */
        const val totalMinute = 1440F

        val pressureLabels = arrayOf(0, 30, 60, 80, 100)//Y轴标签
        /**
         * These colours are mutable companion fields, so changing one recolours bars in every
         * instance on its next draw.
         */
        var relaxColor = Color.parseColor("#6CF8FF")//放松数据点颜色
        var normalColor = Color.parseColor("#8CEEBD")//正常数据点颜色
        var mediumColor = Color.parseColor("#FFCB86")//中等数据点颜色
        var highColor = Color.parseColor("#FF8B7B")//压力大的数据点颜色
        var functionColor = Color.parseColor("#0090F0")//首页底部时间刻度文字颜色

        /**
         * An instance follows this flag until its own setPressureViewData sets its own.
         */
        var isHome = true//是否是首页
    }


    /**
     * data of Pressure View
     */
    data class PressureViewData(
        val index: Int,//第几段时间 X轴 0-47分别表示48个半小时，如果30分钟更新数据 数组长度48
        val value: Int,
        var is30MAvg: Boolean,//是否为30分钟均值数据
        var isSingleData: Boolean//是否是单个数据 若是，则不显示时间范围描述，只显示时刻
    ) : Comparator<PressureViewData> {
        companion object {
            /**
             * Builds a placeholder slot with value 0, which isInvalid rejects and which draws as a
             * zero-height bar.
             */
            fun genData(index: Int): PressureViewData {
                return PressureViewData(index, 0, true, false)
            }
        }

        var stressValue: String = ""//压力水平
        var avgValue: String = ""//平均值

        /**
         * Each construction reads both strings from ZalteViaApplication.instance, so items can
         * only be built once that application instance is available.
         */
        init {
            stressValue = ZalteViaApplication.instance.getString(R.string.ai_pressure_stress_level)
            avgValue = ZalteViaApplication.instance.getString(R.string.alalysis_tilte_item_averge)
        }

        /**
         * Slot index times 30 gives minutes since midnight, always in 24-hour form, e.g. index 3
         * gives 90 minutes and "01:30".
         */
        fun getStartTime() = (index * 30).run {
            val hour = this / 60
            val minute = this % 60
            String.format("%02d:%02d", hour, minute)
        }

        /**
         * Half-hour data and single readings show one moment; otherwise the slot is shown as a
         * start-end range.
         */
        fun getTimeDes(isHalfData: Boolean, is24HourModel: Boolean) = if (isHalfData || isSingleData) getTimeValue(is24HourModel) else getTimeRange(
            is24HourModel
        )

        fun getTimeValue(is24HourModel: Boolean) = (index * 30).run {

            var hour = this / 60
            val minute = this % 60

            if (is24HourModel) String.format("%02d:%02d", hour, minute) else {
                val isAM = hour < 12
                val ap = if (isAM) "AM" else "PM"
                // In 12-hour form hour 0 becomes 12 and hours above 12 wrap, while 12 stays 12.
                // Index 27 gives 810 minutes, 13:30, "01:30PM"; index 24 gives "12:00PM"; index 0
                // gives "12:00AM".
                hour = if (hour == 0) 12 else if (hour > 12) hour % 12 else hour

                String.format("%02d:%02d%s", hour, minute, ap)
            }
        }

        fun getTimeRange(is24HourModel: Boolean) = (index * 30).run {
            val startHour = this / 60
            val startMinute = this % 60

            ((index + 1) * 30).run {
                // The end is the next slot's start, so index 47 ends at minute 1440, which the
                // 24-hour branch prints as "24:00".
                val endHour = this / 60
                val endMinute = this % 60


                if (is24HourModel) String.format("%02d:%02d-%02d:%02d", startHour, startMinute, endHour, endMinute) else {
                    val isStartAm = startHour < 12
                    // Taking endHour modulo 24 makes the midnight end count as AM. Index 47 gives
                    // "11:30PM-12:00AM", and index 23 gives "11:30AM-12:00PM".
                    val isEndAm = endHour % 24 < 12

                    val startAp = if (isStartAm) "AM" else "PM"
                    val endAp = if (isEndAm) "AM" else "PM"

                    val startHourAp = if (startHour == 0) 12 else if (startHour > 12) startHour % 12 else startHour
                    val endHourAp = if (endHour % 12 == 0) 12 else endHour % 12

                    String.format("%02d:%02d%s-%02d:%02d%s", startHourAp, startMinute, startAp, endHourAp, endMinute, endAp)
                }
            }
        }

        /**
         * Prefixes the value with the stress-level label for single or half-hour data, or with the
         * average label otherwise.
         */
        fun getValueDes(isHalfData: Boolean): String = (if (isHalfData || isSingleData) stressValue else avgValue) + " $value"

        /**
         * Orders items by slot index only; value and flags play no part in the order.
         */
        override fun compare(p0: PressureViewData, p1: PressureViewData) = p0.index.compareTo(p1.index)

        /**
         * Only values 1 to 99 count as valid: 0 and 100 are invalid, 99 is valid. drawTooltip
         * shows no tooltip for an invalid slot.
         */
        fun isInvalid() = !(1 <= value && value < 100)


        override fun toString(): String {
            return "PressureViewData(index=${index}, time=${getStartTime()},value=${value}, is30MAvg=$is30MAvg)"
        }
    }

    /**
     * Reads w and h, so it yields all-zero geometry until onMeasure has set them; onMeasure and
     * setPressureViewData both call it again.
     */
    private fun initCommonViewParameters() {
        //Y轴标签的宽度
        leftLabelSpaceW = w * LEFT_LABEL_WIDTH_SCALE_W_
        //用于测量时间文字宽度的样例文字
        val timeLengthStr = if (!is24HourModel) "00:00AM" else "00:00"
        val bounds = Rect()
        // The sample time text is measured while leftLabelSpaceW is still non-zero. Home mode
        // zeroes that width only after the measurement, so this order keeps contentPadding from
        // collapsing to 0.
        textPaint.textSize = leftLabelSpaceW * 0.4f
        contentPadding = SqlHelperFunctions.measureTextWidth(timeLengthStr, textPaint, timeLengthStr, 0, bounds).toFloat()

        // Only home mode keeps the padding, which shrinks graphW and shifts each bar right by half
        // of it.
        contentPadding = if (isHome) contentPadding else 0f

        // For example w=1000, h=578 gives graphH ≈ 517.2 and bottomLabelSpaceH ≈ 60.8 for the time
        // labels.
        graphH = h * GRAPH_HEIGHT_SCALE_H
        bottomLabelSpaceH = h - graphH

        labelSize = w * LABEL_TEXT_SIZE_SCALE_W


        // Outside home mode, w=1000 gives leftLabelSpaceW ≈ 69.3 and graphW ≈ 889.2.
        graphW = if (isHome) w * 1F - contentPadding else w * GRAPH_WIDTH_SCALE_W


        //如果是首页，左侧Y轴标签的宽度设置为0
        if (isHome) {
            leftLabelSpaceW = 0f
        }
        Logger.t(TAG).e("-initCommonViewParameters-: | 是否是主页：$isHome -- 左侧标签宽度 = $leftLabelSpaceW")


        //左侧Y轴标签文字与轴线之间的间距
        labelMarginEnd = leftLabelSpaceW * 0.18518518f
        //Y轴标签文字的X坐标（相对于左侧标签区域的边缘往前移动并留出间距）
        leftLabelTextX = leftLabelSpaceW - labelMarginEnd
        //X轴时间标签的Y坐标，位于底部标签区域的中间
        bottomLabelTextY = h - bottomLabelSpaceH / 2

        //点位Y点距离
        yCellHeight = graphH / 140f


        //X轴标签之间的距离，按8等分计算
        xCellWidth = graphW / 8
        //线条宽度

        lineWidth = w * LINE_STROKE_WIDTH
        barWidth = w * BAR_WIDTH

        //根据固定的宽度，计算每个间距之间的距离
        barSpace = graphW / 48F

        Logger.t(TAG).e("-压力图标-: | 是否是主页 $isHome  barSpace = $barSpace")

        tooltipTop = 0f
        // The tooltip spans from y=0 down to value 102, just above the 100 grid line. Outside home
        // mode that is graphH × 38/140.
        tooltipBottom = getYAxisWithValue(102)
        // The light upper part takes the top 26/44 of the tooltip height and the blue lower part
        // the rest.
        tooltipDividingLine = tooltipBottom * 26F / 44F

        Logger.t(TAG).e("-initCommonViewParameters-: | 弹框底部：$tooltipBottom -- 弹框中线 = $tooltipDividingLine")

        tooltipWidth = graphW * TOOLTIP_WIDTH_SCALE_W
        tooltipRadius = graphW * TOOLTIP_RADIUS_SCALE_W
    }


    private var is24HourModel = false//是否是24小时模式

    /**
     * Stays null until setPressureViewData runs, so the isHome getter falls back to the shared
     * companion flag until then.
     */
    private var homeSet: Boolean? = null//是否是首页（每个实例各自保存）
    private val isHome get() = homeSet ?: PressureView.isHome

    var leftLabelSpaceW = 0F//左侧Y轴标签文字区域的宽度。最左侧充当轴线，还需要留出一定的边距空间
    private var xCellWidth = 0F//X点距离

    private var yCellHeight = 0F//Y点距离

    var graphH = 0f//坐标系的实际高度
    var graphW = 0F//坐标系的实际宽度，最大可用宽度

    var labelMarginEnd = 0F//标签文字到左侧轴线的间距
    var leftLabelTextX = 0F//Y轴标签文字的X坐标
    var bottomLabelTextY = 0F//底部标签文字的Y坐标
    var bottomLabelSpaceH = 0F//底部标签区域的高度
    var labelSize = 12f//标签文字的大小
    var textColor = Color.parseColor("#FFFFFF")//文字颜色
    var bgColor: Int = Color.parseColor("#FF466B")//背景颜色


    var lineWidth = 0F//线条的宽度
    var barWidth = 0F//柱状图的宽度
    /**
     * The previous touch point, used in ACTION_MOVE to get the step since the last event.
     */
    private var mLastX = 0f
    private var mLastY = 0f


    /**
     * Bars are placed by each item's index field, while the tooltip addresses this list by
     * position. The two agree when the list holds one item per slot in slot order.
     */
    var data: ArrayList<PressureViewData> = arrayListOf()//压力数据


    //底部时间轴空间左右两侧额外保留的边距
    var contentPadding = 0F

    val chartPaint = Paint() //柱状图绘制画笔
    val textPaint = Paint()//文字绘制画笔
    val linePaint = Paint()//线条绘制画笔


    /**
     * Chooses between the single-moment and the range/average wording in the tooltip text.
     */
    private var isHalfData = false//是否为半小时数据

    /**
     * Runs on every onMeasure and replaces the tooltip paths and rects, which drawTooltip requires
     * to exist before it runs.
     */
    private fun initData() {
        linePaint.color = textColor
        tooltipTopPath = Path()
        tooltipBottomPath = Path()
        tooltipTopRectF = RectF()
        tooltipBottomRectF = RectF()
    }

    private var isDrawLabelInfo = true

    /**
     * 文字坐标校正
     */
    private fun correctTextYCoordinates(centerY: Float, paint: Paint) = centerY - (paint.ascent() + paint.descent()) / 2F

    /*****
     ****-----------------------------底部标签---开始-----------------------------********/
    private fun drawBottomLabel(canvas: Canvas) {
        // Draws only outside home mode. Labels are centred on leftLabelSpaceW + xCellWidth ×
        // index, from the axis to the right end of graphW.
        val bottomY = h - bottomLabelSpaceH / 2

        textPaint.textSize = labelSize * 0.8f
        // -0x1 is opaque white (0xFFFFFFFF); when label info is off, the text takes bgColor
        // instead.
        textPaint.color = if (isDrawLabelInfo) -0x1 else bgColor
        var index = 0
        for (stringTime in if (is24HourModel) time24 else time12) {
            textPaint.textAlign = if (index == 0) Paint.Align.LEFT else if (index == time24.size - 1) Paint.Align.RIGHT else Paint.Align.CENTER

            //文字尺寸所导致的重叠，尺寸需要做处理
            textPaint.textSize = if (index % 2 == 0) 20f else dotTextSize
            textPaint.textAlign = Paint.Align.CENTER


            canvas.drawText(
                stringTime,
                leftLabelSpaceW +
                        xCellWidth * index,
                correctTextYCoordinates(bottomY, textPaint),
                textPaint
            )
            index++
        }
    }
    /*****
     ****-----------------------------底部标签---结束-----------------------------********/


    /*****
     ****-----------------------------提示框---开始-----------------------------********/
    private var isDrawTooltip = false//是否绘制Tooltip
    private var isInTouch = false//是否正在触摸
    private var touchX = -1f
    private var touchY = -1f

    /**
     *  只判断在柱状图的区域范围内的x轴区别处理
     */
    private fun initTooltipByTouchInBarRange() {
        // With no data it returns before changing tooltipIndex or isDrawTooltip, so no redraw is
        // requested.
        if (data.isEmpty()) {
            return
        }
        // The hit area runs from value 110 down to the graph bottom. h - bottomLabelSpaceH equals
        // graphH, which is where value 0 sits.
        val topY = getYAxisWithValue(110)
        tooltipIndex = -1
        val minTouchX = leftLabelSpaceW
        val maxTouchX = leftLabelSpaceW + graphW
        val isInRangeX: Boolean = minTouchX <= touchX && touchX <= maxTouchX

        val minTouchY = topY
        val maxTouchY = (h - bottomLabelSpaceH)
        val isInRangeY: Boolean = minTouchY <= touchY && touchY <= maxTouchY

        if (isInRangeX && isInRangeY) {
            //按触摸点距左侧的距离计算所在的柱状条，超过半个间距时取下一个
            val lineLength: Float = (touchX - leftLabelSpaceW)
            // Rounds to the nearest slot. With barSpace 10, a touch 27 from the axis gives 2 with
            // remainder 7, which is more than 5, so slot 3 is chosen.
            tooltipIndex = (lineLength / barSpace).toInt()

            val surplus = lineLength % barSpace
            if (surplus > barSpace / 2) {
                tooltipIndex += 1
            }

            //避免超出数组范围
            if (tooltipIndex >= data.size) {
                // A touch at the far right edge gives graphW / barSpace = 48, and so does a short
                // list; both are clamped to the last list position.
                tooltipIndex = data.size - 1
            }

            isDrawTooltip = true

            Logger.t(TAG).e("-initTooltipByTouchInBarRange-  touchX = $touchX && touchY = $touchY  tooltipIndex = $tooltipIndex")

            invalidate()
        } else {
            // A touch outside the chart hides the tooltip but leaves tooltipIndex at -1, which
            // drawTooltip also rejects.
            isDrawTooltip = false
            invalidate()
        }
    }

    var tooltipWidth = 0F
    var tooltipTop = 0F
    var tooltipBottom = 0F
    var tooltipDividingLine = 0F

    private var barSpace = 0F//每30分钟对应的柱状条间距

    /**
     * -1 means no slot is selected; drawTooltip draws nothing for any value outside the data
     * range.
     */
    private var tooltipIndex = -1
    var tooltipRadius = 0f//提示框圆角半径
    /**
     * Set only by setPressureViewData; until then the dot labels have size 0.
     */
    private var dotTextSize = 0f


    private lateinit var tooltipTopPath: Path
    private lateinit var tooltipBottomPath: Path
    private lateinit var tooltipTopRectF: RectF
    private lateinit var tooltipBottomRectF: RectF
    /*****
     ****-----------------------------提示框---结束-----------------------------********/


    /**
     * 根据压力值确定颜色，范围之外使用放松颜色
     */
    private fun pressure2Color(pressure: Int): Int {
        // Bands are half-open: 1–29 relax, 30–59 normal, 60–79 medium, 80–99 high. The value 0 and
        // anything from 100 up, or below 1, also get the relax colour.
        return when (pressure) {
            in 1 until 30 -> {
                relaxColor
            }
            in 30 until 60 -> {
                normalColor
            }
            in 60 until 80 -> {
                mediumColor
            }
            in 80 until 100 -> {
                highColor
            }
            else -> {
                relaxColor
            }
        }
    }

    /**
     * Draws one filled rect per item in list order; it does not check isInvalid, so a 0 value
     * gives a zero-height bar.
     */
    private fun drawData(canvas: Canvas) {
        for (pressureData in data) {
            chartPaint.color = pressure2Color(pressureData.value)
            chartPaint.style = Paint.Style.FILL
            canvas.drawRect(pressureViewData2RectF(pressureData), chartPaint)
        }
    }

    /**
     * 数据转换为坐标
     * @receiver Data
     * @return RectF
     */
    private fun pressureViewData2RectF(data: PressureViewData) = RectF().apply {
        //首页时柱状图整体右移contentPadding的一半，数值整体抬高4
        left = leftLabelSpaceW + data.index * barSpace + if (isHome) contentPadding / 2 else 0F
        Logger.t(TAG).e("-pressureViewData2RectF-: | $isHome leftLabelSpaceW = $leftLabelSpaceW contentPadding = $contentPadding barSpace = $barSpace")
        // The left edge depends on the item's index field, not its list position. Outside home
        // mode, index 2 with barSpace 18.5 starts at leftLabelSpaceW + 37.
        right = left + barWidth
        // Subtracting lineWidth lifts the bar so it sits above the baseline stroke. Outside home
        // mode, value 50 spans graphH × 50/140. Home mode raises both ends by 4 on the 110 scale,
        // so value 50 spans graphH × 50/110.
        top = getYAxisWithValue(if (isHome) data.value + 4 else data.value) - lineWidth
        bottom = getYAxisWithValue(if (isHome) 4 else 0) - lineWidth
    }

    /**
     * 工具方法：获取文字的宽度
     * @param paint Paint
     * @param content String
     * @return Float
     */
    fun getTextRectWidth(paint: Paint, content: String): Float {
        return SqlHelperFunctions.measureTextWidth(content, paint, content, 0, Rect()).toFloat()
    }

    /**
     * The list's contents are copied into data, so later structural changes to pd do not reach the
     * view. Before the first measure, w and h are 0 and the layout stays zero until onMeasure
     * recomputes it.
     */
    fun setPressureViewData(pd: List<PressureViewData>, isHalfData: Boolean, is24HourModel: Boolean, isHome: Boolean) {
        dotTextSize = DisplayUtils.getSpVlaue(context, 5f)
        data.clear()
        data.addAll(pd)
        // This also writes the shared companion flag, which changes the mode of any instance that
        // has not yet set its own homeSet.
        PressureView.isHome = isHome
        this.homeSet = isHome
        this.isHalfData = isHalfData
        this.is24HourModel = is24HourModel
        initCommonViewParameters()
        invalidate()
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Home mode leaves touch handling to View and never shows a tooltip.
        if (isHome) {
            return super.onTouchEvent(event)
        } else {
            event?.let {
                when (it.action) {
                    //必须接收
                    MotionEvent.ACTION_DOWN -> {
                        //按下时先禁止父控件拦截事件
                        this.touchX = it.x
                        this.touchY = it.y
                        isInTouch = true

                        mLastX = it.x
                        mLastY = it.y
                        // Stops the parent from taking the gesture at once, so a horizontal drag
                        // across bars keeps moving the tooltip.
                        parent.requestDisallowInterceptTouchEvent(true);
                        initTooltipByTouchInBarRange()
                    }
                    MotionEvent.ACTION_MOVE -> {
                        //计算出x,y方向移动距离
                        val xDistance = it.x - mLastX
                        val yDistance = it.y - mLastY

                        Logger.t("-手动测量控件-").e("-onTouchEvent-: | ${Math.abs(yDistance)} : ${Math.abs(xDistance)} = ${Math.abs(yDistance) / Math.abs(xDistance)}")
                        //竖直方向移动距离达到水平方向40倍及以上时交给父控件处理，否则自己消耗事件
                        if (Math.abs(xDistance) != 0f && Math.abs(yDistance) / Math.abs(xDistance) >= 40) {
                            parent.requestDisallowInterceptTouchEvent(false)
                        } else {
                            parent.requestDisallowInterceptTouchEvent(true)
                        }
                        //存储x,y坐标
                        mLastX = it.x
                        mLastY = it.y

                        this.touchX = it.x
                        this.touchY = it.y
                        isInTouch = true
                        initTooltipByTouchInBarRange()
                    }
                    MotionEvent.ACTION_UP -> {
                        this.touchX = it.x
                        this.touchY = it.y
                        // Lifting the finger clears isInTouch, so the redraw this triggers hides
                        // the tooltip even though a slot may still be selected.
                        isInTouch = false
                        parent.requestDisallowInterceptTouchEvent(false)
                        initTooltipByTouchInBarRange()
                    }
                    MotionEvent.ACTION_CANCEL -> {
                        this.touchX = it.x
                        this.touchY = it.y
                        isInTouch = false
                        parent.requestDisallowInterceptTouchEvent(false)
                        initTooltipByTouchInBarRange()
                    }
                }
            }
            // Every event is consumed outside home mode, including ones that fall outside the
            // chart.
            return true
        }
    }

    /**
     * Draw order sets the layering: the grid lies under the bars, and the tooltip is painted on
     * top of both.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        //消除锯齿
        textPaint.isAntiAlias = true
        chartPaint.isAntiAlias = true
        linePaint.isAntiAlias = true
        //绘制Y轴标签和X轴标签
        drawLabels(canvas)
        //绘制辅助线
        drawLines(canvas)
        //绘制柱状数据
        drawData(canvas)
        //绘制Tooltip
        drawTooltip(canvas)
    }

    /**
     * 绘制坐标轴标签文字
     * @param canvas Canvas
     */
    private fun drawLabels(canvas: Canvas) {
        // Outside home mode, the Y labels are left-aligned at x=0 inside the label strip and
        // vertically centred on their grid lines.
        if (!isHome) {
            //y轴标签
            textPaint.color = Color.WHITE
            textPaint.textAlign = Paint.Align.LEFT
            textPaint.textSize = leftLabelSpaceW * 0.4f
            for (pressure in pressureLabels) {
                canvas.drawText(
                    "$pressure",
                    0F,
                    correctTextYCoordinates(getYAxisWithValue(pressure), textPaint),
                    textPaint
                )
            }
        }
        //底部描述标签
        if (isHome) {
            //底部时间数据
            textPaint.color = functionColor
            // Home mode passes the full view size, the paint and the hour mode to
            // SportBarView.drawBottomTimeScale instead of drawing its own time labels.
            SportBarView.drawBottomTimeScale(canvas, w, h, textPaint, is24HourModel)
        } else {
            textPaint.color = Color.WHITE
            drawBottomLabel(canvas)
        }
    }

    /**
     * 绘制辅助线
     * 横线 y轴的五条，为固定的五条
     * 竖线 y轴的左侧轴线，需要考虑影响垂直方向的标签。
     *
     * @param canvas Canvas
     */
    private fun drawLines(canvas: Canvas) {
        // Home mode draws no axis or grid, only bars and the time scale.
        if (isHome) {
            return
        }
        linePaint.color = -0x1
        linePaint.strokeWidth = lineWidth

        //y轴左侧竖线
        canvas.drawLine(
            leftLabelSpaceW,
            getYAxisWithValue(120),
            leftLabelSpaceW,
            h - bottomLabelSpaceH,
            linePaint
        )

        //横向水平线
        for (pressure in pressureLabels) {
            // There is one horizontal line per Y label, at 0, 30, 60, 80 and 100, each spanning
            // the full graphW.
            val y = getYAxisWithValue(pressure)
            canvas.drawLine(
                leftLabelSpaceW,
                y,
                leftLabelSpaceW + graphW,
                y,
                linePaint
            )
        }
    }

    /**
     * 绘制Tooltip 提示框
     * @param canvas Canvas
     */
    private fun drawTooltip(canvas: Canvas) {
        if (isHome) {
            return
        }
        // The guards run in this order: index range, then validity of the value, then the touch
        // state. The tooltip therefore shows only for a valid slot while a finger is down inside
        // the chart.
        if (tooltipIndex < 0 || tooltipIndex >= data.size) {
            return
        }
        val pressureViewData = data[tooltipIndex]
        if (pressureViewData.isInvalid()) {
            return
        }
        if (!isDrawTooltip || !isInTouch) {
            return
        }
        //避免超出数组范围
        if (tooltipIndex >= data.size) {
            tooltipIndex = data.size - 1
        }
        val lineLength: Float = (barSpace * tooltipIndex)
        // This centres the guide on the selected bar. It matches the bar rect because
        // contentPadding is 0 outside home mode.
        val middleX: Float = barWidth / 2 + lineLength + leftLabelSpaceW

        //竖线
        canvas.drawLine(
            middleX,
            graphH,
            middleX,
            tooltipBottom,
            linePaint
        )

        //提示框以中线为中心，并限制在绘制区域内
        var topX = middleX - tooltipWidth / 2
        // The box is clamped between the axis and the view's right edge. For example, middleX 73
        // with tooltipWidth 187 would start at −20, so it starts at leftLabelSpaceW instead.
        if (topX < leftLabelSpaceW) {
            topX = leftLabelSpaceW
        }
        if (topX > w - tooltipWidth) {
            topX = w - tooltipWidth
        }


        val bottomX = topX + tooltipWidth

        /****-----绘制上半部分---****/
        tooltipTopPath.apply {
            reset()

            tooltipTopRectF.apply {
                left = topX
                right = bottomX
                top = tooltipTop
                bottom = tooltipDividingLine
            }

            //顶部和上面两个圆角
            moveTo(topX, tooltipTop + tooltipRadius)
            // Quadratic curves with the rect corner as control point round the two top corners by
            // tooltipRadius, while the bottom edge stays square against the dividing line.
            quadTo(tooltipTopRectF.left, tooltipTopRectF.top, tooltipTopRectF.left + tooltipRadius, tooltipTopRectF.top)
            lineTo(tooltipTopRectF.right - tooltipRadius, tooltipTopRectF.top)
            quadTo(tooltipTopRectF.right, tooltipTopRectF.top, tooltipTopRectF.right, tooltipTopRectF.top + tooltipRadius)

            //右侧
            lineTo(tooltipTopRectF.right, tooltipTopRectF.bottom)
            //底部
            lineTo(tooltipTopRectF.left, tooltipTopRectF.bottom)
            //左侧
            lineTo(tooltipTopRectF.left, tooltipTopRectF.top + tooltipRadius)
        }

        chartPaint.color = Color.parseColor("#CAEAFF")
        canvas.drawPath(tooltipTopPath, chartPaint)

        /****-----绘制下半部分---****/
        tooltipBottomPath.apply {
            // reset clears last frame's outline before the path is rebuilt for the current
            // position.
            reset()

            tooltipBottomRectF.apply {
                left = topX
                right = bottomX
                top = tooltipDividingLine
                bottom = tooltipBottom
            }
            //顶部
            moveTo(tooltipBottomRectF.left, tooltipBottomRectF.top)
            lineTo(tooltipBottomRectF.right, tooltipBottomRectF.top)

            //右侧
            lineTo(tooltipBottomRectF.right, tooltipBottomRectF.bottom - tooltipRadius)
            //底部和下面两个圆角
            quadTo(tooltipBottomRectF.right, tooltipBottomRectF.bottom, tooltipBottomRectF.right - tooltipRadius, tooltipBottomRectF.bottom)
            lineTo(tooltipBottomRectF.left + tooltipRadius, tooltipBottomRectF.bottom)
            // The lower part mirrors the upper one: its top is square and its bottom corners are
            // rounded, so together they form one box with rounded corners.
            quadTo(tooltipBottomRectF.left, tooltipBottomRectF.bottom, tooltipBottomRectF.left, tooltipBottomRectF.bottom - tooltipRadius)


            //左侧
            close()
        }


        chartPaint.color = Color.parseColor("#0074F0")
        canvas.drawPath(tooltipBottomPath, chartPaint)


        // The value text goes in the upper part and the time text in the lower part.
        drawText(canvas, topX, bottomX, tooltipTop, tooltipDividingLine, pressureViewData)
    }

    /**
     * 绘制文字
     * @param canvas Canvas
     * @param topX Float
     * @param bottomX Float
     * @param top Float
     * @param dividingLine Float
     * @param data Data
     */
    private fun drawText(canvas: Canvas, topX: Float, bottomX: Float, top: Float, dividingLine: Float, data: PressureViewData) {
        textPaint.textAlign = Paint.Align.CENTER
        // The base size is 11/76 of the tooltip width. Both strings are measured at this size
        // before any scaling.
        textPaint.textSize = 11f * tooltipWidth / 76f

        val valueDes = data.getValueDes(isHalfData)
        val timeDes = data.getTimeDes(isHalfData, is24HourModel)

        val resValueDes: Float = getTextRectWidth(textPaint, valueDes)
        val resTimeDes: Float = getTextRectWidth(textPaint, timeDes)

        val minDesWidth = tooltipWidth * 0.9F
        // Text wider than 90% of the box is shrunk to fit. For example, with tooltipWidth 76 the
        // base size is 11 and the limit 68.4, so a width of 80 scales the size by 0.855 to about
        // 9.4.
        val textSizeScale = if (resValueDes > minDesWidth) {
            minDesWidth / resValueDes
        } else 1F

        textPaint.textSize = 11f * tooltipWidth / 76 * textSizeScale

        textPaint.textAlign = Paint.Align.CENTER
        textPaint.textSize = 11f * tooltipWidth / 76 * textSizeScale
        textPaint.color = Color.parseColor("#0074F0")

        canvas.drawText("${data.getValueDes(isHalfData)}", (topX + bottomX) / 2, correctTextYCoordinates((top + dividingLine) / 2, textPaint), textPaint)

        // The time scale is measured at the size-11 base but applied to the size-10 base below.
        val timeDesTextSizeScale = if (resTimeDes > minDesWidth) {
            minDesWidth / resTimeDes
        } else 1F

        textPaint.textAlign = Paint.Align.CENTER
        textPaint.textSize = 10f * tooltipWidth / 76 * timeDesTextSizeScale
        textPaint.color = Color.WHITE

        canvas.drawText("${data.getTimeDes(isHalfData, is24HourModel)}", (topX + bottomX) / 2, correctTextYCoordinates((dividingLine + tooltipBottom) / 2, textPaint), textPaint)
    }

    /**
     * 决定视图的宽高
     * 宽度取测量值；高度为AT_MOST时按宽度的比例计算，否则取测量值
     * @param widthMeasureSpec Int
     * @param heightMeasureSpec Int
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Width always comes from the spec. A height spec of AT_MOST is replaced by 0.579 × width,
        // e.g. w=1000 gives h=578; EXACTLY and UNSPECIFIED use the spec height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        //确定宽度
        w = MeasureSpec.getSize(widthMeasureSpec)
        //确定高度
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        h = when (heightMode) {
            MeasureSpec.AT_MOST -> (w * HEIGHT_SCALE_OF_WIDTH).toInt()
            else -> {
                heightSize
            }
        }

        // Layout is recomputed and the paths recreated on every measure pass, after w and h are
        // known.
        setMeasuredDimension(w, h)
        //初始化
        initCommonViewParameters()
        initData()
    }


    /*****
     ****-----------------------------自定义参数---开始-----------------------------********/
    //控件宽度
    var w = 0

    var h = 0//控件高度


    /**
     * 根据数值计算y坐标，首页按110、非首页按140计算比例
     * @param realValue Int
     * @return Float
     */
    private fun getYAxisWithValue(realValue: Int): Float {
        // Maps a value to y, with 0 at graphH and the value equal to the ratio at 0. Outside home
        // mode, value 100 lands at graphH × 40/140 ≈ 0.29 × graphH; home mode uses 110, giving
        // shorter headroom.
        val ratio = if (isHome) 110F else 140F
        return (1F - realValue / ratio) * graphH
    }

    /**
     * 根据某一固定值，以及自定义参数在view中的实际尺寸计算X坐标
     * @return Float
     */
    private fun time2WithPosition(intervalMinutes: Int): Float {
        // Maps minutes since midnight onto the x axis. Outside home mode, with graphW 889.2,
        // minute 720 lands at leftLabelSpaceW + 444.6; home mode spreads the day over w minus
        // contentPadding, starting at half the padding.
        return if (isHome) contentPadding / 2 + (w - contentPadding) * (intervalMinutes / totalMinute) else leftLabelSpaceW + graphW * (intervalMinutes / totalMinute)
    }

    /*****
     ****-----------------------------自定义参数---结束-----------------------------********/


}
