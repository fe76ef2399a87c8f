/*
 * Draws a 24-hour line chart of uric acid, or of four blood-fat series, on a custom Android view.
 * setBloodCompositionData copies each bean's readings into the five series held by a
 * BloodCompositionDrawManager, picks the left-axis labels for the chosen mode and unit, and posts
 * a redraw. onSizeChanged turns the view size into layout values such as graph size, label size
 * and cell spacing, and onDraw and its helpers read those values. onDraw paints grid lines, left
 * labels, the bottom time scale and then the curves, mapping each reading's time and value to a
 * screen point through bloodComposition2PointF.
 */
package com.evmero.zaltevia.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.util.AttributeSet
import android.view.View
import com.orhanobut.logger.Logger
import com.evmero.zaltevia.modle.BloodCompositionBean
import java.util.concurrent.CopyOnWriteArrayList

class BloodCompositionView  @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    companion object {

        /**
         * These ratios are multiplied by the view width w or height h; for example, with w = 1000
         * the label text size becomes about 28.57 px.
         */
        const val LINE_STROKE_WIDTH = 0.006430868f
        const val LABEL_TEXT_SIZE_SCALE_W = 0.028571429f

        const val GRAPH_WIDTH_SCALE_W = 0.85f
        const val GRAPH_HEIGHT_SCALE_H = 0.9f
        const val LEFT_LABEL_WIDTH_SCALE_W = 0.1f

        const val TOOLTIP_WIDTH_SCALE_W = 0.45659164f
        const val TOOLTIP_HEIGHT_SCALE_WIDTH = 0.63380283f
        const val TOOLTIP_PADDING_LR = 0.051446944f
        const val TOOLTIP_PADDING_TB = 0.025723472f
        const val TOOLTIP_RADIUS_SCALE_WIDTH = 0.08450704f

        /**
         * Each mode and unit has five left-axis labels in ascending order; setBloodCompositionData
         * copies one set into lefLabel.
         */
        val uricAcidLabels_umol_L = arrayOf("0", "200", "400", "600", "800")
        val uricAcidLabels_mg_dL = arrayOf("0", "3.36", "6.72", "10.08", "13.44")

        val bloodFatsLabels_mmol_L = arrayOf("0", "5", "10", "15", "20")
        val bloodFatsLabels_mg_dL = arrayOf("0", "193", "386", "580", "773")

        /**
         * Minutes in a day; a reading's time divided by this gives its horizontal fraction of the
         * graph, so a time of 720 lands halfway across.
         */
        const val totalMinute = 60f * 24

        /**
         * Nine bottom labels with a dot between each pair of hour marks; they are drawn at eight
         * equal gaps of xCellHeight.
         */
        val time24 = arrayOf("00:00", "●", "06:00", "●", "12:00", "●", "18:00", "●", "24:00")
        val time12 = arrayOf(
            "12:00AM",
            "●",
            "06:00AM",
            "●",
            "12:00PM",
            "●",
            "06:00PM",
            "●",
            "12:00AM"
        )

    }

    /**
     * Holds the five series and the unit and mode flags; each view owns one instance.
     */
    class BloodCompositionDrawManager() {
        companion object {
            val colorUricAcid = Color.parseColor("#FFFFFF")
            val colorTCHO = Color.parseColor("#FBFF39")
            val colorTAG = Color.parseColor("#29B2FF")
            val colorHDL = Color.parseColor("#16F1A7")
            val colorLDL = Color.parseColor("#BF19E9")
        }

        var uricAcidUnitIsMgdL = false
        var bloodFatsUnitIsMgdL = false
        var drawBloodFats = false

        /**
         * Bounds are passed as max, then min. Readings are clamped into [min, max] and divided by
         * max, so uric acid tops out at 1000 and each fat series at 25.
         */
        var uricAcidData: CurveChartData =
            CurveChartData(0, colorUricAcid, 1000f, 90f)
        var tAGData = CurveChartData(1, colorTAG, 25f, 0.01f)
        var tCHOData = CurveChartData(2, colorTCHO, 25f, 0.01f)
        var hDLData = CurveChartData(3, colorHDL, 25f, 0.01f)
        var lDLData = CurveChartData(4, colorLDL, 25f, 0.01f)

        /**
         * Empties only the point lists; colours and bounds stay, so the same series objects are
         * reused across updates.
         */
        fun clear() {
            uricAcidData.data.clear()
            tAGData.data.clear()
            tCHOData.data.clear()
            hDLData.data.clear()
            lDLData.data.clear()
        }
    }

    data class CurveChartData(
        var type: Int, // 0：尿酸     1：甘油三酯    2：总胆固醇     3：高密度脂蛋白   4：低密度脂蛋白
        var color: Int,
        var max: Float,
        val min: Float,
        var data: MutableList<CurveData> = mutableListOf()
    ) {

    }

    /**
     * One reading: the value in the series' unit and a time that bloodComposition2PointF divides
     * by totalMinute.
     */
    data class CurveData(var value: Float = 0f, var time: Int = 0) {

    }

    /**
     * Left-axis texts in ascending order; this list is cleared and refilled on each
     * setBloodCompositionData call.
     */
    var lefLabel: MutableList<String> = mutableListOf<String>()

    /**
     * The home layout uses the full width, offsets curves by contentPadding and draws
     * SportBarView's time scale instead of drawBottomLabel.
     */
    private var isHome = false
    private var isDrawLabelInfo = true // 是否画左侧的标签等其他信息

    val chartPaint: Paint = Paint()
    val textPaint: Paint = Paint()
    val linePaint: Paint = Paint()


    private var pathUA = Path()
    private var pathTCHO = Path()
    private var pathTAG = Path()
    private var pathHDL = Path()
    private var pathLDL = Path()

    /**
     * Set during onDraw from SportBarView.drawBottomTimeScale; bloodComposition2PointF reads it
     * for home-mode x positions.
     */
    var contentPadding = 0
    private var bcManager = BloodCompositionDrawManager()

    var textColor = Color.parseColor("#FFFFFF")
    var dashLineColor = Color.parseColor("#33999999")
    var deepGreyLineColor = Color.parseColor("#D6D8DA")
    var tooltipColor = Color.parseColor("#F2F6FF")


    var bgColor = Color.parseColor("#FF466B")
    private var is24Model = false

    var leftLabelSpaceW // 左侧标签区域的宽度
            = 0f
    var bottomLabelSpaceH // 底部标签区域的高度
            = 0f
    var graphW // 图表绘制区域的宽度值,是底部x坐标绘制区域长度
            = 0f
    var graphH// 图表绘制区域的高度值，是左侧y坐标绘制区域长度
            = 0f
    var labelSize // 左侧和底部标签的字体大小
            = 12f
    private var yCellHeight // 左侧数据标签平均占用高度
            = 0f
    private var xCellHeight // 底部数据标签平均占用宽度
            = 0f
    var labelMarginEnd // 左侧标签的字与y轴的水平间隔
            = 0f
    var bottomLabelTextY // 底部文字坐标轴位置
            = 0f
    var leftLabelTextX // 左侧数据标签水平绘制位置
            = 0f
    var w // 视图宽度
            = 0
    var h // 视图高度
            = 0

    /**
     * Ascent is negative and descent positive, so half their sum is the baseline-to-centre offset.
     * For example, with ascent -11 and descent 3 the offset is -4, and the baseline moves to y + 4
     * so the text is centred on y.
     */
    private fun correctTextYCoordinates(y: Float, paint: Paint): Float {
        val fontMetrics = paint.fontMetrics
        val textHeight = (fontMetrics.descent + fontMetrics.ascent) / 2
        return y - textHeight
    }

    /**
     * 绘制底部标签
     *
     * @param canvas
     */
    private fun drawBottomLabel(canvas: Canvas) {
        // Labels are centred vertically in the band below the graph; with h = 400 and graphH =
        // 360, that gives y = 380.
        val y = h - bottomLabelSpaceH / 2
        textPaint.textSize = labelSize * 0.8f
        textPaint.color = if(isDrawLabelInfo) Color.WHITE else bgColor
        val labels = if(is24Model) time24 else time12
        var i = 0
        for (x in labels) {
            textPaint.textAlign =
                if (i == 0) Paint.Align.LEFT else if (i == time24.size - 1) Paint.Align.RIGHT else Paint.Align.CENTER
            // In 12-hour mode the odd entries are dots and get half of labelSize; the other
            // entries get 0.8 of labelSize.
            textPaint.textSize = if(i % 2 == 0 || is24Model) labelSize * 0.8f else labelSize * 0.5f
            textPaint.textAlign = Paint.Align.CENTER
            // Label i sits at leftLabelTextX plus i gaps of graphW / 8, so the ninth label is 8 *
            // xCellHeight to the right of the first.
            canvas.drawText(
                x, leftLabelTextX + xCellHeight * i++,
                correctTextYCoordinates(y, textPaint), textPaint
            )
        }
    }

    private fun bloodComposition2PointF(data: CurveChartData, data2: CurveData): PointF {
        val r = PointF()
        var x = 0f
        var y = 0f
        val time = data2.time
        // For example, in the non-home layout with graphW = 850 and leftLabelSpaceW = 100, a time
        // of 720 gives 850 * 0.5 + 100 = 525.
        x = if(isHome) ((w - contentPadding) * (time / totalMinute) + contentPadding / 2) else (graphW * (time / totalMinute) + leftLabelSpaceW);
        if (data.type == 1 && bcManager.bloodFatsUnitIsMgdL) {
            // This branch skips the min clamp, but its height is still limited to graphH.
            y = ((88.545f * data2.value) / 966.74994f * 1.0F).coerceAtMost(1f)
        } else {
            // 数值限制在 [min, max] 区间内再按 max 归一化
            var v = data2.value.coerceAtMost(data.max)
            // For uric acid (min 90, max 1000): 450 gives 0.45, 50 is raised to 90 and gives 0.09,
            // and 1200 is capped to 1.
            y = (data.min.coerceAtLeast(v) / data.max) * 1.0f
        }
        // The fraction becomes a height in pixels above the graph's bottom edge.
        y *= graphH
        val maxValue = data.max

        // Logs every converted reading, so this runs once per point on every draw.
        Logger.t("").e("Max = $maxValue =======> data = " + data2.value + " ==> " + when(data.type) {
            0 -> "尿酸"
            1 -> "总胆固醇"
            2 -> "甘油三酯"
            3 -> "高密度脂蛋白"
            4 -> "低密度脂蛋白"
            else -> "未知"
        } + " 单位:" + if(bcManager.bloodFatsUnitIsMgdL) "mg/dl" else "mmol/L")
        // Screen y grows downward, so the height is subtracted from the bottom. With h = 400,
        // bottomLabelSpaceH = 40 and a height of 162, the point lands at y = 198.
        y = h - y - if(isHome) 55f else bottomLabelSpaceH
        r.x = x
        r.y = y
        return r
    }

    private fun drawLines(canvas: Canvas) {
        if(!isDrawLabelInfo) {
            return
        }
        // The y axis runs from the top down to h - bottomLabelSpaceH, which equals graphH.
        canvas.drawLine(leftLabelSpaceW, 0f, leftLabelSpaceW, h - bottomLabelSpaceH, linePaint)
        // Six horizontal lines start one yCellHeight from the top and step down by yCellHeight
        // each; they end half the left-label width before the right edge.
        for (i in 0..5) {
            canvas.drawLine(
                leftLabelSpaceW, yCellHeight + i * yCellHeight,
                w - leftLabelSpaceW / 2, yCellHeight + i * yCellHeight,
                linePaint
            )
        }
    }

    /**
     * 绘制左侧文字标签,镜像绘制
     *
     * @param canvas
     */
    private fun drawLeftLabel(canvas: Canvas) {
        if(!isDrawLabelInfo) {
            return
        }
        // Right alignment puts the end of each label at leftLabelTextX, which is labelMarginEnd
        // short of the y axis.
        textPaint.textAlign = Paint.Align.RIGHT
        textPaint.color = textColor
        textPaint.textSize = labelSize
        var i = 0
        // Draws the list in reverse, so the last, largest label goes on the top row at yCellHeight
        // and the first label on row five at graphH. Each instance keeps its own lefLabel from its
        // latest setBloodCompositionData call.
        for (x in lefLabel) {
            canvas.drawText(
                lefLabel[lefLabel.size - 1 - i],
                leftLabelTextX, correctTextYCoordinates(yCellHeight * i + yCellHeight, textPaint),
                textPaint
            )
            i++
        }
    }

    private fun drawCurve(canvas: Canvas) {
        // Only one group is drawn per pass, and the other group's paths are reset. Later calls
        // paint over earlier ones, so LDL is drawn over TCHO.
        if (bcManager.drawBloodFats) {
            pathUA.reset()
            drawCurve(canvas, bcManager.tCHOData, pathTCHO)
            drawCurve(canvas, bcManager.tAGData, pathTAG)
            drawCurve(canvas, bcManager.hDLData, pathHDL)
            drawCurve(canvas, bcManager.lDLData, pathLDL)
        } else {
            pathTCHO.reset()
            pathTAG.reset()
            pathHDL.reset()
            pathLDL.reset()
            drawCurve(canvas, bcManager.uricAcidData, pathUA)
        }
    }

    private fun drawCurve(canvas: Canvas, data: CurveChartData, path: Path) {
        try {
            path.reset()
            // A curve needs at least two readings; with zero or one reading, nothing is drawn.
            if (data.data.size > 1) {
                val point = bloodComposition2PointF(data, data.data[0])
                path.moveTo(point.x, point.y)
                var pTemp = PointF()
                var pTemp2 = PointF()
                var pTemp3: PointF
                var pTemp4: PointF
                for (i in 1 until data.data.size) {
                    pTemp3 = bloodComposition2PointF(data, data.data[i - 1])
                    pTemp4 = bloodComposition2PointF(data, data.data[i])
                    // Both control points sit at the horizontal midpoint, at the previous and
                    // current heights, which keeps the slope flat at each reading. For example,
                    // (0,100) to (100,50) uses controls (50,100) and (50,50).
                    pTemp.x = (pTemp4.x - pTemp3.x) / 2 + pTemp3.x
                    pTemp.y = pTemp3.y
                    pTemp2.x = (pTemp4.x - pTemp3.x) / 2 + pTemp3.x
                    pTemp2.y = pTemp4.y
                    path.cubicTo(pTemp.x, pTemp.y, pTemp2.x, pTemp2.y, pTemp4.x, pTemp4.y)
                }
                // tempPaint is the same object as chartPaint, so these settings stay on chartPaint
                // for the next series.
                val tempPaint = chartPaint
                tempPaint.style = Paint.Style.STROKE
                tempPaint.isAntiAlias = true
                tempPaint.strokeWidth = chartPaint.textSize * 0.3f
                tempPaint.color = data.color
                canvas.drawPath(path, chartPaint)
            }
        } catch (e: Exception) {
            // If anything fails while building or drawing the path, the exception is printed and
            // this series is left out of the frame.
            e.printStackTrace()
        }
    }

    private fun initCommonViewParameters() {
        // For example, with w = 1000 and h = 400 in the non-home layout: graphW = 850, graphH =
        // 360, bottomLabelSpaceH = 40, leftLabelSpaceW = 100, leftLabelTextX ≈ 81.48 and
        // xCellHeight = 106.25.
        labelSize = w * LABEL_TEXT_SIZE_SCALE_W

        graphW = w * if(isHome) 1f else GRAPH_WIDTH_SCALE_W

        graphH = h * GRAPH_HEIGHT_SCALE_H
        bottomLabelSpaceH = h - graphH

        leftLabelSpaceW = w * LEFT_LABEL_WIDTH_SCALE_W

        labelMarginEnd = leftLabelSpaceW * 0.18518518f
        leftLabelTextX = leftLabelSpaceW - labelMarginEnd

        bottomLabelTextY = h - bottomLabelSpaceH / 2

        // Row height uses the five-entry label count whichever label set is active; every label
        // set has five entries.
        yCellHeight = graphH / (uricAcidLabels_umol_L.size * 1.0f)
        xCellHeight = graphW / 8f
    }

    private fun initData() {
        // Runs only on a size change, so a later change to textColor reaches the grid lines only
        // after the next resize.
        linePaint.color = textColor
    }

    /**
     * Synchronized on the view, so two callers can't interleave the clear and refill of the
     * series.
     */
    @Synchronized
    fun setBloodCompositionData(
        bloodGlucoseDataList: CopyOnWriteArrayList<BloodCompositionBean>,
        isMgdL: Boolean, drawBloodFats: Boolean = true,
        is24Model: Boolean = true, isDrawLabelInfo: Boolean = true, isHome: Boolean = true
    ) {
        this.isHome = isHome
        bcManager.clear()

        bcManager.uricAcidUnitIsMgdL = isMgdL
        // Both unit flags follow the single isMgdL argument.
        bcManager.bloodFatsUnitIsMgdL = isMgdL
        bcManager.drawBloodFats = drawBloodFats

        for (bloodGlucose in bloodGlucoseDataList) {
            // Each bean adds one point with the same time to all five series, which keeps the
            // lists aligned by index.
            val time = bloodGlucose.time.getHMValue()
            bcManager.uricAcidData.data.add(CurveData(bloodGlucose.uricAcid, time))
            bcManager.tAGData.data.add(CurveData(bloodGlucose.tAG, time))
            bcManager.tCHOData.data.add(CurveData(bloodGlucose.tCHO, time))
            bcManager.hDLData.data.add(CurveData(bloodGlucose.hDL, time))
            bcManager.lDLData.data.add(CurveData(bloodGlucose.lDL, time))
        }

        this.is24Model = is24Model
        this.isDrawLabelInfo = isDrawLabelInfo
        lefLabel.clear()
        if (drawBloodFats) {
            if (isMgdL) {
                lefLabel.addAll(bloodFatsLabels_mg_dL)
            } else {
                lefLabel.addAll(bloodFatsLabels_mmol_L)
            }
        } else {
            if (isMgdL) {
                lefLabel.addAll(uricAcidLabels_mg_dL)
            } else {
                lefLabel.addAll(uricAcidLabels_umol_L)
            }
        }
        for (x in lefLabel) {
            Logger.t("BCB")
                .e("--- 是否是画血脂：" + bcManager.drawBloodFats + "----单位是否是mg/dL:" + isMgdL + "-------" + x)
        }

        // post runs the invalidate on the view's UI thread, so callers on other threads still
        // trigger a redraw.
        post { invalidate() }
    }

    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        textPaint.isAntiAlias = true
        chartPaint.isAntiAlias = true
        linePaint.isAntiAlias = true
        // Curves are drawn last so they sit on top. In the home layout, contentPadding must be set
        // by the time scale before drawCurve reads it.
        drawLines(canvas)
        drawLeftLabel(canvas)
        if (isHome) {
            textPaint.textSize = labelSize * 0.8f
            textPaint.color = if(isDrawLabelInfo) Color.WHITE else bgColor
            contentPadding = SportBarView.drawBottomTimeScale(canvas, w, h, textPaint, is24Model)
        } else {
            drawBottomLabel(canvas)
        }

        drawCurve(canvas)
    }

    public override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Until this first runs, w and h are 0 and every layout value keeps its initial value.
        this.h = h
        this.w = w
        initCommonViewParameters()
        initData()
    }

}
