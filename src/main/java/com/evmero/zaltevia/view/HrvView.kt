/*
 * Draws a heart-rate-variability line chart. setHrvData copies the samples and recomputes the
 * layout, and onSizeChanged records the size and rebuilds the layout and paints. onDraw then
 * either prints a no-data message or draws grid lines, value labels, the time axis, the smoothed
 * curve and, outside home mode, a filled area under it. Each sample becomes a point through
 * hrvBean2PointF, which spreads its minute offset across the time span and puts its value, clamped
 * to 0..210, on a 0..230 vertical scale. The four flags in the companion object are shared by
 * every instance and steer layout, colors and labels, so they must be set before data and size
 * arrive.
 */
package com.evmero.zaltevia.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import com.evmero.zaltevia.ZalteViaApplication
import com.evmero.zaltevia.R
import com.evmero.zaltevia.modle.HRVBean
import com.evmero.zaltevia.util.BaseUtil
import com.evmero.zaltevia.util.DisplayUtils

class HrvView @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {


    // Used for both the stroked curve and the filled area; each step sets style and color again
    // before drawing.
    val chartPaint = Paint()
    val textPaint = Paint()
    val noDataPaint = Paint()
    val linePaint = Paint()


    var labelSize = 12f
    // Plot size as fractions of the view: with w=1000 and h=1000 the plot is 850 wide and 900
    // tall, leaving 100 px below it for time labels.
    var graphW: Float = 0.toFloat()
    var graphH: Float = 0.toFloat()
    var bottomLabelSpaceH: Float = 0.toFloat()//图下方label占的高度
    var bottomLabelTextY: Float = 0.toFloat()//图下方label文字y坐标

    var leftLabelSpaceW: Float = 0.toFloat()//图左侧label占的宽度
    var leftLabelTextX: Float = 0.toFloat()//图左侧label文字x坐标

    var labelMarginEnd: Float = 0.toFloat()

    // Pixels per HRV unit: graphH is split into 230 units, so the top label 210 sits 20 units
    // below the top.
    private var yCellHeight: Float = 0.toFloat()

    // Pixels between neighbouring time labels: graphW/7 for the 7-hour span (8 labels) or graphW/8
    // for 24 hours (9 labels).
    private var xCellHeight: Float = 0.toFloat()

    var totalMinute: Int = 24 * 60
    var h: Int = 0
    var w: Int = 0

    // Width of a sample time string, written by drawCurve and drawCurveColor and read by
    // hrvBean2PointF in home mode, so it is 0 until the first curve draw.
    var contentPadding = 0f
    private var dotTextSize = 0f

    var textColor = Color.parseColor("#FFFFFF")
    var dashLineColor = Color.parseColor("#33999999")
    var deepGreyLineColor = Color.parseColor("#D6D8DA")
    var tooltipColor = Color.parseColor("#F2F6FF")
    var bgColor = Color.parseColor("#FF466B")

    private var path = Path()
    // The view's own copy of the samples; drawCurveColor appends two entries and removes them
    // again during each draw.
    var data = ArrayList<HRVBean>()


    // Turns a wanted vertical center into a baseline: ascent is negative, so adding half of
    // (−ascent − descent) moves the baseline down until the glyphs straddle y.
    private fun correctTextYCoordinates(y: Float, paint: Paint) =
        y + (-paint.ascent() - paint.descent()) / 2f


    // Centers each of the 9 entries at leftLabelSpaceW + index*xCellHeight; with 100 and 106.25,
    // index 4 (noon) lands at x=525. onDraw calls it only when is7HourHrv is false, so xCellHeight
    // is graphW/8.
    private fun drawBottomLabelWith24Hour(canvas: Canvas) {

        val startY = h - bottomLabelSpaceH / 2//x轴y坐标

        textPaint.textSize = labelSize * 0.8f
        textPaint.color=if(isDrawLabelInfo) Color.WHITE else bgColor
        val time = if (is24Model) time24 else time12

        time.forEachIndexed { index, s ->

            if (index == 0) {
                textPaint.textAlign = Paint.Align.LEFT
            } else if (index == time24.size - 1) {
                textPaint.textAlign = Paint.Align.RIGHT
            } else {
                textPaint.textAlign = Paint.Align.CENTER
            }
            // Even entries are times at 20 px; odd entries are the ● separators at dotTextSize,
            // which only setHrvData fills in.
            textPaint.textSize = if (index % 2 == 0) 20f else dotTextSize
            textPaint.textAlign = Paint.Align.CENTER
            canvas.drawText(s, index * xCellHeight + leftLabelSpaceW, correctTextYCoordinates(startY, textPaint),
                    textPaint)
        }
    }

    // Same placement for the 8 hourly labels, all at 20 px; onDraw calls it only when is7HourHrv
    // is true.
    private fun drawBottomLabelWith7Hour(canvas: Canvas) {

        val startY = h - bottomLabelSpaceH / 2//x轴y坐标

        textPaint.textSize = labelSize * 0.8f
        textPaint.color=if(isDrawLabelInfo) Color.WHITE else bgColor
        val time = if (is7HourHrv) {
            if (is24Model) time7 else time7_12
        } else {
            if (is24Model) time24 else time12
        }
        time.forEachIndexed { index, s ->

            if (index == 0) {
                textPaint.textAlign = Paint.Align.LEFT
            } else if (index == time24.size - 1) {
                textPaint.textAlign = Paint.Align.RIGHT
            } else {
                textPaint.textAlign = Paint.Align.CENTER
            }
            textPaint.textSize =  20f
            textPaint.textAlign = Paint.Align.CENTER
            canvas.drawText(s, index * xCellHeight + leftLabelSpaceW, correctTextYCoordinates(startY, textPaint),
                    textPaint)
        }
    }



    private fun drawCurve(canvas: Canvas) {
        textPaint.textAlign = Paint.Align.CENTER
        textPaint.isAntiAlias = true
        textPaint.textSize = 20f
        val paint = textPaint
        val testStr = if (!is24Model) "00:00AM" else "00:00"
        val rect = Rect()
        // Must be set before any hrvBean2PointF call below, since home-mode x positions read it.
        contentPadding = paint.measureTextWidth(testStr, rect)


        path.reset()

        if (data.size > 0) {
            path.reset()
            var midP: PointF
            var preP: PointF
            var endP: PointF

            preP = data[0].hrvBean2PointF()

            path.moveTo(preP.x, preP.y)

            midP = PointF()
            val midP2 = PointF()

            for (i in 1 until data.size) {
                preP = data[i - 1].hrvBean2PointF()
                endP = data[i].hrvBean2PointF()
                // Both control points sit at the horizontal midpoint, the first at the previous y
                // and the second at the end y. For (100,400) to (200,300) they are (150,400) and
                // (150,300), which gives flat tangents at every sample.
                val wt = (endP.x - preP.x) / 2f + preP.x
                midP.x = wt
                midP.y = preP.y
                val wt2 = (endP.x - preP.x) / 2f + preP.x
                midP2.x = wt2
                midP2.y = endP.y

                path.cubicTo(midP.x, midP.y, midP2.x, midP2.y, endP.x, endP.y)
            }


            //画线
            chartPaint.style = Paint.Style.STROKE
            chartPaint.isAntiAlias = true
            // Tied to chartPaint's text size, which nothing here changes.
            chartPaint.strokeWidth = chartPaint.textSize * 0.28f
            chartPaint.color = if (isHome) {
                if (isDrawLabelInfo) Color.WHITE else bgColor
            } else {
                Color.WHITE
            }

            canvas.drawPath(path, chartPaint)


        }
    }

    // Draws the area under the curve only outside home mode with labels on, reusing the same cubic
    // smoothing as drawCurve.
    private fun drawCurveColor(canvas: Canvas) {
        if (data.isNotEmpty()&&!isHome && isDrawLabelInfo) {
            textPaint.textAlign = Paint.Align.CENTER
            textPaint.isAntiAlias = true
            textPaint.textSize = 20f
            val paint = textPaint
            val testStr = if (!is24Model) "00:00AM" else "00:00"
            val rect = Rect()
            contentPadding = paint.measureTextWidth(testStr, rect)


            path.reset()

            // 在首尾补两个0值点，使填充区域闭合到底部
            val bean = HRVBean()
            bean.mHRV = 0
            // Order matters: the first added point drops the right end to the baseline, and the
            // second runs back along the baseline to the first sample's x.
            val bean1 = data[data.size - 1]
            bean.mTime = bean1.mTime
            data.add(bean)

            val bean2 = HRVBean()
            bean2.mHRV = 0
            val bean3 = data[0]
            bean2.mTime = bean3.getmTime()
            data.add(bean2)

            if (data.size > 0) {
                var midP: PointF
                var preP: PointF
                var endP: PointF

                preP = data[0].hrvBean2PointF()

                path.moveTo(preP.x, preP.y)

                midP = PointF()
                val midP2 = PointF()

                for (i in 1 until data.size) {
                    preP = data[i - 1].hrvBean2PointF()
                    endP = data[i].hrvBean2PointF()
                    val wt = (endP.x - preP.x) / 2f + preP.x
                    midP.x = wt
                    midP.y = preP.y
                    val wt2 = (endP.x - preP.x) / 2f + preP.x
                    midP2.x = wt2
                    midP2.y = endP.y

                    path.cubicTo(midP.x, midP.y, midP2.x, midP2.y, endP.x, endP.y)
                }


                //填充
                chartPaint.style = Paint.Style.FILL
                chartPaint.isAntiAlias = true
                chartPaint.strokeWidth = chartPaint.textSize * 0.28f
                chartPaint.color = if (isHome) {
                    Color.parseColor("#F2F2F2")
                } else {
                    Color.parseColor("#55FFFFFF")
                }

                // close() joins that last baseline point to the first sample, sealing the area for
                // FILL.
                path.close()

                canvas.drawPath(path, chartPaint)


            }

            // Both temporary points must come off, or every redraw would leave extra zero samples
            // in data.
            data.removeAt(data.size - 1)
            data.removeAt(data.size - 1)
        }
    }

    // Maps a sample to canvas space. Outside home mode x = leftLabelSpaceW +
    // hourMinute/totalMinute*graphW: 210 minutes of 420 with graphW=850 gives 100+425=525. Home
    // mode spreads over w minus contentPadding, shifted right by half of it.
    private fun HRVBean.hrvBean2PointF(): PointF {
        var x = if (isHome) {
            val wt = (this.hourMinute * 1f / totalMinute * (w - contentPadding) + contentPadding / 2f)
            wt
        } else {
            leftLabelSpaceW + this.hourMinute * 1f / totalMinute * graphW
        }

        val wrongHurtValue = if (this.mHRV > 210) 210 else this.mHRV
        val rightHurtValue = if (wrongHurtValue > 0) wrongHurtValue else 0
        // With h=1000, graphH=900 and bottom space 100, mHRV 115 maps to 1000−450−100=450, and
        // anything above 210 is drawn at 210. This matches getStartYByIndex, so samples sit on the
        // grid lines.
        var y = h - rightHurtValue / 230f * graphH - bottomLabelSpaceH
        if (isHome) {
            // In home mode the whole curve is lifted 10 px.
            y -= 10
        }
        return PointF(x, y)
    }

    // Right-aligns the three scale values at leftLabelTextX, each vertically centered on its grid
    // line.
    private fun drawLeftLabel(canvas: Canvas) {
        if (!isDrawLabelInfo) {
            return
        }
        textPaint.textAlign = Paint.Align.RIGHT
        textPaint.color =textColor
        textPaint.textSize = labelSize
        canvas.drawText("0", leftLabelTextX, correctTextYCoordinates(getStartYByIndex(0f), textPaint), textPaint)
        canvas.drawText("110", leftLabelTextX, correctTextYCoordinates(getStartYByIndex(110f), textPaint), textPaint)
        canvas.drawText("210", leftLabelTextX, correctTextYCoordinates(getStartYByIndex(210f), textPaint), textPaint)
    }

    private fun drawLines(canvas: Canvas) {
        if (!isDrawLabelInfo) {
            return
        }
        linePaint.color = if (isHome) {
            Color.TRANSPARENT
        } else Color.WHITE
        // With w=1000 the lines run from 100 to 950, the same right edge as the plot
        // (leftLabelSpaceW + graphW).
        canvas.drawLine(leftLabelSpaceW, getStartYByIndex(0f), w - leftLabelSpaceW / 2, getStartYByIndex(0f), linePaint)
        canvas.drawLine(leftLabelSpaceW, getStartYByIndex(110f), w - leftLabelSpaceW / 2, getStartYByIndex(110f), linePaint)
        canvas.drawLine(leftLabelSpaceW, getStartYByIndex(210f), w - leftLabelSpaceW / 2, getStartYByIndex(210f), linePaint)

    }


    // Y of an HRV value: (230 − value)*yCellHeight. With graphH=900, 0 gives 900, 110 gives about
    // 469.6 and 210 gives about 78.3.
    private fun getStartYByIndex(index: Float) = (230f - index) * yCellHeight

    // Derives all layout from w, h and is7HourHrv. It is run from both setHrvData and
    // onSizeChanged; before the first size change w and h are 0, so everything is 0.
    private fun initCommonViewParameters() {
        labelSize = w * LABEL_TEXT_SIZE_SCALE_W
        graphW = w * GRAPH_WIDTH_SCALE_W
        graphH = h * GRAPH_HEIGHT_SCALE_H
        bottomLabelSpaceH = h - graphH
        leftLabelSpaceW = w * LEFT_LABEL_WIDTH_SCALE_W_
        // With leftLabelSpaceW=100 the margin is 18.5, so labels end at x=81.5.
        labelMarginEnd = leftLabelSpaceW * 0.18518518f
        leftLabelTextX = leftLabelSpaceW - labelMarginEnd
        bottomLabelTextY = h - bottomLabelSpaceH / 2
        yCellHeight = graphH / 230f
        xCellHeight = if (is7HourHrv) {
            graphW / 7f
        }else{
            graphW / 8f
        }

        totalMinute = if(is7HourHrv) 7 * 60 else 24 * 60
    }

    // noDataPaint's color reads isHome when the size changes, not at draw time.
    private fun initData() {

        linePaint.color=textColor

        noDataPaint.strokeWidth = 15f
        noDataPaint.textSize = BaseUtil.spToPx(ZalteViaApplication.mContext).toFloat()
        noDataPaint.isAntiAlias = true
        noDataPaint.color = if(isHome) bgColor else Color.WHITE

    }

    fun drawNoData(canvas: Canvas) {
        val content = context.getString(R.string.command_nodata)
        val rect = Rect()
        noDataPaint.getTextBounds(content, 0, content.length, rect)
        // x centers the text's bounds horizontally; y is used as the baseline.
        canvas.drawText(content, (w - rect.width()) / 2f, (h - rect.height()) / 2f, noDataPaint)

    }

    // Measures the ink bounds of content with a fresh Rect through measureTextWidth.
    fun View.getTextRectWidth(paint: Paint, content: String): Float {
        return paint.measureTextWidth(content, Rect())
    }


    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        textPaint.isAntiAlias = true
        chartPaint.isAntiAlias = true
        linePaint.isAntiAlias = true

        // An empty list shows only the no-data message.
        if (data.isEmpty()) {
            drawNoData(canvas)
        } else {
            drawLines(canvas)
            drawLeftLabel(canvas)

            // Home mode delegates the time axis to SportBarView, passing textPaint with its color
            // already set.
            if (isHome) {
                textPaint.color = if(isDrawLabelInfo) Color.WHITE else bgColor
                if (is7HourHrv) {
                    SportBarView.drawBottomTimeScaleWith7Hour(canvas, w, h, textPaint, is24Model)
                }else{
                    SportBarView.drawBottomTimeScale(canvas, w, h, textPaint, is24Model)
                }
            } else {
                if (is7HourHrv) {
                    drawBottomLabelWith7Hour(canvas)
                } else {
                    drawBottomLabelWith24Hour(canvas)
                }
            }
            // The curve goes first and the fill second; both reset the shared path and recompute
            // contentPadding.
            drawCurve(canvas)
            drawCurveColor(canvas)

        }


    }

    // Layout must be rebuilt on every size change because every measure is a fraction of w and h.
    public override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        this.w = w
        this.h = h
        initCommonViewParameters()
        initData()
    }


    // Copies the list so later changes to the caller's list do not affect drawing, then rebuilds
    // layout and asks for a redraw.
    fun setHrvData(hrvDataList: List<HRVBean>) {
        dotTextSize = DisplayUtils.getSpVlaue(context, 5f)
        data.clear()
        data.addAll(hrvDataList)
        initCommonViewParameters()
        invalidate()
    }

    companion object {
        val leftLabels = arrayOf("0", "110", "210")
        val time24T = arrayOf("00:00", "03:00", "06:00", "09:00", "12:00", "15:00", "18:00", "21:00", "24:00")
        /**
         * Nine labels for eight 3-hour cells; the ● entries mark the hours between the printed
         * times.
         */
        val time24 = arrayOf("00:00","●", "06:00","●", "12:00", "●","18:00","●","24:00")

        val time12 = arrayOf("12:00AM", "●", "06:00AM","●", "12:00PM", "●", "06:00PM","●","12:00AM")
        val time7 = arrayOf("00:00", "01:00", "02:00", "03:00", "04:00", "05:00", "06:00","07:00")
        val time7_12 = arrayOf("12:00AM", "01:00AM", "02:00AM", "03:00AM", "04:00AM", "05:00AM", "06:00AM","07:00AM")
        const val GRAPH_WIDTH_SCALE_W = 0.85f
        const val GRAPH_HEIGHT_SCALE_H = 0.9f
        const val LEFT_LABEL_WIDTH_SCALE_W_ = 0.1f
        const val LABEL_TEXT_SIZE_SCALE_W = 0.028571429f


        const val TOOLTIP_WIDTH_SCALE_W = 0.45659164f
        const val TOOLTIP_HEIGHT_SCALE_WIDTH = 0.63380283f
        const val TOOLTIP_PADDING_TB = 0.025723472f
        const val TOOLTIP_PADDING_LR = 0.051446944f
        const val TOOLTIP_RADIUS_SCALE_WIDTH = 0.08450704f


        const val LINE_STROKE_WIDTH = 0.006430868f


        /**
         * Companion fields, so they are shared by all HrvView instances; setting one changes how
         * every instance is laid out and drawn.
         */
        public var isHome = false
        public var is24Model: Boolean = false
        public var isDrawLabelInfo = true
        public var is7HourHrv = true
    }


}


/**
 * Returns the width of the glyph bounds, not the advance width, and leaves those bounds in rect.
 */
public fun Paint.measureTextWidth(content: String, rect: Rect): Float {
    this.getTextBounds(content, 0, content.length, rect)
    return rect.width() * 1f
}
