/*
 * Draws a one-day chart of rate and sport values with a value scale on the left, a sport legend at
 * the bottom and time labels above the legend. onMeasure derives every layout rectangle and row
 * height from the measured size and text bounds, and onDraw reads them, so drawing waits until a
 * non-zero size has been measured. setExeclData supplies entries, each with a start minute, a
 * sport value and per-minute rates. setExeclProperty supplies the scale values and row unit, and
 * setDataColor supplies the band colors; these three setters store and invalidate. The rate
 * polyline is drawn into an offscreen bitmap and composited with a bitmap of colored bands through
 * DST_IN, so the line shows the band color of the value range it passes through.
 */
package com.evmero.zaltevia.activity.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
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
import com.evmero.zaltevia.R
import com.evmero.zaltevia.modle.RateHistoryData
import com.evmero.zaltevia.util.DisplayUtils

/**
 * onDraw allocates bitmaps, canvases, rects, points and a path on every frame, which this
 * suppression permits.
 */
@SuppressLint("DrawAllocation")
class RateHistoryOneminuteView @JvmOverloads constructor(
    var mContext: Context,
    attributeSet: AttributeSet? = null,
    d: Int = 0
) : View(mContext, attributeSet, d) {
    /**
     * The padding, row-height and column-width fields below are all recomputed in onMeasure from
     * dp and sp values and the measured size.
     */
    var mPadding: Float = 0.toFloat()
    var mPaddingLeft: Float = 0.toFloat()
    var mPaddingRight: Float = 0.toFloat()
    var mPaddingTop: Float = 0.toFloat()
    var mPaddingButtom: Float = 0.toFloat()
    /**
     * Stays 0 unless set from outside, and is added only to the left edge of the time row.
     */
    var mTimePaddingLeft: Float = 0.toFloat()
    var mSportTvHeight: Float = 0.toFloat()
    var mTimeTvHeight: Float = 0.toFloat()
    var mLeftExeclTvHeight: Float = 0.toFloat()
    var mExeclTvPaddingHeight: Float = 0.toFloat()
    var mLeftExeclTvWidth: Float = 0.toFloat()
    private var smallTextSize: Float = 0.toFloat()
    var debug: Boolean = false
    lateinit var mDataColorArr: IntArray
    lateinit var mPaintBg: Paint
    var mPaintLeftTextSize: Float = 0.toFloat()
    var mPaintBottomTimeTextSize: Float = 0.toFloat()
    var mPaintBottomSportTvSize: Float = 0.toFloat()
    var TAG = "RateHistoryMainView"
    /**
     * Rates are clamped to this range when mapped to y: 220 maps to the chart top, and 30 or less
     * maps to the chart bottom.
     */
    val MIN_VALUE_RATE = 30f //极小值
    val MAX_VALUE_RATE = 220f // 极大值
    /**
     * Splits the 30..220 range into rows in onMeasure: (220 - 30) / 20 = 9.5, truncated to 9 rows,
     * so the label column is divided into 10 row heights.
     */
    var UNIT_VALUE_RATE = 20f // 程平分多少分
    /**
     * Sport values map linearly from 0 at the chart bottom to 600 at the top, and values outside
     * that range are clamped to the edges.
     */
    val MIN_VALUE_SPORT = 0f //极小值
    val MAX_VALUE_SPORT = 600f // 极大值

    /**
     * Outline paint used for the debug boxes, legend circle, scale marks and time cells; its color
     * comes from the last assignment of mPaintShowRectColor in init.
     */
    var mPaintShowRect: Paint = Paint()
    var mPaintLeftExeclText: Paint = Paint()

    var mPaintBottomTimeText: Paint = Paint()
    var mPaintBottomSportTv: Paint = Paint()

    var mPaintCenterBaseLine: Paint = Paint()
    var mPaintCenterRateLine: Paint = Paint()
    var mPaintCenterSportLine: Paint = Paint()
    var mPaintCenterColorRect: Paint = Paint()

    var mSportCountStr: String = mContext.resources.getString(R.string.sport_model_sportcount)

    var mBgColor: Int = 0
    var mTextColor: Int = 0
    var mBaseLineColor: Int = 0
    var mLineRateColor: Int = 0
    var mLineSportColor: Int = 0
    var mBlackColor: Int = 0
    var mPaintShowRectColor: Int = 0
    var defaultTimeRect = Rect()
    var defaultExeclTvRect = Rect()

    var mWidthMeasureSpec: Float = 0.toFloat()
    var mHeightMeasureSpec: Float = 0.toFloat()

    lateinit var rectFContent: RectF
    lateinit var rectFSport: RectF
    lateinit var rectFLeftText: RectF
    lateinit var rectFExecl: RectF
    lateinit var rectFTime: RectF

    /**
     * Replaced in onMeasure by the label column height divided by (rowCount + 1); it is also half
     * the offset of the chart top.
     */
    var oneRateRectHeight: Float = 10f

    /**
     * Both bitmaps are recreated at full view size on each onDraw: SRC holds the rate polyline and
     * DST holds the colored value bands.
     */
    lateinit var mLineBitmapSRC: Bitmap
    lateinit var mRectBitmapDST: Bitmap

    /**
     * Entries are read in list order, and each adds one sport point plus one rate point per
     * non-zero minute.
     */
    var mExeclData: ArrayList<RateHistoryData> = arrayListOf()
    /**
     * Scale values drawn as labelled horizontal lines; when empty, no bands are drawn and the
     * composited rate line stays invisible.
     */
    var mYValueArr: FloatArray = floatArrayOf()

    init {
        mBgColor = mContext.resources.getColor(R.color.app_color_helper_three)
        mTextColor = mContext.resources.getColor(R.color.white)
        mBaseLineColor = mContext.resources.getColor(R.color.white)
        mLineRateColor = mContext.resources.getColor(R.color.white)
        mLineSportColor = mContext.resources.getColor(R.color.white_80)
        mBlackColor = mContext.resources.getColor(R.color.text_five)
        mPaintShowRectColor = mContext.resources.getColor(R.color.white)
        mPaintShowRectColor = mContext.resources.getColor(R.color.white_0)

        // Text sizes must be set first, because initPaints copies them into the text paints.
        initTextSizes()
        initPaints()

        mSportCountStr = ""
    }

    /**
     * mPaintBg and mPaintCenterColorRect are replaced with new objects, while the other paints are
     * updated in place, so repeated calls from setBgColor pick up the current colors and sizes.
     */
    private fun initPaints() {

        mPaintBg = Paint().apply {
            color = mBgColor
            strokeCap = Paint.Cap.BUTT
            strokeWidth = 2f
            isAntiAlias = true
        }

        mPaintCenterColorRect = Paint().apply {
            color = mPaintShowRectColor
            strokeCap = Paint.Cap.BUTT
            strokeWidth = 2f
            isAntiAlias = true
        }

        mPaintShowRect.apply {
            color = mPaintShowRectColor
            strokeCap = Paint.Cap.BUTT
            strokeWidth = 1f
            isAntiAlias = true
            style = Paint.Style.STROKE
        }

        mPaintBottomSportTv.apply {
            color = mTextColor
            strokeCap = Paint.Cap.BUTT
            strokeWidth = 2f
            isAntiAlias = true
            textAlign = Paint.Align.LEFT
            textSize = mPaintBottomSportTvSize
        }
        mPaintBottomTimeText.apply {
            color = mTextColor
            strokeCap = Paint.Cap.BUTT
            strokeWidth = 2f
            isAntiAlias = true
            textAlign = Paint.Align.LEFT
            textSize = mPaintBottomTimeTextSize
        }
        mPaintLeftExeclText.apply {
            color = mTextColor
            strokeCap = Paint.Cap.BUTT
            strokeWidth = 2f
            isAntiAlias = true
            textAlign = Paint.Align.LEFT
            textSize = mPaintLeftTextSize
        }

        mPaintCenterBaseLine.apply {
            color = mBaseLineColor
            strokeCap = Paint.Cap.BUTT
            strokeWidth = 2f
            isAntiAlias = true
            textAlign = Paint.Align.LEFT
        }
        mPaintCenterRateLine.apply {
            color = mLineRateColor
            strokeCap = Paint.Cap.ROUND
            strokeWidth = 4f
            isAntiAlias = true
        }

        mPaintCenterSportLine.apply {
            color = mLineSportColor
            strokeCap = Paint.Cap.ROUND
            strokeWidth = 4f
            isAntiAlias = true
            style = Paint.Style.FILL
        }
    }

    /**
     * Converts the fixed sp sizes through DisplayUtils.getSpVlaue; smallTextSize is used only for
     * the dot markers in 12-hour mode.
     */
    private fun initTextSizes() {
        mPaintBottomSportTvSize = DisplayUtils.getSpVlaue(mContext, 16f)
        mPaintBottomTimeTextSize = DisplayUtils.getSpVlaue(mContext, 8f)
        smallTextSize = DisplayUtils.getSpVlaue(mContext, 5f)

        mPaintLeftTextSize = DisplayUtils.getSpVlaue(mContext, 14f)

    }


    /**
     * Draw order is the debug outlines, background, sport legend, axis line, scale and bands, the
     * sport area and composited rate line, and finally the time labels.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The lateinit rectangles are assigned in onMeasure alongside these sizes, so returning
        // here avoids reading them before the first measure.
        if (mWidthMeasureSpec.toInt() == 0 || mHeightMeasureSpec.toInt() == 0) return

        //debug模式直接绘制轮廓,默认false
        if (debug) {
            canvas.drawRect(rectFContent, mPaintShowRect)
            canvas.drawRect(rectFSport, mPaintShowRect)
            canvas.drawRect(rectFLeftText, mPaintShowRect)
            canvas.drawRect(rectFExecl, mPaintShowRect)
        }

        //绘制背景
        canvas.drawRect(0f, 0f, mWidthMeasureSpec, mHeightMeasureSpec, mPaintBg)

        //绘制底部计步文本
        canvas.apply {
            // Centers the legend text on the sport row using its measured bounds: half the width
            // to the left and half the height below the center as the baseline. The circle is
            // drawn at the same center.
            val tRect = rectFSport
            val dRadius = 5f
            val mPreText = mContext.resources.getString(R.string.sport_model_sportcount)
            var tvRect = Rect()
            val mInnerText = "\u25cf $mPreText"
            mPaintBottomSportTv.getTextBounds(mInnerText, 0, mInnerText.length, tvRect)
            drawCircle(tRect.centerX(), tRect.centerY(), dRadius, mPaintShowRect)
            drawText(
                mInnerText,
                tRect.centerX() - tvRect.width() / 2,
                tRect.centerY() + tvRect.height() / 2,
                mPaintBottomSportTv
            )
        }


        //绘制中间部分
        val centerRect = rectFExecl

        //绘制左侧基线
        val startLeft1 = mPaddingLeft + mLeftExeclTvWidth
        val startTop1 = mPaddingTop
        val endRight1 = startLeft1
        val endBottom1 = mPaddingTop + rectFLeftText.height() - oneRateRectHeight / 2
        //基线
        canvas.drawLine(startLeft1, startTop1, endRight1, endBottom1, mPaintCenterBaseLine)


        val mWidth = mWidthMeasureSpec.toInt()
        val mHeight = mHeightMeasureSpec.toInt()
        // ARGB_4444 is used for both layers; they must match the view size because they are drawn
        // at 0,0 into a full-view layer.
        mLineBitmapSRC = Bitmap.createBitmap(
            mWidth, mHeight, Bitmap.Config.ARGB_4444
        )
        mRectBitmapDST = Bitmap.createBitmap(
            mWidth, mHeight, Bitmap.Config.ARGB_4444
        )

        // Canvas that navigateRect fills with bands, used later as the DST_IN destination.
        val rateCanvasRect = Canvas(mRectBitmapDST)

        //绘制心率条目
        canvas.apply {
            //填充大矩形
            var layoutCenterBottomRect = centerRect
            var layoutCenterItemHeight = oneRateRectHeight

            // Scale lines and labels go straight onto the view canvas, while the bands go only
            // into mRectBitmapDST.
            navigateRect(
                canvas,
                rateCanvasRect,
                layoutCenterBottomRect,
                layoutCenterItemHeight,
                mYValueArr,
                MAX_VALUE_RATE,
                MIN_VALUE_RATE
            )
        }

        var rateCanvas = Canvas(mLineBitmapSRC)
        //绘制执行曲线
        canvas.apply {

            //所有点的坐标
            //心率
            val pointsRate2 = arrayListOf<PointF>()

            //运动
            val pointsSport2 = arrayListOf<PointF>()

            mExeclData.forEach {
                // startValue is placed across the chart as a fraction of 1440: for example 720
                // lands at the horizontal middle of rectFExecl.
                val startValue = (it as RateHistoryData).timeBean.getHMValue()
                val sportValue = (it as RateHistoryData).sportValue
                var sportPointf = PointF()
                sportPointf.x = centerRect.left + ((startValue / 1440f) * centerRect.width())
                if (sportValue > MAX_VALUE_SPORT) {
                    sportPointf.y = centerRect.top
                } else if (sportValue < MIN_VALUE_SPORT) {
                    sportPointf.y = centerRect.bottom
                } else {
                    // Linear map with the top at 600: a sport value of 300 gives top + (600 - 300)
                    // / 600 * height, which is the vertical middle.
                    sportPointf.y =
                        centerRect.top + ((MAX_VALUE_SPORT - sportValue) / (MAX_VALUE_SPORT - MIN_VALUE_SPORT)) * centerRect.height()
                }
                pointsSport2.add(sportPointf)

                // Element k of rateArr5 belongs to minute startValue + k; zeros add no point, so
                // the polyline joins the neighbouring non-zero minutes directly.
                var rateData = it.rateArr5
                rateData.forEachIndexed { index, i ->
                    val innerIndex = startValue + index
                    if (i != 0) {
                        val rateValue = i.toFloat()
                        var x = PointF()
                        val allM = 1440f
                        x.x = centerRect.left + (innerIndex / allM) * centerRect.width()
                        if (rateValue > MAX_VALUE_RATE) {
                            x.y = centerRect.top
                        } else if (rateValue < MIN_VALUE_RATE) {
                            x.y = centerRect.bottom
                        } else {
                            // A rate of 125 gives (220 - 125) / 190 = 0.5 of the height below the
                            // top; a rate of exactly 30 also lands on the bottom.
                            x.y =
                                centerRect.top + ((MAX_VALUE_RATE - rateValue) / (MAX_VALUE_RATE - MIN_VALUE_RATE)) * centerRect.height()
                        }
                        pointsRate2.add(x)
                    }
                }
            }

            //2,绘制当前所记录的数据折线
            var p1: PointF
            var p2: PointF
            val endBottom = centerRect.bottom
            // Joins consecutive points in collection order; with fewer than two points the range
            // is empty and nothing is drawn.
            for (i in 0..(pointsRate2.size - 2)) {
                p1 = pointsRate2[i]
                p2 = pointsRate2[i + 1]

                // Segments touching the bottom edge, which covers rates of 30 or less, are
                // skipped, leaving a gap in the line.
                if (p1.y == endBottom || p2.y == endBottom) continue

                //开始绘制曲线
                rateCanvas.drawLine(p1.x, p1.y, p2.x, p2.y, mPaintCenterRateLine)
            }

            //绘制运动区域
            var p: Path = Path()

            // Builds a closed polygon that drops from the bottom at the first x, follows every
            // sport point, and returns to the bottom at the last x; an empty list leaves the path
            // empty.
            pointsSport2.forEachIndexed { index, pointF ->

                p1 = pointF
                if (index == 0) {
                    p.moveTo(p1.x, centerRect.bottom)
                }
                p.lineTo(p1.x, p1.y)
                if (index == pointsSport2.size - 1) {
                    p.lineTo(p1.x, centerRect.bottom)
                }
            }

            p.close()

            // The sport area is drawn straight onto the view canvas, so it sits beneath the rate
            // layer composited next.
            canvas.drawPath(p, mPaintCenterSportLine)


            //剪切图片,将之前的图层全部裁剪掉
            var sc = canvas.saveLayer(
                RectF(
                    0f,
                    0f,
                    mWidthMeasureSpec,
                    mHeightMeasureSpec
                ),
                mPaintCenterRateLine,
                Canvas.ALL_SAVE_FLAG
            )


            // The bands become the destination pixels of the layer.
            canvas.drawBitmap(mRectBitmapDST, 0f, 0f, mPaintCenterRateLine)


            //在之前的图层上将目标bitmap加入
            mPaintCenterRateLine.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
            // DST_IN keeps destination pixels scaled by the source alpha, so band colors survive
            // only where the rate line was drawn.
            canvas.drawBitmap(mLineBitmapSRC, 0f, 0f, mPaintCenterRateLine)


            // The xfermode must be cleared, because this same paint draws the line into
            // mLineBitmapSRC on the next frame.
            mPaintCenterRateLine.xfermode = null
            //将画布通过PorterDuff选取的方式转换透明图层,恢复
            canvas.restoreToCount(sc)


        }
        canvas.drawRect(rectFTime, mPaintShowRect)
        //绘制下部横坐标
        canvas.apply {
            //绘制底部时间
            val centerExeclRect = rectFExecl
            val bottomRect = rectFTime
            //底部文本绘制
            val is24HourFormat = DateFormat.is24HourFormat(mContext)
            //底部表格信息

            val bottomTextArr =
                if (is24HourFormat) arrayOf(
                    "00:00",
                    "\u25cf",
                    "06:00",
                    "\u25cf",
                    "12:00",
                    "\u25cf",
                    "18:00",
                    "\u25cf",
                    "24:00"
                ) else arrayOf(
                    "12:00AM  ",
                    "\u25cf",
                    "06:00AM",
                    "\u25cf",
                    "12:00PM",
                    "\u25cf",
                    "06:00PM",
                    "\u25cf",
                    "12:00AM"
                )
            // Nine cells of width / 8 are laid out from the chart's left edge, so the left edge of
            // cell i sits at fraction i / 8 of the chart width.
            val execlBottomTvWidth = centerExeclRect.width() / 8

            mPaintBottomTimeText.apply {
                textAlign = Paint.Align.CENTER
            }
            for (i in 0..8) {
                var bottomMeasureRect = RectF(
                    centerExeclRect.left + i * (execlBottomTvWidth),
                    bottomRect.top,
                    centerExeclRect.left + (i + 1) * (execlBottomTvWidth),
                    bottomRect.bottom
                )
                when (i) {
                    0 -> {
                        //第0
                        mPaintBottomTimeText.apply {
                            textAlign = Paint.Align.LEFT
                        }
                    }
                    8 -> {
                        //第8个
                        mPaintBottomTimeText.apply {
                            textAlign = Paint.Align.RIGHT
                        }
                    }
                    else -> {
                        //其他所有
                        mPaintBottomTimeText.apply {
                            textAlign = Paint.Align.CENTER
                        }
                    }
                }
                // This alignment is the one drawText uses, so each label is centered on its cell's
                // left edge; for example i = 4 (12:00) lands at the chart midpoint, the same x as
                // minute 720.
                mPaintBottomTimeText.apply {
                    textAlign = Paint.Align.CENTER
                }

                if (!is24HourFormat) {
                    mPaintBottomTimeText.apply {
                        // In 12-hour mode, even indices (times) use 0.8 of the time size and odd
                        // indices (dots) use smallTextSize; the size stays on the paint after
                        // drawing.
                        textSize = if (i % 2 == 0) mPaintBottomTimeTextSize * 0.8f else smallTextSize
                    }
                }


                drawRect(bottomMeasureRect, mPaintShowRect)
                // The baseline uses the "00:00" bounds measured in onMeasure, centering the text
                // vertically in the time row.
                drawText(
                    bottomTextArr[i],
                    bottomMeasureRect.left,
                    bottomMeasureRect.centerY() + defaultTimeRect.height() / 2,
                    mPaintBottomTimeText
                )
            }
        }

    }

    /**
     * Uses the spec sizes directly as the view size and builds every rectangle that onDraw reads,
     * so a new size or UNIT_VALUE_RATE takes effect only after a measure pass.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        mWidthMeasureSpec = MeasureSpec.getSize(widthMeasureSpec).toFloat()
        mHeightMeasureSpec = MeasureSpec.getSize(heightMeasureSpec).toFloat()

        //格式化为24时计算
        val time24 = "00:00"
        val time24Size = 5

        // Reference bounds: "00:00" sets the baseline offset of the time labels, and "000" sets
        // the width of a three-digit scale label.
        mPaintBottomTimeText.getTextBounds(
            time24, 0, time24Size, defaultTimeRect
        )
        mPaintLeftExeclText.getTextBounds("000", 0, 3, defaultExeclTvRect)


        // Top and bottom padding is 5dp, left padding is 2dp and right padding is 15dp, all
        // converted through DisplayUtils.getDpVlaue.
        mPadding = DisplayUtils.getDpVlaue(mContext, 5f)

        mPaddingLeft = DisplayUtils.getDpVlaue(mContext, 2.0f)
        mPaddingTop = mPadding
        mPaddingButtom = mPaddingTop
        mPaddingRight = DisplayUtils.getDpVlaue(mContext, 15f)

        //底部运动运动文本
        mSportTvHeight = mPaintBottomSportTvSize + DisplayUtils.getDpVlaue(mContext, 10f)
        mTimeTvHeight = mPaintBottomTimeTextSize + DisplayUtils.getDpVlaue(mContext, 6f)

        //左侧执行文本宽高
        var execlTvHeightSrc2 = 1.0f * defaultExeclTvRect.width()
        // The label column is the width of "000" plus 10dp, and the chart and axis start at its
        // right edge.
        mLeftExeclTvWidth = execlTvHeightSrc2 + DisplayUtils.getDpVlaue(mContext, 10f)
        mExeclTvPaddingHeight = 0.0f


        //居左顶部文本
        mLeftExeclTvHeight =
            mHeightMeasureSpec - (mTimeTvHeight + mPadding + mSportTvHeight + mPadding)


        rectFContent = RectF(mPaddingLeft, mPaddingTop, mWidthMeasureSpec - mPaddingRight, mHeightMeasureSpec - mPaddingButtom)

        //运动
        this.rectFSport = RectF(
            mPaddingLeft,
            (mHeightMeasureSpec - mPaddingButtom) - mSportTvHeight,
            mWidthMeasureSpec - mPaddingRight,
            mHeightMeasureSpec - mPaddingButtom
        )

        //起初坐标
        val rectFLeftText1 = RectF()
        rectFLeftText1.left = mPaddingLeft
        rectFLeftText1.top = mPaddingTop
        rectFLeftText1.right = rectFLeftText1.left + mLeftExeclTvWidth
        rectFLeftText1.bottom = rectFLeftText1.top + mLeftExeclTvHeight
        rectFLeftText = rectFLeftText1


        //中部构建
        val rateCountValue = MAX_VALUE_RATE - MIN_VALUE_RATE
        // For example, a height of 200 after subtracting those rows gives 9 rows, so
        // oneRateRectHeight = 200 / 10 = 20.
        val rowCount = (rateCountValue / UNIT_VALUE_RATE).toInt()
        oneRateRectHeight =
            (rectFLeftText1.height()) / (1.0f * (rowCount + 1))

        val centerRectWidth = mWidthMeasureSpec - mPaddingRight
        // The chart bottom sits half a row above the time row, and the chart top half a row below
        // the top padding, so top and bottom scale labels stay inside the label column.
        val centerRectHeight = mHeightMeasureSpec - mPaddingButtom - mSportTvHeight - mTimeTvHeight - (oneRateRectHeight / 2)
        val startLeft = mPaddingLeft + mLeftExeclTvWidth
        val startTop = (mPaddingTop + (oneRateRectHeight / 2))
        val endRight = centerRectWidth
        val endBottom = centerRectHeight

        rectFExecl = RectF(
            startLeft,
            startTop,
            endRight,
            endBottom
        )

        //底部时间区域
        val rectFOne = RectF()
        //起初坐标和右下坐标
        rectFOne.left = mPaddingLeft + mTimePaddingLeft
        // The time row sits directly above the sport row, and both end at the bottom padding.
        rectFOne.top = mHeightMeasureSpec - mPaddingButtom - mSportTvHeight - mTimeTvHeight
        rectFOne.right = mWidthMeasureSpec - mPaddingRight
        rectFOne.bottom = mHeightMeasureSpec - mPaddingButtom - mSportTvHeight
        rectFTime = rectFOne
    }

    /**
     * Prepends minValueRate and appends maxValueRate to the given values. For each value it maps y
     * from the top at max to the bottom at min, then draws a mark, a label box, a full-width line
     * and the integer label. For example, with [60, 100] the lines are at 30, 60, 100 and 220, and
     * 60 sits (220 - 60) / 190 ≈ 0.84 of the height below the top.
     */
    private fun navigateRect(
        canvas: Canvas,
        canvas2: Canvas,
        centerRectBottom: RectF,
        layoutCenterItemHeight: Float,
        tvArr: FloatArray,
        maxValueRate: Float,
        minValueRate: Float
    ) {
        if (tvArr.isEmpty()) return
        var y1: Float
        var rectItemBottom: RectF
        val points = ArrayList<PointF>(tvArr.size + 2)
        // Values are used in the given order without sorting, so each band spans two neighbouring
        // values of that order.
        tvArr.toMutableList().apply {
            add(0, minValueRate)
            add(maxValueRate)
        }.forEach { i ->

            val p1 = PointF()
            //设置位置
            p1.apply {
                y1 = centerRectBottom.height() * ((maxValueRate - i) / (maxValueRate - minValueRate))
                x = centerRectBottom.left
                y = centerRectBottom.top + y1
            }
            points.add(p1)

            //左侧刻度文本与横线
            canvas.drawCircle(p1.x, p1.y, 5f, mPaintShowRect)
            val halfItemHeight = layoutCenterItemHeight / 2
            val textRect = RectF(p1.x - mLeftExeclTvWidth, p1.y - halfItemHeight, p1.x, p1.y + halfItemHeight)
            canvas.drawRect(textRect, mPaintShowRect)
            canvas.drawLine(p1.x, p1.y, centerRectBottom.right, p1.y, mPaintCenterBaseLine)
            // The label is truncated to an integer and centered in its box using the "000" bounds.
            canvas.drawText(
                i.toInt().toString(),
                textRect.centerX() - defaultExeclTvRect.width() / 2,
                textRect.centerY() + defaultExeclTvRect.height() / 2,
                mPaintLeftExeclText
            )
        }

        //相邻刻度之间填充颜色
        for (index in 0..(points.size - 2)) {
            // One band per pair of neighbouring lines, from the left of the chart to its right
            // edge, drawn into the band bitmap.
            rectItemBottom = RectF(
                points[index].x,
                points[index].y,
                centerRectBottom.right,
                points[index + 1].y
            )
            // Colors cycle by band index: with 3 colors, band 3 reuses color 0. Without colors,
            // the paint keeps its current color.
            if (::mDataColorArr.isInitialized && mDataColorArr.size != 0) {
                mPaintCenterColorRect.color = mDataColorArr[index % (mDataColorArr.size)]
            }
            //绘制
            canvas2.drawRect(rectItemBottom, mPaintCenterColorRect)
        }


    }

    /**
     * Rebuilds the text sizes and paints so that the background paint picks up the new color;
     * there is no invalidate here, so the change appears on the next redraw.
     */
    fun setBgColor(color: Int) {
        this.mBgColor = color
        initTextSizes()
        initPaints()
    }

    fun setDataColor(colorArr: IntArray) {
        // The array is kept as given and read on every draw for the band colors.
        this.mDataColorArr = colorArr
        invalidate()
    }

    fun setExeclData(execlData: ArrayList<RateHistoryData>) {
        // The list is stored by reference, so changes made to it later show on the next draw.
        this.mExeclData = execlData
        invalidate()
    }

    fun setExeclProperty(uintValueRate: Float, yValueArr: FloatArray) {
        // The unit changes the row height only in onMeasure, so invalidate alone redraws with the
        // old row height until the next measure.
        this.UNIT_VALUE_RATE = uintValueRate
        this.mYValueArr = yValueArr
        invalidate()

    }
}
