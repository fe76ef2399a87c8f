/*
 * Draws a horizontal risk bar: a rounded grey background, a coloured rounded rectangle growing
 * from the right edge in proportion to the risk, the disease name on the left and the risk
 * description with its percentage on the right. onSizeChanged and setData both feed initData,
 * which precomputes the rectangles, text size, baseline and text width budgets. onDraw then paints
 * only from that shared state, shrinking either label when it would overflow its budget.
 */
package com.evmero.zaltevia.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.orhanobut.logger.Logger
import com.evmero.zaltevia.sql.SqlHelperFunctions

class EcgDiagnosisView
@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : View(context, attrs, defStyleAttr) {

    // Assigned only in setData, so setData must run before the first onDraw, or reading this
    // lateinit field throws.
    private lateinit var  diseaseName :String

   private var diseaseRiskDes  : String = ""

    // Risk percentage; it sets both where the coloured bar starts and which colour band
    // getRiskColor picks.
    private var risk = 5

    var w = 0

    var h = 0

    var textSize = 0f

    var riskStartX = 0f

    var leftTextWidth  = 0f

    var rightTextWidth  = 0f

    var lowRiskColor = Color.parseColor("#E0FAD7")

    var lowRiskTextColor = Color.parseColor("#5EB23D")

    private var middleRiskColor = Color.parseColor("#FFEDD1")

    private var middleRiskTextColor = Color.parseColor("#FFA114")

    private var highRiskColor = Color.parseColor("#FFD8D6")

    private var highRiskTextColor = Color.parseColor("#D94A45")

    var vBColor = Color.parseColor("#F7F7F7")

    var textColor = Color.parseColor("#666666")

    var rectPaint  = Paint()

    var textPaint  = Paint()

    var backgroundRect = RectF()

    var progressRect = RectF()

    var textYCenter = 0f

    // ascent is negative, so subtracting half of ascent plus descent moves the baseline down until
    // the glyphs sit centred on yCenter.
    private fun correctTextYCoordinates(yCenter: Float, paint: Paint) = yCenter -  (paint.ascent() + paint.descent())/ 2

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        this.w = w
        this.h = h
        initData()
    }

    private fun initData() {
        textSize = h / 3f
        // The bar fills the right part of the width, e.g. risk 30 with w 300 gives 300 -
        // (30/99)*300 ≈ 209.1, so about 91 px are coloured; risk 99 fills the whole width.
        riskStartX =w - (risk /99f) * w

        backgroundRect.apply {
            left = 0f
            top = 0f
            right = w.toFloat()
            bottom = h.toFloat()
        }
        progressRect.apply {
            left = riskStartX
            top = 0f
            right = w.toFloat()
            bottom = h.toFloat()
        }
        textPaint.apply {
            this.textSize = this@EcgDiagnosisView.textSize
            this.color = textColor
        }
        textYCenter = correctTextYCoordinates(h / 2f, textPaint)

        rectPaint.apply {
            isAntiAlias = true
        }

        // Width budgets for the two labels, taken from the width left after the h/3 side padding.
        leftTextWidth = (w - h/3F) * 0.56666666F

        rightTextWidth = (w - h/3F) * 0.29999998F


    }

    fun View.getTextRectWidth(paint: Paint, content: String): Float {
        // The width comes from SqlHelperFunctions.measureTextWidth, which is given the content
        // twice and a fresh Rect on every call.
        return SqlHelperFunctions.measureTextWidth(content, paint, content, 0, Rect()).toFloat()
    }
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        //背景
        rectPaint.color =vBColor
        canvas.drawRoundRect(backgroundRect,h/8f,h/8f,rectPaint)

        //风险
        rectPaint.color = getRiskColor()
        canvas.drawRoundRect(progressRect,h/8f,h/8f,rectPaint)

        textPaint.textAlign = Paint.Align.LEFT
        textPaint.color = textColor
        textPaint.textSize =  textSize
        val textRectWidth = getTextRectWidth(textPaint,diseaseName)
        // Shrinks only, never enlarges: a 200 px name against a 150 px budget gives 0.75, so the
        // text is drawn at 0.75 × textSize.
        val scaleFactor =  if(textRectWidth > leftTextWidth) leftTextWidth / textRectWidth else 1F
        Logger.t("EEEECCCGGG").e("${diseaseName}: ${textRectWidth} / ${leftTextWidth}  ${scaleFactor}")
        textPaint.textSize =  textSize  * scaleFactor
        canvas.drawText(diseaseName, h / 3f, textYCenter, textPaint)

        //文字
        textPaint.apply {
            color = getRiskColor(true)
            textAlign = Paint.Align.RIGHT
            // Reset to the base size, because the name above may have left the paint scaled down.
            this.textSize = this@EcgDiagnosisView.textSize
        }
        val textRectWidth1 = getTextRectWidth(textPaint,diseaseRiskDes)
        val scaleFactor1 =  if(textRectWidth1 > rightTextWidth) rightTextWidth / textRectWidth1 else 1F
        textPaint.textSize =  textSize  * scaleFactor1
        // Right-aligned, so the text ends h/3 in from the right edge.
        canvas.drawText(diseaseRiskDes, w - h / 3f, textYCenter, textPaint)
    }

    fun setData(diseaseName:String, riskDes: String,risk: Int){
        this.diseaseName = diseaseName
        this.risk = risk
        // The percent is appended here, so the right label's width includes it when it is fitted.
        this.diseaseRiskDes = "${riskDes} ${risk}%"
        // Called again because a new risk moves the start of progressRect.
        initData()
        invalidate()
    }

    // 0–50 uses the low colours, 51–70 the middle ones, and anything else, negative values
    // included, the high ones; e.g. risk 60 gives the middle colours.
    private fun getRiskColor(isText:Boolean = false): Int {
        val color = if (risk >= 0 && risk < 21) {
            if (isText)  lowRiskTextColor else  lowRiskColor
        } else if (21 <= risk && risk < 51) {
            if (isText)  lowRiskTextColor else  lowRiskColor
        } else if (51 <= risk && risk < 71) {
            if (isText)  middleRiskTextColor else  middleRiskColor
        } else {
            if (isText)  highRiskTextColor else  highRiskColor
        }
        return color
    }
}
