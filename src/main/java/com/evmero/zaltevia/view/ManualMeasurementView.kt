/*
 * Draws an integer series as a line chart with dashed grey reference lines at the lower and upper
 * bounds, a dashed average line in the main color, and a touch-driven tooltip. setChartData
 * filters the values by the current type's range and derives the bounds, average and vertical
 * scale. onSizeChanged turns the view size into margins, chart area and tooltip band. onDraw
 * paints reference lines, then dots and path, then the tooltip. Touch events record the finger
 * position, pick the nearest dot index and decide whether the parent may intercept the gesture.
 */
package com.evmero.zaltevia.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.orhanobut.logger.Logger
import com.evmero.zaltevia.StyleableAttrIds

/**
 * All pixel geometry fields below stay zero until onSizeChanged runs, so drawing before layout
 * places everything at the view's edges.
 */
class ManualMeasurementView : View {
    companion object {
        const val TAG = "-手动测量控件-"
        const val CHART_WIDTH_SCALE_OF_WIDTH = 0.872f //折线图宽度占View总体宽度的比例
        const val CHART_HEIGHT_SCALE_OF_HEIGHT = 0.64705884f //折线图高度占View总体高度的比例
        const val RIGHT_VALUE_LABEL_SCALE_OF_CHART_WIDTH =
            1f / 14f //右侧数值标签占折线图宽度的比例
    }

    val chartPaint =
        Paint() //折线图的画笔
    val dashLinePaint =
        Paint() //横向虚线的画笔
    val textPaint = Paint() //文字画笔

    var mainColor: Int = Color.parseColor("#CC29A0") //折线图主题色
    var greyLineColor: Int = Color.parseColor("#E6E6E6") //背景图的灰色
    var textValueColor: Int = Color.parseColor("#D0D0D0") //值的灰色

    /**
     * The tooltip shows only while both flags are true; ACTION_UP and ACTION_CANCEL clear
     * isInTouch, so it disappears on release.
     */
    private var isDrawTooltip: Boolean = false //是否绘制出tooltip
    private var isInTouch: Boolean = false //是否处于触摸中

    var w: Int = 0 //View测量宽度
    var h: Int = 0 //View的测量高度


    var chartWidth: Int = 0 //折线图宽度
    var chartHeight: Int = 0 //折线图高度
    var chartMarginTB: Int = 0 //折线图上下边界离View上下边界的距离
    var chartMarginRL: Int = 0 //折线图左右边界离View左右边界的距离
    var chartValueMarginTB: Int =
        0 //折线图中绘制点的Y轴范围 上下 与 chartHeight的距离

    var lineStartMargin: Float = 0f //横线起始端的边距
    var lineEndMargin: Float = 0f //横线末端的边距
    var rightTextLabel: Int = 0 //右侧数值标签的宽度

    var tooltipTop: Int = 0 //提示框上边界
    var tooltipBottom: Int = 0 //提示框下边界

    var rectF: RectF? = null //提示框范围

    var dotWidth: Float = 0f //折线图上每个点的间距

    private var totalValueHeight: Float = 0f //折线图上值落在的区间
    var labelTextSize: Float = 0f //折线图标签的字体大小
    var valueDiff: Int = 0 //折线图中最大值与最小值的差值，用以计算每个值的y[min，max]

    var data: IntArray? = null //折线图数据
    var averageValue: Int = 0 //数据的平均值
    var chartValueLineWidth: Int = 0 //折线图值总体宽度

    /**
     * Filtered maximum plus one and minimum minus one; both keep their old values (zero at first)
     * when no data value passes the filter.
     */
    var maxValue: Int = 0 //最大值
    var minValue: Int = 0 //最小值

    private var mLastY: Float = 0.toFloat()
    private var mLastX: Float = 0.toFloat()

    private val path: Path = Path() //折线图的路径

    /**
     * Raw touch coordinates in view pixels; -1 until the first touch event arrives.
     */
    private var touchX: Float = -1.0f // touch点X位置
    private var touchY: Float = -1.0f //touch点Y位置
    /**
     * Index of the data point nearest the touch; drawTooltip returns without drawing while it is
     * negative.
     */
    var dotNum: Int = -1 //当前Tooltip的位置

    var valueUnit: String = "" //数值单位
    private var tooltipIndex: Int = 0

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(
        context,
        attrs,
        0
    )

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initAttrs(attrs)
        tooltipIndex = -1;
    }

    //修正文字坐标与baseline的对应关系，使之垂直居中
    private fun correctTextYCoordinates(y: Float, paint: Paint): Float {
        // Ascent is negative and descent positive, so subtracting half their sum moves the
        // baseline down; with ascent -30 and descent 8, y=100 becomes 111 and the glyphs are
        // centered on 100.
        return y - (paint.descent() + paint.ascent()) / 2
    }

    /**
     * 绘制数据集
     *
     * @param canvas
     */
    private fun drawData(canvas: Canvas) {
        // Nothing is drawn when data is null; the path is reset each frame so lines from earlier
        // frames do not build up.
        data?.let { data ->
            path.reset()
            chartPaint.style = Paint.Style.FILL
            chartPaint.color = mainColor
            var isFirstDot = true
            // Values rejected by filter get no dot, but x still comes from the original index, so
            // the path bridges the gap with a longer segment.
            data.forEachIndexed { i, value ->
                if (filter(type, value)) {
                    //point画点
                    val x = getDataDotX(i)
                    val ny = getYLineStartY(value)
                    // Dot radius scales with the side margin: 64 px margin gives 8 px.
                    canvas.drawCircle(x, ny, chartMarginRL / 8f, chartPaint)

                    //path画线
                    if (isFirstDot) {
                        //画path，首先移动到第一个点
                        path.moveTo(x, ny)
                        isFirstDot = false
                    } else {
                        path.lineTo(x, ny)
                    }
                }
            }
            // The style switches to STROKE after the dots so the polyline path is drawn as a line
            // instead of a filled shape.
            chartPaint.style = Paint.Style.STROKE
            //画path
            canvas.drawPath(path, chartPaint)
        }


    }

    /**
     * 画出横轴的线
     *
     * @param canvas 画布
     */
    private fun drawLine(canvas: Canvas) {
        // Reference lines run from lineStartMargin to w - lineEndMargin, stopping short of the
        // right label column.
        dashLinePaint.color = greyLineColor
        //画得第一条灰色线
        canvas.drawLine(
            lineStartMargin, getYLineStartY(minValue),
            (w - lineEndMargin), getYLineStartY(minValue), dashLinePaint
        )
        // With chartMarginRL=64 and chartValueLineWidth=810, labels start at 64+810+12.8=886.8 px.
        val labelX: Float = chartMarginRL + chartValueLineWidth + 0.2f * chartMarginRL.toFloat()
        textPaint.color = greyLineColor
        textPaint.textAlign = Paint.Align.LEFT
        canvas.drawText(
            minValue.toString(),
            labelX,
            correctTextYCoordinates(getYLineStartY(minValue), textPaint),
            textPaint
        )
//画得第二条灰色线
        canvas.drawLine(
            lineStartMargin, getYLineStartY(maxValue),
            (w - lineEndMargin), getYLineStartY(maxValue), dashLinePaint
        )
        textPaint.color = greyLineColor
        canvas.drawText(
            maxValue.toString(),
            labelX,
            correctTextYCoordinates(getYLineStartY(maxValue), textPaint),
            textPaint
        )
        // The average line is drawn only once data is set; the grey bound lines are drawn even
        // without data.
        data?.let {
            //画得主色号线
            dashLinePaint.color = mainColor
            canvas.drawLine(
                lineStartMargin, getYLineStartY(averageValue),
                (w - lineEndMargin), getYLineStartY(averageValue), dashLinePaint
            )
        }
        textPaint.color = mainColor
    }

    /**
     * 画出Tooltip
     *
     * @param canvas
     */
    private fun drawTooltip(canvas: Canvas) {
        // dotNum is clamped here again because setChartData may have replaced the array with a
        // shorter one since the last touch.
        if (isDrawTooltip && isInTouch) {
            data?.let { data ->
                //如果坐标越界，重置为最大值
                if (dotNum >= data.size) {
                    dotNum = data.size - 1
                }
                if (dotNum < 0) {
                    return
                }

                //在view范围内与过滤成功
                if (!filter(type, data[dotNum])) {
                    return
                }
                //tooltip中点x的坐标
                val x = dotNum * dotWidth + chartMarginRL
                //tooltip中点y的坐标
                val y = (tooltipBottom + tooltipTop) / 2f
                //画竖条
                dashLinePaint.color = mainColor
                // The vertical marker runs from inside the tooltip box down to the lower reference
                // line.
                canvas.drawLine(
                    x, tooltipTop + 0.5f * chartMarginTB, x,
                    getYLineStartY(minValue), dashLinePaint
                )

                chartPaint.color = mainColor
                chartPaint.style = Paint.Style.FILL
                //背景矩形的坐标
                val rect = RectF(
                    x - 1.3f * chartMarginRL / 2, tooltipTop.toFloat(),
                    x + 1.3f * chartMarginRL / 2, tooltipBottom.toFloat()
                )
                rectF = rect
                //画矩形
                canvas.drawRoundRect(rect, 5f, 5f, chartPaint)
                //2.画文字
                textPaint.color = Color.WHITE
                textPaint.textSize = chartMarginRL * 0.5f
                textPaint.textAlign = Paint.Align.CENTER
                //draw text
                canvas.drawText(
                    data[dotNum].toString(),
                    x,
                    correctTextYCoordinates(y, textPaint),
                    textPaint
                )
                //画tooltip 圆点
                val ny = getYLineStartY(data[dotNum])
                chartPaint.color = mainColor
                canvas.drawCircle(x, ny, chartMarginRL / 4f, chartPaint)
                //画tooltip 中点
                chartPaint.color = Color.WHITE
                canvas.drawCircle(x, ny, chartMarginRL / 6f, chartPaint)
            }
        }
    }

    /**
     * @param value 值
     * @return Y轴的像素坐标
     */
    private fun getYLineStartY(value: Int): Float {
        // Example: minValue=80, maxValue=101, valueDiff=21, h=400, chartMarginTB=71,
        // chartValueMarginTB=31, totalValueHeight=196; value 101 gives 400-71-31-196=102 and value
        // 80 gives 298. With valueDiff zero the float division does not throw but yields NaN or
        // infinity.
        val ratio = Math.abs(value - minValue) * 1.0f / valueDiff //计算比例值
        val valueLength = totalValueHeight * ratio
        return (h - chartMarginTB - chartValueMarginTB - valueLength)
    }

    private fun initAttrs(attrs: AttributeSet?) {
        attrs?.let {
            // Index 0 of the styleable array is read as the main color and index 1 as the unit
            // string; without attrs the field defaults stay.
            val typedArray = context.obtainStyledAttributes(
                attrs, StyleableAttrIds.heartManualMeasurementViewAttrIds
            )
            mainColor = typedArray.getColor(0, mainColor)
            valueUnit = typedArray.getString(1) ?: ""
            typedArray.recycle()
        }
    }

    /**
     * 初始化所有公用的测量
     */
    private fun initCommonViewParameters() {
        // Example w=1000, h=400: chartWidth=872, chartHeight=258, rightTextLabel=62,
        // chartValueLineWidth=810, chartMarginRL=64, chartMarginTB=71, labelTextSize=32.
        chartWidth = (w * CHART_WIDTH_SCALE_OF_WIDTH).toInt()
        chartHeight = (h * CHART_HEIGHT_SCALE_OF_HEIGHT).toInt()

        rightTextLabel = (chartWidth * RIGHT_VALUE_LABEL_SCALE_OF_CHART_WIDTH).toInt()
        chartValueLineWidth = chartWidth - rightTextLabel
        chartMarginRL = ((w - chartWidth) / 2f).toInt()
        chartMarginTB = ((h - chartHeight) / 2f).toInt()
        labelTextSize = chartMarginRL * 0.5f
        chartValueMarginTB = (chartMarginTB * 0.45f).toInt()
        // Points are kept chartValueMarginTB away from both chart edges: 258-2*31=196 px for the
        // example above.
        totalValueHeight = (chartHeight - chartValueMarginTB * 2).toFloat()

        lineStartMargin = (w - chartWidth) / 2f
        lineEndMargin = lineStartMargin + rightTextLabel

        // The tooltip box sits in the top margin: with chartMarginTB=71 it spans y 10..88.
        tooltipTop = (chartMarginTB * 0.15f).toInt()
        tooltipBottom =
            (tooltipTop + 1.1f * chartMarginTB).toInt()
        initData()
    }

    private fun initData() {
        if (data != null && data!!.size > 1) {
            // The division is on Ints, so the spacing is truncated: 810/(8-1)=115, and the last
            // dot lands at 64+7*115=869 rather than 874. With one or no values dotWidth keeps its
            // previous value, zero until first set.
            dotWidth = (chartValueLineWidth / (data!!.size - 1)).toFloat()
        }
        chartPaint.color = mainColor
        chartPaint.isAntiAlias = true
        chartPaint.style = Paint.Style.STROKE//空心矩形，不会覆盖掉文字
        chartPaint.strokeWidth = 5f

        dashLinePaint.isAntiAlias = true

        textPaint.textAlign = Paint.Align.RIGHT// 设置文字的位置，是右对齐对其
        //初始化默认textsize
        textPaint.color = textValueColor
        textPaint.textSize = labelTextSize
        textPaint.isAntiAlias = true

        dashLinePaint.strokeCap = Paint.Cap.ROUND// 把画笔的头设为圆
        //画笔样式 空心矩形
        dashLinePaint.isAntiAlias = true
        dashLinePaint.setStyle(Paint.Style.STROKE) //空心矩形，不会覆盖掉文字
        dashLinePaint.color = greyLineColor
        dashLinePaint.strokeWidth = 3f
        // The dash pattern is 10 px drawn, 8 px blank, repeated.
        val dashWidth = 10f//打点的长度，下同
        // 设置正虚线空白部分的各个长度
        val intervals =
            floatArrayOf(dashWidth, dashWidth - 2, dashWidth, dashWidth - 2)
        //设置正虚线效果，第2个参数是偏移量
        dashLinePaint.pathEffect = DashPathEffect(intervals, 0f)
    }

    /**
     * 通过点击的点位置，获取当前入库的数据
     */
    private fun initTooltipByTouchInBarRange() {
        data ?: return
        tooltipIndex = -1
        // Accepted touch window for the example geometry: x from 51.2 to 886.8 and y from 31 to
        // 369; outside it the tooltip is hidden.
        if (chartMarginRL * 0.8f <= touchX && touchX <= chartValueLineWidth + chartMarginRL * 1.2f
            && chartValueMarginTB * 1.0f <= touchY && touchY <= h - chartValueMarginTB
        ) {
            val x = touchX - chartMarginRL
            //计算x判断应该选中哪个点
            dotNum = (x / dotWidth).toInt()

            // Rounds to the nearest dot. With dotWidth=90 and touchX=200, x=136 gives 1 with
            // remainder 46 > 45, so index 2. A touch just left of the first dot truncates to 0,
            // and zero spacing yields a huge index that the next check clamps.
            if (x % dotWidth > dotWidth / 2) {
                dotNum += 1
            }

            // Keeps the index inside the array when the touch lands right of the last dot.
            if (dotNum >= data!!.size) {
                dotNum = data!!.size - 1
            }
            isDrawTooltip = true
            invalidate()
        } else {
            isDrawTooltip = false
            invalidate()
        }
    }

    /**
     * 当为true,则为横向滑动,
     * false 则为纵向滑动
     *
     * @return
     */
    private fun isHorizontalScroll(event: MotionEvent): Boolean {
        val xDiff = event.x - mLastX
        val yDiff = event.y - mLastY
        return Math.abs(xDiff) > Math.abs(yDiff)
    }

    /**
     * This runs before onTouchEvent, which can later let the parent intercept on a mostly vertical
     * move.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        ev?.let {
            when (ev.action and MotionEvent.ACTION_MASK) {
                MotionEvent.ACTION_DOWN ->
                    //在当前View中处理事件
                    parent.requestDisallowInterceptTouchEvent(true)

                MotionEvent.ACTION_CANCEL -> parent.requestDisallowInterceptTouchEvent(false)
                MotionEvent.ACTION_MOVE ->
                    //在当前View中处理事件
                    parent.requestDisallowInterceptTouchEvent(true)
                MotionEvent.ACTION_UP -> parent.requestDisallowInterceptTouchEvent(false)
                else -> {
                }
            }
        }

        return super.dispatchTouchEvent(ev)
    }

    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawLine(canvas)
        drawData(canvas)
        drawTooltip(canvas)
    }

    public override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        this.w = w
        this.h = h
        initCommonViewParameters()
        initData()
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        //设置后就能够正常接收move事件了。
        ev?.let {
            // The action is compared unmasked, so extra-finger down and up events fall into the
            // empty branch.
            when (ev.action) {
                MotionEvent.ACTION_DOWN -> {
                    touchX = ev.x
                    touchY = ev.y
                    isInTouch = true
                    mLastX = ev.x
                    mLastY = ev.y
                    parent.requestDisallowInterceptTouchEvent(true)
                    initTooltipByTouchInBarRange()
                }
                MotionEvent.ACTION_CANCEL,
                MotionEvent.ACTION_UP -> {
                    touchX = ev.x
                    touchY = ev.y
                    isInTouch = false
                    parent.requestDisallowInterceptTouchEvent(false)
                    initTooltipByTouchInBarRange()
                }
                MotionEvent.ACTION_MOVE -> {
                    val xDiff = ev.x - mLastX
                    val yDiff = ev.y - mLastY
                    Logger.t(TAG)
                        .e("-onTouchEvent-: | ${Math.abs(yDiff)} : ${Math.abs(xDiff)} = ${Math.abs(yDiff) / Math.abs(xDiff)}")
                    //纵向滑动远大于横向滑动时允许上层拦截，否则由当前View处理
                    if (Math.abs(xDiff) != 0f && (Math.abs(yDiff) / Math.abs(xDiff) >= 40f)) {
                        parent.requestDisallowInterceptTouchEvent(false)
                    } else {
                        parent.requestDisallowInterceptTouchEvent(true)
                    }
                    mLastX = ev.x
                    mLastY = ev.y
                    touchX = ev.x
                    touchY = ev.y
                    isInTouch = true
                    initTooltipByTouchInBarRange()
                }
                else -> {
                }
            }
        }


        // Returning true for every event, including ACTION_DOWN, keeps the move and up events of
        // the gesture coming to this view.
        return true
    }

    /**
     * 设置数据
     */
    fun setChartData(
        data: IntArray,
        unit: String = "",
        mainColor: Int = this.mainColor,
        type: Int = 0
    ) {
        // The type is stored before the statistics are computed because every step below filters
        // with it.
        this.mainColor = mainColor
        this.data = data
        this.type = type
        var max: Int? = null
        var min: Int? = null
        var value: Int? = null
        max = data.filter { filter(type, it) }.maxOrNull()
        min = data.filter { filter(type, it) }.minOrNull()
        // average() of an empty filtered list is NaN, which toInt() turns into 0.
        value = data.filter { filter(type, it) }.average().toInt()

        averageValue = value ?: 0
        if (max != null) {
            // Widening by one keeps the extreme points inside the bound lines: values 85..95 give
            // bounds 84 and 96.
            maxValue = max + 1
        }
        if (min != null) {
            minValue = min - 1
        }
        // When at least one value passes the filter this is at least 2; it stays zero only if no
        // call has ever found a passing value.
        valueDiff = Math.abs(maxValue - minValue)
        initData()
        invalidate()
    }

    var type = 0
    /**
     * Type 0 accepts 81..100, type 1 accepts 31..210 and type 2 accepts 1..210; any other type
     * rejects every value.
     */
    private fun filter(type: Int, value: Int) = when (type) {
        0 -> 80 < value && value < 101
        1 -> 30 < value && value < 211
        2 -> 0 < value && value < 211
        else -> false
    }


    /**
     * 左边距加上点的序号乘以点间距

     * @return x的坐标
     */
    private fun getDataDotX(index: Int): Float {
        // Uses the same formula as the tooltip x, so the tooltip marker lines up with the dot:
        // index 2 with spacing 90 and margin 64 gives 244.
        return (chartMarginRL + index * dotWidth).toFloat()
    }
}
