/*
 * Draws a heart-rate chart in a custom View: outline boxes, a left column of rate labels, one dot
 * per record placed by time along x and by rate30 along y, lines joining the dots, and an optional
 * time scale along the bottom. The rate axis runs linearly from MIN_VALUE_RATE at the bottom to
 * MAX_VALUE_RATE at the top. onMeasure must run first, because it fills in the size, padding and
 * text-box fields that onDraw lays out from. The setters replace the data or the flags and request
 * a redraw, and setBgColor rebuilds the paints, since several of them take their color from
 * mBgColor.
 */
package com.evmero.zaltevia.activity.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.text.format.DateFormat
import android.util.AttributeSet
import android.view.View

import com.evmero.zaltevia.R
import com.evmero.zaltevia.modle.RateHistoryData
import com.evmero.zaltevia.util.BaseUtil
import com.evmero.zaltevia.util.DisplayUtils
import com.evmero.zaltevia.view.SportBarView

import java.util.ArrayList

class RateHistoryHalfHourViewHome @JvmOverloads constructor(
    var mContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) :
    View(mContext, attrs, defStyleAttr) {

    /**
     * 整个View的宽高
     */
    var mWidthMeasureSpec = 0f

    /**
     * Holds the measured height in pixels, not a raw MeasureSpec; while it or the width is still
     * 0, onDraw draws nothing.
     */
    var mHeightMeasureSpec = 0f

    /**
     * 上下左右间距
     */
    var mPaddingLeft = 0f
    var mPaddingRight = 0f
    var mPaddingTop = 0f
    var mPaddingButtom = 0f

    /**
     * Added to the left padding of the bottom time-strip rectangle; nothing here assigns it, so it
     * stays 0 unless a caller sets it.
     */
    var mTimePaddingLeft = 0f

    var mTimeTvHeight = 0f

    /**
     * Set in onMeasure to the view height minus the time strip and twice mPadding; onDraw divides
     * it into equal label rows.
     */
    var mLeftExeclTvHeight = 0f

    var mExeclTvPaddingHeight = 0f

    /**
     * Width of the text "000" plus 10dp, so a three-digit label fits inside the label column.
     */
    var mLeftExeclTvWidth = 0f

    var mPadding = 0f

    var TAG = "RateHistoryMainView"


    /**
     * Together with MAX_VALUE_RATE this fixes the vertical scale: a rate maps to top + height *
     * (MAX - rate) / (MAX - MIN).
     */
    val MIN_VALUE_RATE = 30f
    val MAX_VALUE_RATE = 220f
    /**
     * Step between label rows, replaced by setExeclProperty; with the default 20 the row count is
     * (220 - 30) / 20 = 9.5, truncated to 9.
     */
    var UNIT_VALUE_RATE = 20f
    var mPaintShowRect = Paint()
    /**
     * Assigned twice in init, so only the second resource color takes effect.
     */
    var mPaintShowRectColor: Int = 0x000000
    var mPaintLeftExeclText = Paint()
    var mPaintBottomTimeText = Paint()
    var mPaintNoDataText = Paint()
    var mPaintCenterBaseLine = Paint()
    var mPaintCenterRateLine = Paint()
    var mPaintCenterColorRect = Paint()

    var mPaintBg: Paint? = null
    /**
     * Shared as the color of the time text, no-data text, base-line and rate-line paints, so
     * setBgColor recolors all of them through initPaints.
     */
    var mBgColor = 0x000000
    var mTextColor = 0x000000
    var mBaseLineColor = 0x000000
    var mLineRateColor = 0x000000
    var mLineSportColor = 0x000000
    var mBlackColor = 0x000000
    var mPaintBottomTimeTextSize = 0f
    var mPaintLeftTextSize = 0f

    var defaultNoData = Rect()
    var defaultTimeRect = Rect()
    var defaultExeclTvRect = Rect()
    var defaultStrNoData = ""

    /**
     * When true, onDraw also draws the bottom time scale.
     */
    private var home = true
    /**
     * The list reference is stored as given by setExeclData; if it is empty, onDraw draws nothing.
     */
    var mExeclData = ArrayList<RateHistoryData>()
    /**
     * Rate values to label on the left axis; onDraw adds MIN_VALUE_RATE and MAX_VALUE_RATE around
     * them.
     */
    var mYValueArr = floatArrayOf()

    /**
     * Colors and text sizes must be set before initPaints, which copies them into the paints.
     */
    init {
        mBgColor = 0x00000000
        mTextColor = mContext.resources.getColor(R.color.white)
        mBaseLineColor = mContext.resources.getColor(R.color.white)
        mLineRateColor = mContext.resources.getColor(R.color.white)
        mLineSportColor = mContext.resources.getColor(R.color.white_80)
        mBlackColor = mContext.resources.getColor(R.color.text_five)
        mPaintShowRectColor = mContext.resources.getColor(R.color.white)
        mPaintShowRectColor = mContext.resources.getColor(R.color.white_0)
        mPaintBottomTimeTextSize = DisplayUtils.getSpVlaue(mContext, 8f).toFloat()
        mPaintLeftTextSize = DisplayUtils.getSpVlaue(mContext, 0f).toFloat()
        initPaints()
    }

    /**
     * mPaintBg and mPaintCenterColorRect are replaced with new Paint objects; the other paints are
     * reconfigured in place from the current color and size fields.
     */
    fun initPaints() {
        mPaintBg = Paint()
        mPaintBg?.color = mBgColor
        mPaintBg?.strokeCap = Paint.Cap.BUTT
        mPaintBg?.strokeWidth = 2f
        mPaintBg?.isAntiAlias = true

        mPaintCenterColorRect = Paint()
        mPaintCenterColorRect.color = Color.CYAN
        mPaintCenterColorRect.strokeCap = Paint.Cap.BUTT
        mPaintCenterColorRect.strokeWidth = 2f
        mPaintCenterColorRect.isAntiAlias = true


        //心率整个图标的线
        mPaintShowRect?.color = mPaintShowRectColor
        mPaintShowRect?.strokeCap = Paint.Cap.BUTT
        mPaintShowRect?.strokeWidth = 1f
        mPaintShowRect?.isAntiAlias = true
        mPaintShowRect?.style = Paint.Style.STROKE

        //心率底部时间文字
        mPaintBottomTimeText?.color = mBgColor
        mPaintBottomTimeText?.strokeCap = Paint.Cap.BUTT
        mPaintBottomTimeText?.strokeWidth = 2f
        mPaintBottomTimeText?.isAntiAlias = true
        mPaintBottomTimeText?.textAlign = Paint.Align.LEFT
        mPaintBottomTimeText?.textSize = mPaintBottomTimeTextSize


        //无数据文字
        mPaintNoDataText?.color = mBgColor
        mPaintNoDataText?.strokeCap = Paint.Cap.BUTT
        mPaintNoDataText?.strokeWidth = 2f
        mPaintNoDataText?.isAntiAlias = true
        mPaintNoDataText?.textAlign = Paint.Align.LEFT
        // Overrides the 2f set a few lines above, so the stroke width ends up as 15f.
        mPaintNoDataText?.strokeWidth = 15f
        mPaintNoDataText?.textSize = BaseUtil.spToPx(mContext).toFloat()

        //左边执行文字
        mPaintLeftExeclText.color = mTextColor
        mPaintLeftExeclText.strokeCap = Paint.Cap.BUTT
        mPaintLeftExeclText.strokeWidth = 2f
        mPaintLeftExeclText.isAntiAlias = true
        mPaintLeftExeclText.textAlign = Paint.Align.LEFT
        mPaintLeftExeclText.textSize = mPaintLeftTextSize

        //中心颜色
        mPaintCenterBaseLine.color = mBgColor
        mPaintCenterBaseLine.strokeCap = Paint.Cap.BUTT
        mPaintCenterBaseLine.strokeWidth = 2f
        mPaintCenterBaseLine.isAntiAlias = true
        mPaintCenterBaseLine.textAlign = Paint.Align.LEFT

        //中心颜色
        mPaintCenterRateLine.color = mBgColor
        mPaintCenterRateLine.strokeCap = Paint.Cap.BUTT
        mPaintCenterRateLine.strokeWidth = 4f
        mPaintCenterRateLine.isAntiAlias = true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The sizes are 0 until onMeasure runs, so drawing before measurement is skipped.
        if (mWidthMeasureSpec.toInt() == 0 || mHeightMeasureSpec.toInt() == 0) {
            return
        }
        if (mExeclData.size == 0) {
            return
        }

        canvas.drawRect(
            RectF(
                mPaddingLeft,
                mPaddingTop,
                mWidthMeasureSpec - mPaddingRight,
                mHeightMeasureSpec - mPaddingButtom,
            ), mPaintShowRect
        )

        // This rectangle has zero height, so its stroke outlines only a horizontal line at the
        // bottom edge.
        canvas.drawRect(
            RectF(
                mPaddingLeft,
                mHeightMeasureSpec - mPaddingButtom,
                mWidthMeasureSpec - mPaddingRight,
                mHeightMeasureSpec - mPaddingButtom
            ), mPaintShowRect
        )

        //左边执行区域
        val execlRect = RectF(
            mPaddingLeft,
            mPaddingTop,
            mPaddingLeft + mLeftExeclTvWidth,
            mPaddingTop + mLeftExeclTvHeight
        )
        canvas.drawRect(
            execlRect, mPaintShowRect
        )

        val count = ((MAX_VALUE_RATE - MIN_VALUE_RATE) / UNIT_VALUE_RATE).toInt()
        // The label area is cut into count + 1 rows; half a row is then inset at the top and
        // bottom of the plot, so a label centred on the top or bottom value still fits inside the
        // label column.
        val countRateHeight = execlRect.height() / (count + 1)
        val halfRateHeight = countRateHeight / 2
        // The plot area starts at the right edge of the label column and ends above the time
        // strip.
        val centerRect = RectF(
            mPaddingLeft + mLeftExeclTvWidth,
            mPaddingTop + halfRateHeight,
            mWidthMeasureSpec - mPaddingRight,
            mHeightMeasureSpec - mPaddingButtom - mTimeTvHeight - halfRateHeight
        )
        //中心绘制区域
        canvas.drawRect(
            centerRect,
            mPaintShowRect
        )

        if (mYValueArr.size != 0) {
            val tempYValues = ArrayList<Float>(mYValueArr.size + 2)
            val tempPoints = ArrayList<PointF>(mYValueArr.size + 2)
            // The minimum and maximum bracket the caller's values, so both ends of the axis are
            // always labelled; that is why the capacity is size + 2.
            tempYValues.add(MIN_VALUE_RATE)
            for (d in mYValueArr) {
                tempYValues.add(d)
            }
            tempYValues.add(MAX_VALUE_RATE)
            for (value in tempYValues) {
                val d = PointF()
                // Example: plot height 200 and value 125 give 200 * (220 - 125) / 190 = 100,
                // halfway down.
                val valueH = centerRect.height() * ((MAX_VALUE_RATE - value) / (MAX_VALUE_RATE
                        - MIN_VALUE_RATE))
                d.x = centerRect.left.toFloat()
                d.y = centerRect.top + valueH
                tempPoints.add(d)
                val value1 = value.toInt()
                val cx = d.x
                val cy = d.y
                canvas.drawCircle(cx, cy, 5f, mPaintShowRect)

                // The label box spans the full column width, ends at the plot's left edge and is
                // one row tall, centred on the value's y.
                val mExeclRect = RectF(
                    cx - mLeftExeclTvWidth,
                    cy - halfRateHeight,
                    cx,
                    cy + halfRateHeight
                )
                canvas.drawRect(mExeclRect, mPaintShowRect)
                val text = value1.toString()
                // Centering uses the bounds of "000", so every label gets the same offset whatever
                // its number of digits.
                canvas.drawText(
                    text,
                    mExeclRect.centerX() - defaultExeclTvRect.width() / 2,
                    mExeclRect.centerY() + defaultExeclTvRect.height() / 2,
                    mPaintLeftExeclText
                )
            }
        }


        val points = ArrayList<PointF>() //心率的点
        for (pair in mExeclData) {
            val point = PointF()
            val calcoutTime: Int = pair.timeBean.getHMValue()
            // x scales getHMValue() against 60 * 24; for example 720 lands at the horizontal
            // middle of the plot.
            point.x = centerRect.left + centerRect.width() * (calcoutTime * 1f / (60 * 24))

            // Rates outside the range are clamped to the top or bottom edge instead of being drawn
            // outside the plot.
            point.y = if (pair.rate30 > MAX_VALUE_RATE) {
                centerRect.top.toFloat()

            } else if (pair.rate30 < MIN_VALUE_RATE) {
                centerRect.bottom.toFloat()

            } else {
                centerRect.top + centerRect.height() * ((MAX_VALUE_RATE - pair.rate30) / (MAX_VALUE_RATE - MIN_VALUE_RATE))
            }
            // A rate of 0 gets no dot and is left out of points, so the connecting line runs
            // straight from its previous neighbour to its next one.
            if (pair.rate30 == 0) {
                continue
            }
            canvas.drawCircle(point.x, point.y, 7f, mPaintCenterRateLine)
            points.add(point)

        }
        // With fewer than two points the range is empty and no line is drawn.
        for (k in 0..points.size - 2) {
            val point1 = points[k]
            val point2 = points[k + 1]
            canvas.drawLine(
                point1.x,
                point1.y,
                point2.x,
                point2.y,
                mPaintCenterRateLine
            )
        }

        val rect = RectF(
            mPaddingLeft + mTimePaddingLeft,
            mHeightMeasureSpec - mPaddingButtom - mTimeTvHeight,
            mWidthMeasureSpec - mPaddingRight,
            mHeightMeasureSpec - mPaddingButtom
        )
        canvas.drawRect(rect, mPaintShowRect)

        if (home) {
            val is24 = DateFormat.is24HourFormat(mContext)
            // Gets the whole view size, not the plot rectangle, and follows the device's
            // 12/24-hour setting.
            SportBarView.drawBottomTimeScale(
                canvas,
                mWidthMeasureSpec.toInt(),
                mHeightMeasureSpec.toInt(),
                mPaintBottomTimeText,
                is24
            )
        }
    }

    /**
     * Recomputes every size, padding and text box on each measure pass, converting dp values to
     * pixels through DisplayUtils.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // 获取自定义控件的宽／高的MeasureSpec，不一定是真实的宽高
        mWidthMeasureSpec = MeasureSpec.getSize(widthMeasureSpec).toFloat()
        mHeightMeasureSpec = MeasureSpec.getSize(heightMeasureSpec).toFloat()

        mPaintBottomTimeText?.getTextBounds("00:00", 0, 5, defaultTimeRect)
        defaultStrNoData = mContext.resources.getString(R.string.nodata)
        mPaintNoDataText?.getTextBounds(
            defaultStrNoData,
            0,
            defaultStrNoData.length,
            defaultNoData
        )

        mPaintLeftExeclText?.getTextBounds("000", 0, 3, defaultExeclTvRect)

        //上下左右间距
        mPadding = DisplayUtils.getDpVlaue(mContext, 0f).toFloat()
        mPaddingLeft = DisplayUtils.getDpVlaue(mContext, 5f).toFloat()
        mPaddingTop = mPadding
        mPaddingButtom = mPaddingTop
        mPaddingRight = DisplayUtils.getDpVlaue(mContext, 10f).toFloat()

        //时间文字区域高度
        mTimeTvHeight =
            mPaintBottomTimeTextSize + DisplayUtils.getDpVlaue(mContext, 6f).toFloat()

        //执行文字区域宽度
        mLeftExeclTvWidth =
            defaultExeclTvRect.width() * 1.0f + DisplayUtils.getDpVlaue(mContext, 10f).toFloat()

        //执行文字区域上下间距
        mExeclTvPaddingHeight = 0f


        //执行文字区域高度
        mLeftExeclTvHeight =
            mHeightMeasureSpec - (mTimeTvHeight + mPadding + mPadding)

    }

    /**
     * Rebuilds the paints but does not call invalidate, so the new color shows on the next redraw.
     */
    fun setBgColor(color: Int) {
        mBgColor = color
        mPaintBottomTimeTextSize = DisplayUtils.getSpVlaue(mContext, 8f).toFloat()
        mPaintLeftTextSize = DisplayUtils.getSpVlaue(mContext, 0f).toFloat()
        initPaints()
    }

    fun setExeclData(execlData: ArrayList<RateHistoryData>, home: Boolean) {
        this.mExeclData = execlData
        this.home = home
        invalidate()
    }

    /**
     * Changing the step alters how many rows the label column is split into, and with it the
     * half-row inset of the plot.
     */
    fun setExeclProperty(singleProperty: Float, yValueArr: FloatArray, home: Boolean) {
        this.UNIT_VALUE_RATE = singleProperty
        this.mYValueArr = yValueArr
        this.home = home
        invalidate()
    }

    /**
     * Unlike the other setters, this one does not request a redraw.
     */
    fun setHome(home: Boolean) {
        this.home = home
    }

}
