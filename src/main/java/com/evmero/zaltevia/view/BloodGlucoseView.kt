/*
 * Draws a 24-hour blood glucose chart as a custom View, either as a smoothed curve of readings or,
 * in risk mode, as colored bands for runs of readings at the same risk level. onSizeChanged must
 * run first: it stores the size and derives every layout metric, and all x/y mapping depends on
 * those metrics. setBloodGlucoseData sorts and stores the readings, merges them into risk blocks
 * when risk mode is on, and triggers a redraw. onDraw then draws grid lines, left labels and
 * bottom time labels, and finally the blocks or the curve. The companion's isHome and color fields
 * are shared by every instance and change how all of them map time to x.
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
import android.view.View
import com.orhanobut.logger.Logger
import com.evmero.zaltevia.ZalteViaApplication
import com.evmero.zaltevia.R
import com.evmero.zaltevia.modle.BloodGlucose
import com.evmero.zaltevia.sql.SqlHelperFunctions
import com.evmero.zaltevia.util.DisplayUtils
import java.util.ArrayList
import kotlin.math.absoluteValue

/**
 * 血糖数据视图：绘制血糖曲线或风险等级色块
 */
class BloodGlucoseView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    /**
     * Shared by the curve stroke and the block fills; each drawing method sets its own style and
     * color before using it.
     */
    val chartPaint = Paint()
    /**
     * Reused for every label; each caller sets align, size and color first, and drawCurve also
     * sets its size to 20 to measure the padding.
     */
    val textPaint = Paint()
    val linePaint = Paint()
    var labelSize = 12f

    var textColor = Color.parseColor("#FFFFFF")
    var dashLineColor = Color.parseColor("#33999999")
    var deepGreyLineColor = Color.parseColor("#D6D8DA")
    var tooltipColor = Color.parseColor("#F2F6FF")
    var bgColor = Color.parseColor("#FF466B")

    /**
     * Derived in initCommonViewParameters from w and h, except contentPadding, which only
     * drawCurve assigns.
     */
    var leftLabelSpaceW: Float = 0f
    var labelMarginEnd: Float = 0f
    var leftLabelTextX: Float = 0f
    var bottomLabelTextY: Float = 0f
    var bottomLabelSpaceH: Float = 0f
    var contentPadding: Float = 0f

    var graphH = 0f
    var graphW = 0f
    /**
     * Horizontal gap between bottom labels (graphW / 8, since 9 labels span 8 gaps), despite its
     * name.
     */
    private var xCellHeight: Float = 0f
    /**
     * Height of one grid row: graphH / 8.3, that is 8 rows plus 0.3 of a row of padding at the
     * top.
     */
    private var yCellHeight: Float = 0f
    /**
     * Copies of the view size, 0 until the first onSizeChanged.
     */
    var w: Int = 0
    var h: Int = 0
    /**
     * When false, axis lines and left labels are skipped and the curve and bottom labels use
     * bgColor instead of white.
     */
    private var isDrawLabelInfo = true//是否画表格数据值
    private var path = android.graphics.Path()

    private var is24Model = false
    /**
     * Kept in sorted order by setBloodGlucoseData; bloodGlucose2RiskBlock merges neighbours in
     * this order.
     */
    var data = arrayListOf<BloodGlucose>()
    private var isMmol = false

    /**
     * Set to 5sp in setBloodGlucoseData; used for the dot labels at odd bottom positions.
     */
    private var dotTextSize = 0f
    /**
     * 是否为血糖风险评估模式
     */
    var isBloodGlucoseRisk: Boolean = ZalteViaApplication.isDeviceHaveBGRiskAssessment(null)
    /**
     * Rebuilt only by bloodGlucose2RiskBlock, and only while risk mode is on.
     */
    private val riskBlockData = arrayListOf<BloodGlucoseRiskBlock>()
    val low: String = resources.getString(R.string.ai_dido_low)
    val medium: String = resources.getString(R.string.ai_dido_medium)
    val high: String = resources.getString(R.string.ai_dido_high)
    //风险等级色块的上下限
    private var level1MinY = 0f
    /**
     * Filled by getStartYByIndex in half-row steps: each band is two rows tall, and the three
     * bands share edges at indices 7 and 11. MinY is the larger screen y, so it sits lower on
     * screen.
     */
    private var level1MaxY = 0f

    private var level2MinY = 0f
    private var level2MaxY = 0f
    private var level3MinY = 0f
    private var level3MaxY = 0f

    //数值色块的颜色
    var level1Color = Color.parseColor("#15EFBC")

    var level2Color = Color.parseColor("#FFF714")

    var level3Color = Color.parseColor("#FFAF26")

    //1、将紧邻的同等级色块（时间连续性）合并成大色块。
    //2、同等级中断区分：时间间隔超过10分钟，区分成新的色块。
    class BloodGlucoseRiskBlock {
        // Expected to be 1..3; drawBloodGlucoseRiskBlock picks the band and fill from this value,
        // not from risKColor.
        var riskLevel = 1
        var startTime = 0 //分钟
        var endTime: Int = 0
        var risKColor = lowColor
        var interval: Int = 5
        override fun toString(): String {
            // Minutes are shown as HH:MM; for example, 605 becomes "10:05".
            return "血糖风险等级块(riskLevel=$riskLevel, startTime=${String.format("%02d:%02d",startTime/60,startTime%60)}, endTime=${String.format("%02d:%02d",endTime/60,endTime%60)}, interval=$interval, risKColor=$risKColor)"
        }

        fun startTime2Str(): String {
            return String.format("%02d:%02d", startTime / 60, startTime % 60)
        }

        fun endTime2Str(): String {
            return String.format("%02d:%02d", endTime / 60, endTime % 60)
        }
    }

    private fun initData() {
        linePaint.color = textColor
    }

    /**
     * Example with w=1000 and h=500: labelSize ≈ 28.6, graphW 835, graphH 450, bottom band 50,
     * leftLabelSpaceW 110 (33.3 in risk mode), labelMarginEnd ≈ 20.4, leftLabelTextX ≈ 89.6,
     * yCellHeight ≈ 54.2, xCellHeight ≈ 104.4.
     */
    private fun initCommonViewParameters() {
        labelSize = w * LABEL_TEXT_SIZE_SCALE_W
        graphW = w * GRAPH_WIDTH_SCALE_W
        graphH = h * GRAPH_HEIGHT_SCALE_H

        bottomLabelSpaceH = h - graphH
        leftLabelSpaceW = if (isBloodGlucoseRisk) {
            w * LEFT_LABEL_WIDTH_SCALE_W_FXPG
        } else {
            w * LEFT_LABEL_WIDTH_SCALE_W_
        }
        labelMarginEnd = leftLabelSpaceW * (4.0f / 21.6f)
        leftLabelTextX = leftLabelSpaceW - labelMarginEnd

        bottomLabelTextY = h - bottomLabelSpaceH / 2


        // With this height the nine grid lines fall at 0.3, 1.3, … 8.3 rows, and the last one
        // lands exactly on graphH.
        yCellHeight = graphH / 8.3f
        xCellHeight = graphW / 8
        level1MinY = getStartYByIndex(3f)
        level1MaxY = getStartYByIndex(7f)
        level2MinY = getStartYByIndex(7f)
        level2MaxY = getStartYByIndex(11f)
        level3MinY = getStartYByIndex(11f)
        level3MaxY = getStartYByIndex(15f)

    }

    /**
     * Index counts half-rows up from the graph bottom: 0 gives 8.3 rows (= graphH) and 16 gives
     * the 0.3-row top line. With yCellHeight 10, index 7 gives 3 + 4.5×10 = 48.
     */
    private fun getStartYByIndex(index: Float): Float {
        return yCellHeight * 0.3f + (16 - index) * (yCellHeight / 2)
    }


    /**
     * 将血糖数据转换为坐标点
     */
    private fun bloodGlucose2PointF(glucose: BloodGlucose): PointF {
        // In home mode the full width minus contentPadding is used, offset by half the padding.
        // Example: time 720, w=1000, padding 80 gives 920×0.5 + 40 = 500; otherwise x = 110 +
        // 0.5×835 = 527.5.
        val x = (if (isHome) {
            val time = glucose.time / totalMinute
            //要画在中间，所以要减去padding，而且第一个要从padding的一半开始，所以最后要加上padding的一半
            (w - contentPadding) * time + contentPadding / 2
        } else {
            leftLabelSpaceW + glucose.time / totalMinute * graphW
        })

        //限制在0~16之内
        val y = h -
                bottomLabelSpaceH -
                glucose.value.coerceAtMost(16f).let {
                    0f.coerceAtLeast(it)
                }.let { it / 16f } * (graphH - yCellHeight * 0.3f)//顶部预留0.3格的padding

        return PointF(x, y)
    }

    //根据数据点，做出大的风险色块
    private fun bloodGlucose2RiskBlock() {
        riskBlockData.clear()
        if (data.isNotEmpty()) {
            data.forEachIndexed { index, bloodGlucose ->
                Logger.t("血糖风险等级-------").e("$bloodGlucose")
                if (index == 0) {//首个元素作为起始
                    val bgrb = BloodGlucoseRiskBlock()
                    bgrb.riskLevel = bloodGlucose.level
                    bgrb.risKColor = level2Color(bgrb.riskLevel)
                    bgrb.startTime = bloodGlucose.time
                    bgrb.endTime = bloodGlucose.time
                    bgrb.interval = bloodGlucose.interval

                    riskBlockData.add(bgrb)
                } else {
                    // Only the most recent block can grow, so a level that resumes after a
                    // different one gets its own block.
                    val preBgrb = riskBlockData[riskBlockData.size - 1]
                    Logger.t("血糖风险处理").e("当前血糖时间：${bloodGlucose.timeStr()}, 上一个血糖风险时间区间【${preBgrb.startTime2Str()}-${preBgrb.endTime2Str()}】")
                    if (preBgrb.riskLevel == bloodGlucose.level
                            &&
                            (bloodGlucose.time - preBgrb.endTime).absoluteValue <= 10//同级并且时间小于等于10分
                    ) {//紧邻的时间连续同级
                        // Extending moves only endTime; startTime and interval stay those of the
                        // block's first reading.
                        preBgrb.endTime = bloodGlucose.time
                    } else {//新的风险块
                        val bgrb = BloodGlucoseRiskBlock()
                        bgrb.riskLevel = bloodGlucose.level
                        bgrb.risKColor = level2Color(bgrb.riskLevel)
                        bgrb.startTime = bloodGlucose.time
                        bgrb.endTime = bloodGlucose.time
                        bgrb.interval = bloodGlucose.interval

                        riskBlockData.add(bgrb)
                    }
                }
            }
            riskBlockData.forEach { Logger.t("血糖风险等级").e(it.toString()) }

        }
    }

    /**
     * Measures contentPadding from a time label at size 20 before mapping any point, because
     * home-mode x positions depend on it.
     */
    private fun drawCurve(canvas: Canvas) {
        textPaint.textAlign = Paint.Align.CENTER
        textPaint.isAntiAlias = true
        textPaint.textSize = 20f
        val text = if (is24Model) {
            "00:00"
        } else {
            "00:00AM"
        }
        //撑开右侧24点时间标签的padding值
        val textRect = Rect()
        contentPadding = SqlHelperFunctions.measureTextWidth(text, textPaint, text, 0, textRect).toFloat()


        path.reset()

        if (data.size > 0) {
            //第一个点时间不一定是0
            path.reset()
            // The path starts at the first reading, which may be after 00:00.
            bloodGlucose2PointF(data[0]).run {
                val sX = this.x
                val sY = this.y
                path.moveTo(sX, sY)
            }

            val control1 = PointF()
            val control2 = PointF()
            // Both control points sit at the horizontal midpoint, at the previous and the next y,
            // so the curve is flat at each reading. Example: from (100,200) to (140,150), the
            // controls are (120,200) and (120,150).
            for (i in 1 until data.size) {
                val iP = bloodGlucose2PointF(data[i - 1])
                val oP = bloodGlucose2PointF(data[i])
                control1.x = (oP.x - iP.x) / 2 + iP.x
                control1.y = iP.y
                control2.x = (oP.x - iP.x) / 2 + iP.x
                control2.y = oP.y

                path.cubicTo(control1.x, control1.y,
                        control2.x, control2.y,
                        oP.x, oP.y)
            }

            // 画曲线
            chartPaint.also {
                it.style = Paint.Style.STROKE
                it.isAntiAlias = true
                // Half of chartPaint's own textSize, which this class never assigns.
                it.strokeWidth = it.textSize * 0.5f
                it.color = if (isDrawLabelInfo) Color.WHITE else this@BloodGlucoseView.bgColor
            }
            canvas.drawPath(path, chartPaint)
        }
    }


    /**
     * 画坐标轴和横向网格线
     */
    private fun drawLines(canvas: Canvas) {

        if (!isDrawLabelInfo) {
            return
        }

        //画左侧的Y轴线
        val startX = leftLabelSpaceW
        val startY = 0f
        val endX = startX
        val endY = h - bottomLabelSpaceH
        canvas.drawLine(startX, startY, endX, endY, linePaint)

        if (isBloodGlucoseRisk) {
            //画四条X轴线
            for (i in 0..3) {
                val startY = getStartYByIndex(i * 4f)
                val sX = leftLabelSpaceW
                val sY = startY
                // Lines stop half a left-label width short of the right edge.
                val eX = w - leftLabelSpaceW / 2
                val eY = startY
                canvas.drawLine(sX, sY, eX, eY, linePaint)
            }
        } else {
            //画九条X轴线
            (0..8).forEach {
                val startY = it * yCellHeight + yCellHeight * 0.3f
                val sX = leftLabelSpaceW
                val sY = startY
                val eX = w - leftLabelSpaceW / 2
                val eY = startY
                canvas.drawLine(sX, sY, eX, eY, linePaint)
            }
        }
    }

    /**
     * 画左边标签
     */
    private fun drawLeftLabel(canvas: Canvas) {
        if (!isDrawLabelInfo) {
            return
        }

        // The paint is set up before the risk-mode return, so those settings stay in place even
        // when no labels are drawn.
        textPaint.also {
            it.textAlign = Paint.Align.RIGHT
            it.color = textColor
            it.textSize = labelSize
        }
        if (isBloodGlucoseRisk) {//风险版暂不显示数据标签
            return
        }
        // Labels are read in reverse, so row 0 (the top) gets the highest value. mmol runs 0–16 in
        // steps of 2; the mg labels are 18 times the mmol ones (0–288).
        if (isMmol) {
            mmolLabels.forEachIndexed { index, _ ->
                val text = mmolLabels[mmolLabels.size - 1 - index]
                val x = leftLabelTextX
                val y = index * yCellHeight + yCellHeight * 0.3f
                canvas.drawText(text, x, correctTextYCoordinates(y, textPaint), textPaint)
            }
        } else {
            mgLabels.forEachIndexed { index, _ ->
                val text = mgLabels[mgLabels.size - 1 - index]
                val x = leftLabelTextX

                val y = index * yCellHeight + yCellHeight * 0.3f
                canvas.drawText(text, x, correctTextYCoordinates(y, textPaint), textPaint)
            }
        }

    }


    /**
     * Nine labels sit xCellHeight apart starting at leftLabelSpaceW, so the last one lands at
     * leftLabelSpaceW + graphW.
     */
    private fun drawBottomLabel(canvas: Canvas) {
        val y = h - bottomLabelSpaceH / 2
        textPaint.also {
            it.textSize = labelSize * 0.8f
            it.color = if (isDrawLabelInfo) Color.WHITE else bgColor
        }

        (if (is24Model) {
            time24
        } else {
            time12
        }).forEachIndexed { index, label ->
            textPaint.also {
                it.textAlign = if (index == 0) {
                    Paint.Align.LEFT
                } else if (index == time24.size - 1) {
                    Paint.Align.RIGHT
                } else {
                    Paint.Align.CENTER
                }

                // Even positions hold times at 20px; odd positions hold dots at dotTextSize.
                it.textSize = if (index % 2 == 0) 20f else dotTextSize
            }

            // This resets the alignment chosen above, so every label is centered on its x.
            textPaint.textAlign = Paint.Align.CENTER
            canvas.drawText(label, leftLabelSpaceW + xCellHeight * index, correctTextYCoordinates(y, textPaint), textPaint)


        }
    }

    /**
     * 可以矫正文字的Y轴坐标，使文字垂直居中
     * @param textY
     * @param paint
     * @return 矫正后的Y值
     */
    private fun correctTextYCoordinates(textY: Float, paint: Paint): Float {
        // ascent is negative and descent positive. Example: ascent −28 and descent 8 give offY
        // −10, so the baseline moves to y + 10 and the glyphs center on y.
        val offY = (paint.ascent() + paint.descent()) / 2
        return textY - offY
    }

    private fun drawBloodGlucoseBlock(canvas: Canvas) {
        if (data.size <= 0) {
            return
        }

    }

    /**
     * 根据血糖值画色块背景
     */
    private fun drawSignColorRect(glucose: BloodGlucose, canvas: Canvas) {
        val (top, btm, color) = when (glucose.level) {
            //低血糖
            1 -> {
                Triple(level1MinY, level1MaxY, level1Color)
            }
            //正常
            2 -> {
                Triple(level2MinY, level2MaxY, level2Color)
            }
            //高血糖
            3 -> {
                Triple(level3MinY, level3MaxY, level3Color)
            }
            else -> {
                Triple(0f, 0f, Color.WHITE)
            }
        }

        var sX = time2WithPosition(glucose.time)
        var eX = time2WithPosition(glucose.time + glucose.interval)
        var sY = top
        var eY = btm

        // 画背景色块
        chartPaint.also {
            it.style = Paint.Style.FILL
            it.isAntiAlias = true
            it.strokeWidth = it.textSize * 0.5f
            it.color = color
        }
        val rectF = RectF(sX, sY, eX * 1.1f, eY)
        canvas.drawRect(rectF, chartPaint)
    }

    /**
     * 绘制风险梯度背景色块
     */
    private fun drawLevelRect(canvas: Canvas) {
        // Blocks are painted in list order, so a later block covers an earlier one where they
        // overlap.
        riskBlockData.forEach { bloodGlucoseRiskBlock ->
            drawBloodGlucoseRiskBlock(bloodGlucoseRiskBlock, canvas)
        }
    }

    /**
     * Uses the same x mapping as bloodGlucose2PointF. contentPadding keeps whatever drawCurve last
     * measured, and stays 0 if the curve has never been drawn.
     */
    private fun time2WithPosition(time: Int): Float {
        return if (isHome) {
            val tPS = time / totalMinute
            (w - contentPadding) * tPS + contentPadding / 2
        } else {
            leftLabelSpaceW + time / totalMinute * graphW
        }

    }

    /**
     * Example: a block from 600 to 630 with interval 5 spans minutes 600 to 635; outside home mode
     * its right edge is 110 + 635/1440 × 835 ≈ 478.
     */
    private fun drawBloodGlucoseRiskBlock(riskBlock: BloodGlucoseRiskBlock, canvas: Canvas) {

        val bloodGlucoseRisk = riskBlock.riskLevel
        val startTime = riskBlock.startTime

        val endTime = riskBlock.endTime
        val interval = riskBlock.interval
        // An unknown level gives a zero-height white rectangle at y 0.
        val (top, btm, color) = when (bloodGlucoseRisk) {
            1 -> {
                Triple(level1MinY, level1MaxY, level1Color)
            }
            2 -> {
                Triple(level2MinY, level2MaxY, level2Color)
            }
            3 -> {
                Triple(level3MinY, level3MaxY, level3Color)
            }
            else -> Triple(0f, 0f, Color.WHITE)
        }

        var sX = time2WithPosition(startTime)
        var eX = time2WithPosition(endTime + interval)

        // 画背景色块
        chartPaint.also {
            it.style = Paint.Style.FILL
            it.isAntiAlias = true
            it.strokeWidth = it.textSize * 0.5f
            it.color = color
        }

        val rectF = RectF(sX, top, eX, btm)
        canvas.drawRect(rectF, chartPaint)


    }

    /**
     * 风险等级转色值
     */
    private fun level2Color(level: Int): Int {
        return when (level) {
            //低血糖
            1 -> lowColor
            //正常
            2 -> middleColor
            //高血糖
            3 -> highColor
            else -> lowColor
        }
    }


    /**
     * Draw order matters: blocks or the curve come last, so they paint over the grid lines and
     * labels.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        textPaint.isAntiAlias = true
        chartPaint.isAntiAlias = true
        linePaint.isAntiAlias = true

        drawLines(canvas)

        drawLeftLabel(canvas)


        // In home mode the bottom time scale is drawn by SportBarView, using textPaint with the
        // color set here.
        if (isHome) {
            textPaint.color = if (isDrawLabelInfo) Color.WHITE else bgColor
            //最下面的时间刻度
            SportBarView.drawBottomTimeScale(canvas, w, h, textPaint, is24Model)
        } else {
            drawBottomLabel(canvas)
        }

        if (isBloodGlucoseRisk) {
            drawLevelRect(canvas)
        } else {
            drawCurve(canvas)
        }

    }

    /**
     * Sorts the caller's list in place and then copies it, so the caller also sees the sorted
     * order. Risk blocks are rebuilt only when risk mode is on.
     */
    fun setBloodGlucoseData(
            bloodGlucoseDataList: ArrayList<BloodGlucose>,
            isMmol: Boolean,
            isDrawLabelInfo: Boolean = true,
            is24Model: Boolean = true,
            isPrint: Boolean = false,
            isBloodGlucoseRisk: Boolean = ZalteViaApplication.isDeviceHaveBGRiskAssessment(null)
    ) {
        dotTextSize = DisplayUtils.getSpVlaue(context, 5f)
        this.isMmol = isMmol
        this.is24Model = is24Model
        this.isDrawLabelInfo = isDrawLabelInfo
        this.isBloodGlucoseRisk = isBloodGlucoseRisk

        bloodGlucoseDataList.sort()
        data.clear()
        data.addAll(bloodGlucoseDataList)

        if (isBloodGlucoseRisk) bloodGlucose2RiskBlock()

        invalidate()

    }

    /**
     * Shrinks the label when it is wider than leftLabelTextX. Example: width 120 against 90 gives
     * scale 90/120 × 0.9 = 0.675. Then it draws right-aligned at the band index given by
     * gradientIndex.
     */
    fun drawLabel(canvas: Canvas, gradientIndex: Float, name: String) {
        textPaint.also {
            it.textAlign = Paint.Align.RIGHT
            it.color = textColor
            it.textSize = labelSize
        }
        val strWidth: Float = getTextRectWidth(textPaint, name)
        val tX = leftLabelTextX
        val scale = if (strWidth > tX) {
            tX / strWidth * 0.9f
        } else
            1f

        textPaint.also {
            it.textAlign = Paint.Align.RIGHT
            it.color = textColor
            it.textSize = labelSize * scale
        }
        val x = leftLabelTextX
        val y = getStartYByIndex(gradientIndex)


        canvas.drawText(
                name,
                x,
                correctTextYCoordinates(y, textPaint),
                textPaint
        )
    }

    /**
     * Converts the measured width of content with paint to a Float.
     */
    fun View.getTextRectWidth(paint: Paint, content: String): Float {
        return SqlHelperFunctions.measureTextWidth(content, paint, content, 0, Rect()).toFloat()
    }

    /**
     * Layout fields are recomputed only here, so positions stay at 0 until the view has been laid
     * out.
     */
    override fun onSizeChanged(w: Int, h: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(w, h, oldWidth, oldHeight)
        this.w = w
        this.h = h

        initCommonViewParameters()
        initData()
    }

    /**
     * isHome and the three colors are mutable and shared by every instance, so changing them
     * affects all of these views.
     */
    companion object {
        const val LABEL_TEXT_SIZE_SCALE_W = 0.028571429f
        const val LEFT_LABEL_WIDTH_SCALE_W_ = 0.11f
        const val LEFT_LABEL_WIDTH_SCALE_W_FXPG = 0.033333335f
        const val GRAPH_HEIGHT_SCALE_H = 0.9f
        const val GRAPH_WIDTH_SCALE_W_FXPG = 0.95f
        const val GRAPH_WIDTH_SCALE_W = 0.83500004f

        const val TOOLTIP_HEIGHT_SCALE_WIDTH = 0.63380283f
        const val TOOLTIP_WIDTH_SCALE_W = 0.45659164f
        const val TOOLTIP_RADIUS_SCALE_WIDTH = 0.08450704f
        const val TOOLTIP_PADDING_TB = 0.025723472f
        const val TOOLTIP_PADDING_LR = 0.051446944f

        const val LINE_STROKE_WIDTH = 0.006430868f

        /**
         * Nine entries each, one per horizontal grid line.
         */
        val mmolLabels = arrayOf("0", "2", "4", "6", "8", "10", "12", "14", "16")
        val mgLabels = arrayOf("0", "36", "72", "108", "144", "180", "216", "252", "288")
        //1440为24小时总分钟
        const val totalMinute = 1440f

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

        /**
         * Nine entries matching the nine bottom positions; odd positions are dots between the
         * six-hour times.
         */
        val time24 = arrayOf(
                "00:00",
                "●",
                "06:00",
                "●",
                "12:00",
                "●",
                "18:00",
                "●",
                "24:00"
        )
        /**
         * Same layout as time24, in 12-hour form.
         */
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


        //数值色块的颜色
        var lowColor = Color.parseColor("#15EFBC")

        var middleColor = Color.parseColor("#FFF714")
        var highColor = Color.parseColor("#FFAF26")
        var isHome = true
    }

}
