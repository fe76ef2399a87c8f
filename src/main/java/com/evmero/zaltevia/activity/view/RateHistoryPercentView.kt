/*
 * Draws a horizontal progress bar: a rounded track in the item_line color, with a rounded fill in
 * frontColor drawn over it. The fill's length is precent times the track width.
 */
package com.evmero.zaltevia.activity.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import com.orhanobut.logger.Logger
import com.evmero.zaltevia.R

class RateHistoryPercentView @JvmOverloads constructor(mContext: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        View(mContext, attrs, defStyleAttr) {
    var widthSpecSize = 0
    var heigthSpecSize = 0

    var frontColor = 0

    var TAG = "RateHistoryView"
    var mPaint: Paint = Paint()
    /**
     * Treated as a fraction from 0 to 1; a value of 0 or less draws the track only.
     */
    var precent: Float = 0.1f
    var bgColor = 0f.toInt()

    init {
        bgColor = mContext.resources.getColor(R.color.item_line)
        mPaint.isAntiAlias = true
        mPaint.style = Paint.Style.FILL_AND_STROKE
        mPaint.strokeWidth = 2f
        mPaint.strokeCap = Paint.Cap.ROUND
        mPaint.color = bgColor
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        Logger.t(TAG).i("onDraw:widthSpecSize" + widthSpecSize + ",heigthSpecSize=" + heigthSpecSize)
        mPaint.color = bgColor
        // The track is inset 10px from both sides.
        canvas.drawRoundRect(
            RectF(
                10f,
                0f, 1.0f * (widthSpecSize - 10f), 1.0f * heigthSpecSize), 5f, 5f, mPaint
        )

        if (precent > 0f) {
            mPaint.color = frontColor
            // The fill starts at x = 10 and its width is precent * (width - 20); for example,
            // width 220 and precent 0.5 end the fill at x = 110.
            canvas.drawRoundRect(
                RectF(10f, 0f, 10f + precent * 1.0f * (widthSpecSize - 10f * 2), 1.0f * heigthSpecSize), 5f, 5f, mPaint
            )
        }

    }

    /**
     * 获取View的宽、高
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // 获取自定义控件的宽／高的MeasureSpec，不一定是真实的宽高
        widthSpecSize = MeasureSpec.getSize(widthMeasureSpec)
        heigthSpecSize = MeasureSpec.getSize(heightMeasureSpec)
    }

    /**
     * Sets the fill fraction and color, then requests a redraw.
     */
    fun setProperty(precent: Float, color: Int) {
        this.precent = precent
        this.frontColor = color
        invalidate()
    }

}
