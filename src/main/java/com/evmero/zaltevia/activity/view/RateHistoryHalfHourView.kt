/*
 * Draws one day of heart-rate samples as dots joined by lines, with rate on the vertical axis
 * clamped to 30–220 and time of day on the horizontal axis labelled every three hours. onMeasure
 * records the view size, paddings and sample text bounds, and onDraw lays out its label column,
 * plot area and time strip from those values, so all geometry stays zero until a measure pass has
 * run. setExeclData supplies the samples and setExeclProperty supplies the gridline values, and
 * both trigger a redraw. Paints are built in init and rebuilt by setBgColor.
 */
package com.evmero.zaltevia.activity.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.evmero.zaltevia.R
import com.evmero.zaltevia.modle.RateHistoryData
import com.evmero.zaltevia.util.DisplayUtils

// 描述：展示心率分布图
class RateHistoryHalfHourView @JvmOverloads constructor(mContext: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(mContext, attrs, defStyleAttr) {
    var TAG = "RateHistoryMainView"
    lateinit var mPaintBg: Paint
    /**
     * Despite the name, these two fields hold the measured pixel width and height taken from the
     * spec, not the spec itself.
     */
    var mWidthMeasureSpec = 0f
    var mHeightMeasureSpec = 0f
    //View内部中的几个空间距离
    var mPadding = 0f
    var mPaddingLeft = 0f
    var mPaddingButtom = 0f
    var mPaddingTop = 0f
    var mPaddingRight = 0f
    //底部日期tv高度
    var mTimeTvHeight = 0f
    var mTimePaddingLeft = 0f
    //左侧标尺tv宽高
    var mLeftExeclTvHeight = 0f
    var mExeclTvPaddingHeight = 0f
    var mLeftExeclTvWidth = 0f
    /**
     * The plotted range is fixed at 30–220. UNIT_VALUE_RATE only sets how many rows the label
     * column is split into.
     */
    val MIN_VALUE_RATE = 30f
    val MAX_VALUE_RATE = 220f
    var UNIT_VALUE_RATE = 20f
    var mPaintShowRect = Paint()
    var mPaintLeftExeclText = Paint()//左侧
    var mPaintBottomTimeText = Paint()
    var mPaintCenterBaseLine = Paint()
    var mPaintCenterRateLine = Paint()
    var mPaintCenterColorRect = Paint()
    var mContext: Context = mContext

    //总的背景色
    var mBgColor = 0
    //左边执行时间文字颜色
    var mTextColor = 0
    //中间基线颜色
    var mBaseLineColor = 0
    var mLineRateColor = 0
    var mLineSportColor = 0
    var mBlackColor = 0
    //矩形边框颜色
    var mPaintShowRectColor = 0
    //xy轴文字大小
    var mPaintBottomTimeTextSize = 0f
    var mPaintLeftTextSize = 0f

    /**
     * mPaintShowRectColor is assigned twice, and the white_0 value is the one the outline paint
     * receives.
     */
    init {
        mBgColor = mContext.resources.getColor(R.color.app_color_helper_three)
        mTextColor = this.mContext.resources.getColor(R.color.white)
        mBaseLineColor = this.mContext.resources.getColor(R.color.white)
        mLineRateColor = this.mContext.resources.getColor(R.color.white)
        mLineSportColor = this.mContext.resources.getColor(R.color.white_80)
        mBlackColor = this.mContext.resources.getColor(R.color.text_five)
        mPaintShowRectColor = this.mContext.resources.getColor(R.color.white)
        mPaintShowRectColor = this.mContext.resources.getColor(R.color.white_0)
        mPaintBottomTimeTextSize = DisplayUtils.getSpVlaue(this.mContext, 8f)
        mPaintLeftTextSize = DisplayUtils.getSpVlaue(this.mContext, 14f)
        initPaints()
    }

    //文字区域大小
    var defaultTimeRect = Rect()
    var defaultExeclTvRect = Rect()
    var mExeclData = ArrayList<RateHistoryData>()
    var mYValueArr = floatArrayOf()

    /**
     * 设置总的背景色
     */
    fun setBgColor(bgColor: Int) {
        // There is no invalidate() here, so the new background only appears on the next redraw.
        this.mBgColor = bgColor
        mPaintBottomTimeTextSize = DisplayUtils.getSpVlaue(mContext, 8f)
        mPaintLeftTextSize = DisplayUtils.getSpVlaue(mContext, 14f)
        initPaints()
    }

    /**
     * mPaintBg and mPaintCenterColorRect are replaced with new objects, while the other paints are
     * reconfigured in place.
     */
    fun initPaints() {
        mPaintBg = Paint()
        mPaintBg.color = mBgColor
        mPaintBg.strokeCap = Paint.Cap.BUTT
        mPaintBg.strokeWidth = 2f
        mPaintBg.isAntiAlias = true

        mPaintCenterColorRect = Paint()
        mPaintCenterColorRect.color = Color.CYAN
        mPaintCenterColorRect.strokeCap = Paint.Cap.BUTT
        mPaintCenterColorRect.strokeWidth = 2f
        mPaintCenterColorRect.isAntiAlias = true

        mPaintShowRect.color = mPaintShowRectColor
        mPaintShowRect.strokeCap = Paint.Cap.BUTT
        mPaintShowRect.strokeWidth = 1f
        mPaintShowRect.isAntiAlias = true
        mPaintShowRect.style = Paint.Style.STROKE
        //底部时间文字画笔
        mPaintBottomTimeText.color = mTextColor
        mPaintBottomTimeText.strokeCap = Paint.Cap.BUTT
        mPaintBottomTimeText.strokeWidth = 2f
        mPaintBottomTimeText.isAntiAlias = true
        mPaintBottomTimeText.textAlign = Paint.Align.LEFT
        mPaintBottomTimeText.textSize = mPaintBottomTimeTextSize
        /********左侧执行周数据画笔********/
        mPaintLeftExeclText.color = mTextColor
        mPaintLeftExeclText.strokeCap = Paint.Cap.BUTT
        mPaintLeftExeclText.strokeWidth = 2f
        mPaintLeftExeclText.isAntiAlias = true
        mPaintLeftExeclText.textAlign = Paint.Align.LEFT
        mPaintLeftExeclText.textSize = mPaintLeftTextSize
        //设置中间绘制区域的画笔
        mPaintCenterBaseLine.color = mBaseLineColor
        mPaintCenterBaseLine.strokeCap = Paint.Cap.BUTT
        mPaintCenterBaseLine.strokeWidth = 2f
        mPaintCenterBaseLine.isAntiAlias = true
        mPaintCenterBaseLine.textAlign = Paint.Align.LEFT

        mPaintCenterRateLine.color = mLineRateColor
        mPaintCenterRateLine.strokeCap = Paint.Cap.BUTT
        mPaintCenterRateLine.strokeWidth = 4f
        mPaintCenterRateLine.isAntiAlias = true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        //绘制背景矩形
        canvas.drawRect(0f, 0f, mWidthMeasureSpec, mHeightMeasureSpec, mPaintBg)
        //绘制整体的边框
        canvas.drawRect(RectF(mPaddingLeft, mPaddingTop, mWidthMeasureSpec - mPaddingRight, mHeightMeasureSpec - mPaddingButtom), mPaintShowRect)
        canvas.drawRect(RectF(mPaddingLeft, mHeightMeasureSpec - mPaddingButtom, mWidthMeasureSpec - mPaddingRight, mHeightMeasureSpec - mPaddingButtom), mPaintShowRect)
        val leftExeclTvRect = RectF(mPaddingLeft, mPaddingTop, mPaddingLeft + mLeftExeclTvWidth, mPaddingTop + mLeftExeclTvHeight)
        canvas.drawRect(leftExeclTvRect, mPaintShowRect)
        //左侧的竖着的数字刻度
        val min = MIN_VALUE_RATE
        val max = MAX_VALUE_RATE
        //显示区域纵有几个竖刻度
        val numUnit = ((max - min) / UNIT_VALUE_RATE).toInt()
        //画左侧刻度竖线
        val unitVertical = leftExeclTvRect.height() / (numUnit + 1)
        canvas.drawLine(mPaddingLeft + mLeftExeclTvWidth, mPaddingTop, mPaddingLeft + mLeftExeclTvWidth, mPaddingTop + leftExeclTvRect.height() - (unitVertical / 2), mPaintCenterBaseLine)
        //画参照显示区域图形用
        val realShowRect = RectF(mPaddingLeft + mLeftExeclTvWidth, mPaddingTop + (unitVertical / 2), mWidthMeasureSpec - mPaddingRight, mHeightMeasureSpec - mPaddingButtom - mTimeTvHeight - unitVertical / 2)
        canvas.drawRect(realShowRect, mPaintShowRect)
        //画纵轴刻度
        var centerPoints = ArrayList<PointF>()
        // When mYValueArr is empty, no gridlines or labels are drawn at all, not even for 30 or
        // 220.
        if (mYValueArr.isNotEmpty()) {
            var baseList = ArrayList<Float>(mYValueArr.size + 2)
            baseList.add(min)
            for (value in mYValueArr) {
                baseList.add(value)
            }
            baseList.add(max)
            centerPoints = ArrayList(baseList.size)
            for (value in baseList) {
                val point = PointF()
                point.x = realShowRect.left
                // The fraction runs from the top down. For example, 125 gives (220 − 125) / 190 =
                // 0.5, which is halfway down the plot.
                point.y = realShowRect.top + realShowRect.height() * ((max - value) / (max - min))
                centerPoints.add(point)
                //画出这个点
                canvas.drawCircle(point.x, point.y, 5f, mPaintShowRect)
                //画出这个刻度点
                val backViewLeftRect = RectF(point.x - mLeftExeclTvWidth, point.y - unitVertical / 2, point.x, point.y + unitVertical / 2)
                canvas.drawRect(backViewLeftRect, mPaintShowRect)
                canvas.drawLine(point.x, point.y, realShowRect.right, point.y, mPaintCenterBaseLine)
                // Labels are centred using the bounds of "000" measured in onMeasure, so the
                // centring assumes three-digit values.
                canvas.drawText((value.toInt()).toString(), backViewLeftRect.centerX() - defaultExeclTvRect.width() / 2, backViewLeftRect.centerY() + defaultExeclTvRect.height() / 2, mPaintLeftExeclText)
            }
        }

        //画当前的数据
        val currentDataPoints = ArrayList<PointF>()
        for (data in mExeclData) {
            val point = PointF()
            // hmValue is scaled against 1440, the number of minutes in a day, so 720 lands at the
            // horizontal centre.
            point.x = realShowRect.left + realShowRect.width() * (data.timeBean.hmValue / (1440f))
            // Rates above 220 are pinned to the top edge and rates below 30 to the bottom edge, so
            // they are clamped rather than clipped.
            point.y = when {
                data.rate30 > max -> realShowRect.top
                data.rate30 < min -> realShowRect.bottom
                else ->
                    realShowRect.top + realShowRect.height() * ((max - (data.rate30).toFloat()) / (max - min))

            }
            // Zero rates are skipped after their position is computed. They get no dot and stay
            // out of the line list, so the line joins their neighbours straight across the gap.
            if (data.rate30.toFloat() == 0.0f) continue
            canvas.drawCircle(point.x, point.y, 10f, mPaintCenterRateLine)
            currentDataPoints.add(point)
        }
        //最后，画线
        for (i in 0 until currentDataPoints.size - 1) {
            val pointStart = currentDataPoints[i]
            val pointEnd = currentDataPoints[i + 1]
            canvas.drawLine(pointStart.x, pointStart.y, pointEnd.x, pointEnd.y, mPaintCenterRateLine)
        }
        //画最底部的文字
        val timeTvRect = RectF(mPaddingLeft + mTimePaddingLeft, mHeightMeasureSpec - mPaddingButtom - mTimeTvHeight, mWidthMeasureSpec - mPaddingRight, mHeightMeasureSpec - mPaddingButtom)
        canvas.drawRect(timeTvRect, mPaintShowRect)
        val timeStr = arrayOf("00:00", "03:00", "06:00", "09:00", "12:00", "15:00", "18:00", "21:00", "24:00")
        // Eight three-hour intervals span the day, and nine labels mark their boundaries.
        val unitShowTimeWidth = realShowRect.width() / 8
        for (index in 0..8) {
            val timeUnitRect = RectF(realShowRect.left + index * unitShowTimeWidth, timeTvRect.top, realShowRect.left + (index + 1) * unitShowTimeWidth, timeTvRect.bottom)
            canvas.drawRect(timeUnitRect, mPaintShowRect)
            // centerX − width/2 is the cell's left edge, and subtracting half the "00:00" width
            // centres each label on its tick. The ninth cell therefore starts at the plot's right
            // edge.
            canvas.drawText(timeStr[index], timeUnitRect.centerX() - defaultTimeRect.width() / 2 - timeUnitRect.width() / 2, timeUnitRect.centerY() + defaultTimeRect.height() / 2, mPaintBottomTimeText)
        }
    }

    /**
     * MeasureSpec.getSize is used without checking the mode. The text bounds taken here are what
     * onDraw uses to centre its labels.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        //获取宽度 包括padding
        this.mWidthMeasureSpec = View.MeasureSpec.getSize(widthMeasureSpec).toFloat()
        this.mHeightMeasureSpec = View.MeasureSpec.getSize(heightMeasureSpec).toFloat()
        //获取文字区域大小
        mPaintBottomTimeText.getTextBounds("00:00", 0, "00:00".length, defaultTimeRect)
        mPaintLeftExeclText.getTextBounds("000", 0, "000".length, defaultExeclTvRect)
        mPadding = DisplayUtils.getDpVlaue(mContext, 5f)
        mPaddingLeft = DisplayUtils.getDpVlaue(mContext, 2f)
        mPaddingTop = mPadding
        mPaddingButtom = mPaddingTop
        mPaddingRight = DisplayUtils.getDpVlaue(mContext, 15f)
        //底部文字的宽高
        mTimeTvHeight = DisplayUtils.getDpVlaue(mContext, 6f) + mPaintBottomTimeTextSize
        //左侧的文字
        mLeftExeclTvWidth = DisplayUtils.getDpVlaue(mContext, 10f) + defaultExeclTvRect.width() * 1.0f
        mExeclTvPaddingHeight = 0f
        // The label column takes the full height minus the time strip and the top and bottom 5dp
        // paddings.
        mLeftExeclTvHeight = mHeightMeasureSpec - (mTimeTvHeight + mPadding + mPadding)
    }

    /**
     * Desc 设置执行周的数据
     */
    fun setExeclData(execlData: ArrayList<RateHistoryData>) {
        // The caller's list object itself is stored, so later changes to it show at the next
        // redraw.
        this.mExeclData = execlData
        invalidate()
    }

    /**
     * 设置执行周的属性
     *
     * @param unitValue 每个单元的刻度值
     * @param yValueArr //除了最大值和最小值，是有效的刻度值
     */
    fun setExeclProperty(unitValue: Float, yValueArr: FloatArray) {
        // The values in yValueArr become extra gridlines between 30 and 220. unitValue changes
        // only the row count used for the label column.
        UNIT_VALUE_RATE = unitValue
        this.mYValueArr = yValueArr
        invalidate()
    }
}
