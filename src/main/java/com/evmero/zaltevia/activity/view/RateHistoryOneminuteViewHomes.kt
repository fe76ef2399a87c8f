/*
 * Draws one day of heart-rate and activity history as a chart inside a custom View. onMeasure must
 * run first: it derives every layout rectangle and the row height from the view size, the text
 * sizes and the isHome flag. onDraw then maps each record's minute of day to x, and its sport and
 * rate values to y. Activity is filled as an area; the rate line is drawn off-screen and masked
 * with DST_IN against color bands, so each part of the line takes its band's color. The setters
 * store new data, and re-layout where the layout depends on it.
 */
package com.evmero.zaltevia.activity.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.text.format.DateFormat
import android.util.AttributeSet
import android.view.View
import com.orhanobut.logger.Logger
import com.evmero.zaltevia.R
import com.evmero.zaltevia.modle.RateHistoryData
import com.evmero.zaltevia.util.DisplayUtils
import com.evmero.zaltevia.view.SportBarView

class RateHistoryOneminuteViewHomes @JvmOverloads constructor(
    mContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(mContext, attrs, defStyleAttr) {
    var TAG = "RateHistoryMainView"

    /**
     * Rates map linearly onto the plot height, with 220 at the top and 30 at the bottom; values
     * outside this range are pinned to an edge.
     */
    val MIN_VALUE_RATE = 30f//心率最小值
    val MAX_VALUE_RATE = 220f//心率最大值
    /**
     * Read only in onMeasure, where it sets how many label rows the left text area is split into.
     */
    var UNIT_VALUE_RATE = 20f//绘制单位的
    /**
     * Sport values map from 0 at the bottom to 600 at the top, and are pinned to the edge when
     * outside that range.
     */
    val MAX_VALUE_SPORT = 600f//运动最大值
    val MIN_VALUE_SPORT = 0f//运动最小值

    /**
     * Holds the measured pixel size from MeasureSpec.getSize, not the packed spec. It stays 0
     * until the first measure, which is what onDraw checks before drawing.
     */
    var mWidthMeasureSpec = 0f
    var mHeightMeasureSpec = 0f
    /**
     * When true, onDraw outlines the main layout rectangles with mPaintShowRect.
     */
    var debug = false

    /**
     * 规则部分
     */
    var mPadding = 0f// 基础的padding
    var mPaddingLeft = 0f
    var mPaddingTop = 0f
    var mPaddingRight = 0f
    var mPaddingButtom = 0f
    var mPaintShowRect = Paint()//空心矩形的画笔
    /**
     * Off-screen source layer holding only the rate line; it is recreated on every draw at the
     * full view size.
     */
    lateinit var mLineBitmapSRC: Bitmap//折线画在该位图上
    var mPaintLeftExeclText = Paint()//左侧文本的画笔
    var mPaintLeftTextSize = 0f//左侧数值文本的SIZE
    var contentPadding = 0//首页左右两边的空隙

    /**
     * 背景部分
     */
    var mPaintBg: Paint? = null//背景色的画笔

    /**
     * 心率部分
     */
    var mPaintCenterColorRect = Paint()  //填充的画笔
    var mPaintCenterBaseLine = Paint() //基准线

    /**
     * These rectangles are assigned only in onMeasure, so reading them before the first measure
     * throws; the size check in onDraw avoids that.
     */
    lateinit var rectFContent: RectF//全部画区域
    lateinit var rectFSport: RectF//运动区域
    lateinit var rectFLeftText: RectF//左侧文本区域
    /**
     * Plot area that both time (x) and values (y) are mapped into.
     */
    lateinit var rectFExecl: RectF//中间体区域
    var mTimePaddingLeft = 0f//时间区域上留白

    var mPaintCenterRateLine = Paint()//心率线的画笔

    /**
     * 运动部分
     */
    var mSportTvHeight = 0f//底部运动文本的区域高度
    var mPaintCenterSportLine = Paint()//运动线的画笔
    var mPaintBottomSportTv = Paint()//底部运动文本的画笔
    var mPaintBottomSportTvSize = 0f//底部运动文本SIZE
    lateinit var rectFTime: RectF//时间文本区域

    /** 时间部分  */
    var mTimeTvHeight = 0f//底部时间文本区域高度
    var mPaintBottomTimeText = Paint()//底部时间文本的画笔
    var mPaintBottomTimeTextSize = 0f//底部时间文本SIZE

    var mLeftExeclTvWidth = 0f//左侧数值文本的区域宽度
    var mExeclTvPaddingHeight = 0f//左侧有边距
    var mLeftExeclTvHeight = 0f//左侧文本的区域高度
    /**
     * Off-screen destination layer holding the color bands between scale values; it is recreated
     * on every draw.
     */
    lateinit var mRectBitmapDST: Bitmap

    /**
     * 数据颜色
     */
    lateinit var mDataColorArr: IntArray

    var mContext: Context = mContext
    /**
     * Used for the time text, the base line and the rate line paints, so changing it through
     * setBgColor recolors all three.
     */
    var mBgColor: Int = mContext.resources.getColor(R.color.white)//背景色
    var mTextColor: Int = this.mContext.resources.getColor(R.color.white)//文本的颜色
    var mBaseLineColor: Int = this.mContext.resources.getColor(R.color.white)//基线的颜色
    var mLineRateColor: Int = this.mContext.resources.getColor(R.color.white)//心率线的颜色
    var mLineSportColor: Int = this.mContext.resources.getColor(R.color.white_80)//运动线的颜色
    var mBlackColor: Int = this.mContext.resources.getColor(R.color.text_five)//文本颜色
    var mPaintShowRectColor: Int = this.mContext.resources.getColor(R.color.analysis_dot_ratev_2)

    /**
     * Text sizes must be set before initPaints, because the paints copy the sizes when they are
     * configured. The color reassigned here is the one those paints pick up.
     */
    init {
        mPaintShowRectColor = this.mContext.resources.getColor(R.color.white_0)

        initTextSizes()

        initPaints()
    }

    var defaultTimeRect = Rect()//时间默认文本边框
    var defaultExeclTvRect = Rect()//左侧数值默认边框
    /**
     * Height of one left-side label row, derived in onMeasure; onDraw uses it for the height of
     * each value label box.
     */
    var oneRateRectHeight = 10f//一个心率值所占的高度

    /**
     * Records are drawn in list order, and consecutive rate points are joined across records, so
     * the list should run in time order.
     */
    var mExeclData = ArrayList<RateHistoryData>()

    /**
     * Inner scale values placed between 30 and 220; each adjacent pair of values bounds one
     * colored band.
     */
    var mYValueArr = FloatArray(0)//y轴的刻度值
    /**
     * Controls layout in onMeasure (left label column, horizontal insets) and some drawing choices
     * in onDraw, so changing it needs a new measure.
     */
    var isHome = true

    /**
     * Rebuilds mPaintBg and mPaintCenterColorRect and reconfigures the other paints in place.
     * Colors and text sizes are copied from the fields at call time, so later field changes only
     * take effect after another call.
     */
    fun initPaints() {
        //背景色画笔
        mPaintBg = Paint()
        mPaintBg?.setStrokeCap(Paint.Cap.BUTT)
        mPaintBg?.setStrokeWidth(2f)
        mPaintBg?.setAntiAlias(true)
        //填充色画笔
        mPaintCenterColorRect = Paint()
        mPaintCenterColorRect.setColor(mPaintShowRectColor)
        mPaintCenterColorRect.setStrokeCap(Paint.Cap.BUTT)
        mPaintCenterColorRect.setStrokeWidth(2f)
        mPaintCenterColorRect.setAntiAlias(true)

        //空心矩形画笔
        mPaintShowRect.setColor(mPaintShowRectColor)
        mPaintShowRect.setStrokeCap(Paint.Cap.BUTT)
        mPaintShowRect.setStrokeWidth(1f)
        mPaintShowRect.setAntiAlias(true)
        mPaintShowRect.setStyle(Paint.Style.STROKE)
        //底部sport tv的画笔
        mPaintBottomSportTv.setColor(mTextColor)
        mPaintBottomSportTv.setStrokeCap(Paint.Cap.BUTT)
        mPaintBottomSportTv.setStrokeWidth(2f)
        mPaintBottomSportTv.setAntiAlias(true)
        mPaintBottomSportTv.setTextAlign(Paint.Align.LEFT)
        mPaintBottomSportTv.setTextSize(mPaintBottomSportTvSize)
        //底部 时间的画笔
        getResources().getColor(R.color.app_color_helper_three)
        mPaintBottomTimeText.setColor(mBgColor)
        mPaintBottomTimeText.setStrokeCap(Paint.Cap.BUTT)
        mPaintBottomTimeText.setStrokeWidth(2f)
        mPaintBottomTimeText.setAntiAlias(true)
        mPaintBottomTimeText.setTextAlign(Paint.Align.LEFT)
        mPaintBottomTimeText.setTextSize(mPaintBottomTimeTextSize)
        //左侧数值画笔
        mPaintLeftExeclText.setColor(mTextColor)
        mPaintLeftExeclText.setStrokeCap(Paint.Cap.BUTT)
        mPaintLeftExeclText.setStrokeWidth(2f)
        mPaintLeftExeclText.setAntiAlias(true)
        mPaintLeftExeclText.setTextAlign(Paint.Align.LEFT)
        mPaintLeftExeclText.setTextSize(mPaintLeftTextSize)
        //居中时横向基准线的画笔
        mPaintCenterBaseLine.setColor(mBgColor)
        mPaintCenterBaseLine.setStrokeCap(Paint.Cap.BUTT)
        mPaintCenterBaseLine.setStrokeWidth(2f)
        mPaintCenterBaseLine.setAntiAlias(true)
        mPaintCenterBaseLine.setTextAlign(Paint.Align.LEFT)
        //心率线画笔
        mPaintCenterRateLine.setColor(mBgColor)
        mPaintCenterRateLine.setStrokeCap(Paint.Cap.ROUND)
        mPaintCenterRateLine.setStrokeWidth(4f)
        mPaintCenterRateLine.setAntiAlias(true)
        //运动线画笔
        mPaintCenterSportLine.setColor(mLineSportColor)
        mPaintCenterSportLine.setStrokeCap(Paint.Cap.ROUND)
        mPaintCenterSportLine.setStrokeWidth(4f)
        mPaintCenterSportLine.setAntiAlias(true)
        mPaintCenterSportLine.setStyle(Paint.Style.FILL)
    }


    /**
     * Text sizes are computed in pixels from sp through DisplayUtils; only the results that are
     * assigned to fields are used by initPaints.
     */
    fun initTextSizes() {
        //底部文本大小
        mPaintBottomSportTvSize = DisplayUtils.getSpVlaue(mContext, 0f)//字号
        DisplayUtils.getSpVlaue(mContext, 8f)//字号
        mPaintBottomTimeTextSize = 20f
        //左侧文本大小
        DisplayUtils.getSpVlaue(mContext, 5f)//字号
        mPaintLeftTextSize = DisplayUtils.getSpVlaue(mContext, 0f)//字号
    }


    /**
     * Draws in layers: optional debug outlines and the sport legend, the scale ticks and labels,
     * the filled activity area, then the rate line masked onto the color bands in an isolated
     * layer, and on the home screen the time scale.
     */
    @SuppressLint("DrawAllocation")
    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // createBitmap rejects a zero width or height, and the rectangles are not set yet, so
        // nothing is drawn until a non-empty measure has happened.
        if (mWidthMeasureSpec.toInt() == 0 || mHeightMeasureSpec.toInt() == 0) return
        //调试
        if (debug) {
            canvas.drawRect(rectFContent, mPaintShowRect)
            canvas.drawRect(rectFSport, mPaintShowRect)
            canvas.drawRect(rectFLeftText, mPaintShowRect)
            canvas.drawRect(rectFExecl, mPaintShowRect)
        }

        //绘制底部运动
        if (!isHome) {
            // The legend is centered in the sport area, using the bounds of the full "● text"
            // string measured just before.
            val rectFSport = rectFSport
            var text = mContext.resources.getString(R.string.sport_model_sportcount)
            val rect = Rect()
            text = "● $text"
            mPaintBottomSportTv.getTextBounds(text, 0, text.length, rect)

            canvas.drawCircle(rectFSport.centerX(), rectFSport.centerY(), 5f, mPaintShowRect)
            canvas.drawText(text, rectFSport.centerX() - rect.width() / 2, rectFSport.centerY() + rect.height() / 2, mPaintBottomSportTv)
        }


        /**
         * 先填充，再擦除的方式
         */
        val xCanvasSum = mWidthMeasureSpec
        val yCanvasSum = mHeightMeasureSpec
        // Both layers must be the same size and aligned at 0,0, so that the DST_IN composite later
        // matches the pixels one to one.
        mRectBitmapDST = Bitmap.createBitmap(xCanvasSum.toInt(), yCanvasSum.toInt(), Bitmap.Config.ARGB_4444)
        mLineBitmapSRC = Bitmap.createBitmap(xCanvasSum.toInt(), yCanvasSum.toInt(), Bitmap.Config.ARGB_4444)
        val canvasDst = Canvas(mRectBitmapDST)
        val defaultRect_Execl = rectFExecl

        val oneRateHeight = oneRateRectHeight

        //1:填充 画布矩阵
        if (mYValueArr.size != 0) {
            // The list is bracketed by the minimum and maximum, so bands always cover the full
            // plot height. For example, {60,100} gives the values 30,60,100,220 and three bands.
            val yValueList = ArrayList<Float>(mYValueArr.size + 2)
            val lineList = ArrayList<PointF>(mYValueArr.size + 2)
            val merge = MAX_VALUE_RATE
            val min = MIN_VALUE_RATE
            yValueList.add(min)

            for (v in mYValueArr) {
                //新增一个点
                yValueList.add(v)
            }
            yValueList.add(merge)

            for (v in yValueList) {
                val pointFv = PointF()
                // Linear map with the maximum at top. For example, v=125 gives (220-125)/190 =
                // 0.5, the vertical middle of rectFExecl.
                val y = merge - v
                val part = y / (merge - min)
                pointFv.x = defaultRect_Execl.left
                pointFv.y = defaultRect_Execl.top + part * defaultRect_Execl.height()
                lineList.add(pointFv)
                //绘制左侧刻度
                val cx = pointFv.x
                val cy = pointFv.y
                canvas.drawCircle(cx, cy, 5f, mPaintShowRect)


                // The label box sits to the left of the tick, is one row high and is centered on
                // the tick's y.
                val rect = RectF(cx - mLeftExeclTvWidth, cy - oneRateHeight / 2, cx, cy + oneRateHeight / 2)
                canvas.drawRect(rect, mPaintShowRect)
                /**
                 * 左侧值的过程
                 */

                canvas.drawText(
                        v.toInt().toString(),
                        rect.centerX() - defaultExeclTvRect.width() / 2,
                        rect.centerY() + defaultExeclTvRect.height() / 2,
                        mPaintLeftExeclText)
            }

            val size = lineList.size
            // Band index counts from the minimum value, so index 0 is the bottom band and takes
            // mDataColorArr[0].
            for (index in 0 until size - 1) {
                //画相邻刻度之间的矩形
                val rect = RectF(lineList[index].x, lineList[index].y, defaultRect_Execl.right, lineList[index + 1].y)
                if (mDataColorArr.isNotEmpty()) {
                    // When the color array is empty, the paint keeps whatever color it last had.
                    mPaintCenterColorRect.setColor(mDataColorArr[index % mDataColorArr.size])
                }
                canvasDst.drawRect(rect, mPaintCenterColorRect)
            }
        }

        //2:设置画刷的互相混效果
        val canvasSrc = Canvas(mLineBitmapSRC)

        Logger.t("%%%%%").e("=========isHome = $isHome")

        val defaultRect_ExeclSource = rectFExecl

        val linePointFs = ArrayList<PointF>()
        val linePointFs_Sport = ArrayList<PointF>()
        for (execlData in mExeclData) {
            // Minutes of the day are spread across the plot width. For example, 720 minutes lands
            // exactly at the horizontal center.
            val minutes = execlData.timeBean.getHMValue()
            val xmin = minutes
            val pointF = PointF(defaultRect_ExeclSource.left + defaultRect_ExeclSource.width() * (xmin / 1440f), 0f)
            //运动信息
            val sport = execlData.sportValue
            val merge = MAX_VALUE_SPORT
            val min = MIN_VALUE_SPORT
            // Values above the range pin to the top and values below pin to the bottom; values in
            // range use the same linear map as the rate axis.
            if (sport > merge) {
                //为顶部
                pointF.y = defaultRect_ExeclSource.top
            } else if (sport < min) {
                //为底部
                pointF.y = defaultRect_ExeclSource.bottom
            } else {
                val y = merge - sport
                val part = y / (merge - min)
                pointF.y = defaultRect_ExeclSource.top + part * defaultRect_ExeclSource.height()
            }
            linePointFs_Sport.add(pointF)

            // Each entry in rateArr5 is one minute after the record's start minute, however many
            // entries the array has.
            val length = execlData.rateArr5.size

            for (j in 0 until length) {
                val newXmin = xmin + j
                val rateValue = execlData.rateArr5[j] ?: 0
                // Null and zero readings produce no point. The line is still drawn straight from
                // the previous point to the next valid one.
                if (rateValue == 0) {
                    //如果没有数值，就忽略该点
                    continue
                }
                val pointRate = PointF()
                pointRate.x = defaultRect_ExeclSource.left + defaultRect_ExeclSource.width() * (newXmin / 1440f)
                val merge1 = MAX_VALUE_RATE
                val min1 = MIN_VALUE_RATE
                // A rate of exactly 30 maps to the bottom too, since (220-30)/190 = 1.
                if (rateValue > merge1) {
                    //为顶部
                    pointRate.y = defaultRect_ExeclSource.top
                } else if (rateValue < min1) {
                    //为底部
                    pointRate.y = defaultRect_ExeclSource.bottom
                } else {
                    val yRate = merge1 - rateValue
                    val partRate = yRate / (merge1 - min1)
                    pointRate.y = defaultRect_ExeclSource.top + partRate * defaultRect_ExeclSource.height()
                }
                linePointFs.add(pointRate)
            }
        }


        for (i in 0 until linePointFs.size - 1) {
            // Any segment that touches the bottom edge is skipped. This covers readings at or
            // below 30, so those stretches show as gaps instead of drops.
            if (linePointFs[i].y != defaultRect_ExeclSource.bottom
                    && linePointFs[i + 1].y != defaultRect_ExeclSource.bottom) {
                canvasSrc.drawLine(linePointFs[i].x, linePointFs[i].y, linePointFs[i + 1].x, linePointFs[i + 1].y, mPaintCenterRateLine)
            }
        }

        // The same paint is reused for every draw, so its color is set on each pass from the
        // current isHome.
        mPaintCenterSportLine.setColor(if (isHome) Color.parseColor("#c9c9c9") else Color.WHITE)

        val path = Path()

        for (i in linePointFs_Sport.indices) {

            val pointFs = linePointFs_Sport[i]

            // The path starts on the bottom edge below the first point and ends on the bottom edge
            // below the last, so closing it makes a filled area under the activity values.
            if (i == 0) {
                path.moveTo(pointFs.x, defaultRect_ExeclSource.bottom)
            }
            path.lineTo(pointFs.x, pointFs.y)

            if (i == linePointFs_Sport.size - 1) {
                path.lineTo(pointFs.x, defaultRect_ExeclSource.bottom)
            }
        }
        path.close()
        //画好矩阵
        canvas.drawPath(path, mPaintCenterSportLine)


        // The rate line is composited in its own layer, so DST_IN only affects the band pixels and
        // leaves what is already on the view canvas alone.
        val saveCount = canvas.saveLayer(RectF(0f, 0f, mWidthMeasureSpec, mHeightMeasureSpec),
                mPaintCenterRateLine, Canvas.ALL_SAVE_FLAG)

        //3:使用混合画画刷，绘制源位图
        canvas.drawBitmap(mRectBitmapDST, 0F, 0F, mPaintCenterRateLine)

        //4:设置画刷混合模式
        val porterDuffXfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
        // With DST_IN, band pixels are kept only where the line layer has coverage, so the line
        // shows each band's color and the rest of the bands disappear.
        mPaintCenterRateLine.setXfermode(porterDuffXfermode)

        //5:使用混合画刷绘制目标层
        canvas.drawBitmap(mLineBitmapSRC, 0F, 0F, mPaintCenterRateLine)

        //清除画刷的混合模式
        mPaintCenterRateLine.setXfermode(null)
        // The transfer mode is cleared before this line so that the shared paint does not carry
        // DST_IN into later draws. Restoring then merges the masked line onto the view.
        canvas.restoreToCount(saveCount)


        /**
         * 规则部分中间内容的偏底部，有一个矩形框，在上方画
         */
        canvas.drawRect(rectFTime, mPaintShowRect)


        /**
         * 底部时间刻度部分
         */
        if (isHome) {
            // The time scale is drawn only on the home screen, using the system's 12- or 24-hour
            // setting.
            val is24HourFormat = DateFormat.is24HourFormat(mContext)
            SportBarView.drawBottomTimeScale(canvas, mWidthMeasureSpec.toInt(), mHeightMeasureSpec.toInt(), mPaintBottomTimeText, is24HourFormat)
        }
    }

    /**
     * Derives every layout rectangle from the measured size, and must finish before onDraw can use
     * them.
     */
    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)//这个必须有
        //获取宽度的尺寸
        mWidthMeasureSpec = MeasureSpec.getSize(widthMeasureSpec).toFloat()
        //获取高度的尺寸
        mHeightMeasureSpec = MeasureSpec.getSize(heightMeasureSpec).toFloat()

        // These reference bounds fix the label column width and the label centering offset for
        // every value, whatever the actual text.
        mPaintBottomTimeText.getTextBounds("00:00", 0, "00:00".length, defaultTimeRect)//文本的边框
        mPaintLeftExeclText.getTextBounds("000", 0, "000".length, defaultExeclTvRect)//文本的边框

        /**
         * ------------------------------------------------------------------------------
         */
        mPadding = DisplayUtils.getDpVlaue(mContext, 5f)
        mPaddingLeft = DisplayUtils.getDpVlaue(mContext, 2f)
        mPaddingTop = mPadding
        mPaddingButtom = 0F
        mPaddingRight = DisplayUtils.getDpVlaue(mContext, 15f)
        /**
         * 辅助计算作用的Tag
         */
        mSportTvHeight = DisplayUtils.getDpVlaue(mContext, 0f) + mPaintBottomSportTvSize
        // The time strip is 6dp plus the time text size; the sport strip is only as tall as its
        // text size.
        mTimeTvHeight = DisplayUtils.getDpVlaue(mContext, 6f) + mPaintBottomTimeTextSize//时间高度6
        mLeftExeclTvWidth = DisplayUtils.getDpVlaue(mContext, 10f) + defaultExeclTvRect.width().toFloat()//数值宽度
        mExeclTvPaddingHeight = 0f
        // This is the height left for the value labels after both bottom strips and two paddings
        // are taken away.
        mLeftExeclTvHeight = mHeightMeasureSpec - (mTimeTvHeight + mPadding + mSportTvHeight + mPadding)//整个高度
        //全部部分
        rectFContent = RectF(mPaddingLeft, mPaddingTop, mWidthMeasureSpec - mPaddingRight, mHeightMeasureSpec - mPaddingButtom)
        //运动部分
        rectFSport = RectF(mPaddingLeft, mHeightMeasureSpec - mPaddingButtom - mSportTvHeight, mWidthMeasureSpec - mPaddingRight, mHeightMeasureSpec - mPaddingButtom)
        //首页没有左侧文本，否则主页面有左侧文本
        val lefttemp = mPaddingLeft + if (isHome) 0f else mLeftExeclTvWidth
        //左侧文本部分
        rectFLeftText = RectF(mPaddingLeft, mPaddingTop, lefttemp, mPaddingTop + mLeftExeclTvHeight)
        //平均高度
        val oneRateTempHeight = rectFLeftText.height() / (((MAX_VALUE_RATE - MIN_VALUE_RATE) / UNIT_VALUE_RATE).toInt() + 1)//刻度个数去零头
        oneRateRectHeight = oneRateTempHeight

        Logger.t("%%%%%").e(" isHome = $isHome")

        /**
         * 首页绘制刻度
         */
        contentPadding = SportBarView.getBottomTimeScaleWidth(DateFormat.is24HourFormat(mContext))
        //中间有矩形部分,首页没有左侧文本，主页面有左侧文本
        val left = if (isHome)
            contentPadding / 2f
        else
            mPaddingLeft + if (isHome) 0f else mLeftExeclTvWidth
        // The top and bottom are inset by half a row, so the label boxes centered on the top and
        // bottom ticks stay inside the view.
        val top = mPaddingTop + oneRateRectHeight / 2
        val right = mWidthMeasureSpec - if (isHome) contentPadding / 2f else mPaddingRight
        // The plot area ends above the time strip and the sport strip.
        val bottom = mHeightMeasureSpec - mPaddingButtom - mSportTvHeight - mTimeTvHeight - oneRateRectHeight / 2

        rectFExecl = RectF(left, top, right, bottom)

        //时间文本部分
        rectFTime = RectF(mPaddingLeft + mTimePaddingLeft, mHeightMeasureSpec - mPaddingButtom - mSportTvHeight - mTimeTvHeight,
                mWidthMeasureSpec - mPaddingRight, mHeightMeasureSpec - mPaddingButtom - mSportTvHeight)
    }


    //------------------相关接口----------------------
    //设置背景颜色
    fun setBgColor(bgColor: Int) {
        // Only the paints are rebuilt; no redraw is requested here, so the new color shows on the
        // next invalidate.
        this.mBgColor = bgColor
        initTextSizes()
        initPaints()
    }

    //设置数据颜色
    fun setDataColor(colorArr: IntArray) {
        // A redraw is enough, because band colors affect only drawing and not layout.
        this.mDataColorArr = colorArr
        invalidate()
    }

    /**
     * 设置数据
     *
     * @param execlData 运动和心率数据
     * @param isHome    是否是首页显示
     */
    fun setExeclData(execlData: ArrayList<RateHistoryData>, isHome: Boolean) {
        // isHome changes the layout rects only in onMeasure, so a new measure pass is asked for
        // as well as a redraw.
        this.mExeclData = execlData
        this.isHome = isHome
        requestLayout()
        invalidate()
    }

    /**
     * Also replaces the inner scale values, which set the band boundaries and the tick labels on
     * the next draw.
     */
    fun setExeclProperty(unit: Float, yValueArr: FloatArray, isHome: Boolean) {
        // UNIT_VALUE_RATE is read only in onMeasure, so a new unit takes effect after re-measure,
        // which is asked for here.
        this.UNIT_VALUE_RATE = unit
        this.mYValueArr = yValueArr
        this.isHome = isHome
        requestLayout()
        invalidate()
    }
}
