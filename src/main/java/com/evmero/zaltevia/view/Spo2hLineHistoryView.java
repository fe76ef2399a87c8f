/*
 * Draws a chart of paired per-sample lower and upper readings as a filled band between two
 * polylines, with bottom time labels, left scale labels and a tap marker that shows the time span
 * and the value range of one sample. Call initProperty first to set the scale and colors, because
 * onMeasure builds the layout rectangles and rebuilds every Paint from those values. updateVlaue
 * then supplies the three index-aligned arrays and clears any selection. onDraw turns the arrays
 * into screen points in mPointMaxArr and mPointMinArr each frame. Touch handling and the marker
 * read those same arrays, so they only work after at least one draw with data.
 */
package com.evmero.zaltevia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.DisplayUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Spo2hLineHistoryView extends View {
	private static final String TAG = "Spo2hLineHistoryView";

	private Paint mPaintPath;

	private Paint mPaintLine;

	private Paint mPaintText;

	private Paint mPaintReMarkTime;

	private Paint mPaintReMarkValue;

	private Paint mPaintPathLine;

	private Paint mPaintDashLine;

	private Paint mPaintTest;

	private Paint mPaintBreathBreak;

	private Paint mPaintReMarkBg;

	/**
	 * The value scale: values above MIDDLE map into the upper half of the plot and values at or
	 * below it map into the lower half, each clamped to MIN or MAX; initProperty replaces these
	 * defaults.
	 */
	private int MIN = 0;

	private int MIDDLE = 50;

	private int MAX = 100;

	/**
	 * Base size unit, recomputed in initViewParameters as 1.8% of the view height; the text cell
	 * sizes and text sizes below are all derived from it.
	 */
	private float lineWidth = 2.0f;

	private float maginLeft = 0.0f;

	private float maginTop = 0.0f;

	private float maginBottom = 0.0f;

	private float textSize = 8.0f;

	private float reMarkTimeSize = 9.0f;

	private float reMarkValueSize = 12.0f;

	private float textWidth = 30.0f;

	private float textHeihgt = 15.0f;

	/**
	 * Number of samples per series, set to mDataMax.length by updateVlaue; it fixes the point
	 * array length and the spacing diffDot, and the default of 2 keeps the (count - 1) divisor
	 * nonzero before any data arrives.
	 */
	public int MAX_DOT_COUNT = 2;

	private Context mContext;

	/**
	 * Lower-bound series; index-aligned with mDataMax and mDataBreathBreak, and a zero here makes
	 * the marker print "---" instead of a range.
	 */
	private int[] mDataMin;

	/**
	 * Upper-bound series; null or empty means no data, and its zero entries split the chart into
	 * separate segments with dashed bridges.
	 */
	private int[] mDataMax;

	/**
	 * Per-sample flags; any positive entry draws a dot on the lower line at that index.
	 */
	private int[] mDataBreathBreak;

	boolean is24Hour = false;

	int mWidth = 0;

	int mHeight = 0;

	Rect mTextBoundRect = new Rect();
	Rect mRemarkTimeBoundRect = new Rect();

	Rect mRemarkValueBoundRect = new Rect();

	/**
	 * Layout rectangles, all rebuilt in onMeasure; mDataRect is the plot area that every point
	 * coordinate and touch bound is computed against.
	 */
	RectF mMinRect = null;
	RectF mMaxRect = null;
	RectF mTimeRect = null;
	RectF mMiddleRect;
	RectF mAllRect = null;
	RectF mDataRect = null;

	int remarkBgTimeColor;
	int remarkValueColor;
	int spo2hColor;
	int breathBreakColor;

	/**
	 * Horizontal pixel distance between adjacent samples, mDataRect width / (MAX_DOT_COUNT - 1);
	 * e.g. a 600 px plot with 61 samples gives 10 px.
	 */
	float diffDot = 1;
	/**
	 * Horizontal inset taken from the shared bottom time scale width; half of it is applied on
	 * each side of the plot in home view only.
	 */
	private int contentPadding = 0;

	boolean isDebug = false;

	TimeBean mStartTimeBean;

	/**
	 * Index of the selected sample for the marker, or -1 when none is shown; updateVlaue resets
	 * it.
	 */
	int mClickPosition = -1;

	float rawX;

	/**
	 * Screen points for the upper and lower series, rebuilt in every onDraw with data;
	 * drawDashLine can adjust their y values within that frame.
	 */
	PointF[] mPointMaxArr = null;

	PointF[] mPointMinArr = null;

	private float dotTextSize = 0;

	/**
	 * Compact mode: skips the left labels and the frame lines, uses no side text columns, draws
	 * the time scale through SportBarView, and ignores touches.
	 */
	boolean isHomeView;

	int lineColor;

	int pathColor;

	String mStringNoData;

	public Spo2hLineHistoryView(Context context) {
		super(context);

	}

	/**
	 * Only this constructor loads the resource colors and stores the context that initPaint and
	 * the size helpers use.
	 */
	public Spo2hLineHistoryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;

		remarkBgTimeColor = mContext.getResources().getColor(R.color.spo2h_remark_bg_time);
		remarkValueColor = mContext.getResources().getColor(R.color.spo2h_remark_value);
		spo2hColor = mContext.getResources().getColor(R.color.app_color_helper_sp);

		breathBreakColor = mContext.getResources().getColor(R.color.breathbreak_dot_red);
	}

	public Spo2hLineHistoryView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Rebuilds every Paint from the current size fields; pathColor and lineColor are read here, so
	 * a color set later only takes effect at the next measure.
	 */
	private void initPaint() {
		dotTextSize = DisplayUtils.getSpVlaue(mContext, 5);
		mPaintTest = new Paint();
		mPaintTest.setStrokeCap(Paint.Cap.SQUARE);
		mPaintTest.setAntiAlias(true);
		mPaintTest.setStyle(Paint.Style.STROKE);
		mPaintTest.setStrokeWidth(1f);

		mPaintPath = new Paint();
		mPaintPath.setStrokeCap(Paint.Cap.SQUARE);
		mPaintPath.setAntiAlias(true);
		mPaintPath.setStyle(Paint.Style.FILL_AND_STROKE);
		mPaintPath.setColor(pathColor);
		mPaintPath.setStrokeWidth(1f);

		mPaintBreathBreak = new Paint();
		mPaintBreathBreak.setStrokeCap(Paint.Cap.ROUND);
		mPaintBreathBreak.setAntiAlias(true);
		mPaintBreathBreak.setStyle(Paint.Style.FILL_AND_STROKE);
		mPaintBreathBreak.setColor(breathBreakColor);
		mPaintBreathBreak.setStrokeWidth(3f);

		mPaintPathLine = new Paint();
		mPaintPathLine.setStrokeCap(Paint.Cap.SQUARE);
		mPaintPathLine.setAntiAlias(true);
		mPaintPathLine.setStyle(Paint.Style.STROKE);
		mPaintPathLine.setColor(lineColor);
		mPaintPathLine.setStrokeWidth(3f);

		mPaintLine = new Paint();
		mPaintLine.setStrokeCap(Paint.Cap.SQUARE);
		mPaintLine.setAntiAlias(true);
		mPaintLine.setStyle(Paint.Style.STROKE);
		mPaintLine.setColor(Color.parseColor("#99FFFFFF"));
		mPaintLine.setStrokeWidth(2f);

		mPaintDashLine = new Paint();
		mPaintDashLine.setStrokeCap(Paint.Cap.ROUND);
		mPaintDashLine.setAntiAlias(true);
		mPaintDashLine.setStyle(Paint.Style.STROKE);
		mPaintDashLine.setColor(lineColor);
		mPaintDashLine.setStrokeWidth(3f);
		// Dashes of 10 px drawn and 8 px skipped, used for the bridges across zero gaps.
		mPaintDashLine.setPathEffect(new DashPathEffect(new float[]{10, 8, 10, 8}, 0));

		mPaintText = new Paint();
		mPaintText.setColor(Color.WHITE);
		mPaintText.setAntiAlias(true);
		mPaintText.setStyle(Paint.Style.FILL);
		mPaintText.setTextAlign(Paint.Align.CENTER);
		mPaintText.setTextSize(textSize);

		mPaintText.getTextBounds("000", 0, 3, mTextBoundRect);

		mPaintReMarkBg = new Paint();
		mPaintReMarkBg.setAntiAlias(true);
		mPaintReMarkBg.setStyle(Paint.Style.FILL);
		mPaintReMarkBg.setTextAlign(Paint.Align.CENTER);
		// Condensed font loaded from assets on each call and shared by both marker text paints.
		Typeface type = Typeface.createFromAsset(getContext().getAssets(), "font/BarlowCondensed-Regular.ttf");

		mPaintReMarkTime = new Paint();
		mPaintReMarkTime.setColor(Color.WHITE);
		mPaintReMarkTime.setAntiAlias(true);
		mPaintReMarkTime.setStyle(Paint.Style.FILL);
		mPaintReMarkTime.setTextSize(reMarkTimeSize);
		mPaintReMarkTime.setTypeface(type);
		mPaintReMarkTime.setTextAlign(Paint.Align.CENTER);

		// Measures the widest expected time label; its width plus padding sets the marker box
		// width in drawMarkView.
		mPaintReMarkTime.getTextBounds("00:00AM-00:00AM", 0, 15, mRemarkTimeBoundRect);

		mPaintReMarkValue = new Paint();
		mPaintReMarkValue.setColor(remarkValueColor);
		mPaintReMarkValue.setAntiAlias(true);
		mPaintReMarkValue.setStyle(Paint.Style.FILL);
		mPaintReMarkValue.setStrokeWidth(4f);
		mPaintReMarkValue.setTextSize(reMarkValueSize);
		mPaintReMarkValue.setTypeface(type);
		mPaintReMarkValue.setTextAlign(Paint.Align.CENTER);

		// Measures a sample range label; only its height is used, as the value row height of the
		// marker.
		mPaintReMarkValue.getTextBounds("70%-80%", 0, 7, mRemarkValueBoundRect);
	}

	/**
	 * The sizes are taken straight from the measure specs; the text metrics must be derived from
	 * the height before the rectangles below are built from them.
	 */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		mWidth = MeasureSpec.getSize(widthMeasureSpec);
		mHeight = MeasureSpec.getSize(heightMeasureSpec);

		initViewParameters(mWidth, mHeight);

		// Width of the shared bottom time scale for the current hour format, used as the home-view
		// side inset of the plot.
		contentPadding = SportBarView.getBottomTimeScaleWidth(is24Hour);

		mAllRect = new RectF(0, 0, mWidth, mHeight);
		// Bottom strip, one text row tall, for the time labels; in normal view it starts half a
		// label column in so the labels line up with the plot edges.
		mTimeRect = new RectF(//
				maginLeft + (isHomeView ? 0 : textWidth) / 2,
				mHeight - textHeihgt, //
				mWidth - (isHomeView ? 0 : textWidth) / 2,
				mHeight - maginBottom);
		// Cell for the MAX label at the top-left; it has zero width in home view.
		mMaxRect = new RectF(//
				maginLeft, //
				maginTop, //
				maginLeft + (isHomeView ? 0 : textWidth), //
				maginTop + textHeihgt);
		// Cell for the MIN label, lifted half a row so the label centers on the plot's bottom
		// edge.
		mMinRect = new RectF(//
				maginLeft,//
				mHeight - maginTop - textHeihgt - textHeihgt / 2, //
				maginLeft + (isHomeView ? 0 : textWidth),//
				mHeight - maginBottom - textHeihgt / 2);
		// Plot area: inset by one label column on each side (or half of contentPadding in home
		// view), starting half a row down so the MAX label centers on its top edge, and ending
		// above the time strip.
		mDataRect = new RectF(//
				maginLeft + (isHomeView ? contentPadding / 2 : textWidth), //
				maginTop + textHeihgt / 2, //
				mWidth - (isHomeView ? contentPadding / 2 : textWidth), //
				mHeight - maginBottom - textHeihgt);
		// Centered on the plot's vertical middle, which is exactly where a MIDDLE value maps in
		// getPointY.
		mMiddleRect = new RectF(//
				maginLeft, //
				mDataRect.centerY() - textHeihgt / 2,//
				maginLeft + (isHomeView ? 0 : textWidth), mDataRect.centerY() + textHeihgt / 2);
		// Recomputed because the plot width may have changed since updateVlaue last set it.
		diffDot = mDataRect.width() / (MAX_DOT_COUNT - 1);
	}

	/**
	 * Derives all sizes from the height; e.g. height 300 gives lineWidth 5.4, textWidth 81,
	 * textHeihgt 40.5, textSize about 21.6, time text 24.3 and value text 32.4.
	 */
	private void initViewParameters(int mWidth, int mHeight) {
		lineWidth = 0.018f * mHeight;

		maginLeft = 0;
		maginBottom = 0;

		textWidth = 15 * lineWidth;
		textHeihgt = textWidth / 2f;

		textSize = textHeihgt * 0.53333336f;
		reMarkTimeSize = textSize * 1.125f;
		reMarkValueSize = textSize * 1.5f;

		initPaint();
	}

	/**
	 * Draw order matters: labels and frame lines first, then the band fills, then the outlines
	 * over them, then dashes and dots, and the marker last so it sits on top.
	 */
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawLeftValue(canvas);

		drawCoordiater(canvas);
		if (mDataMax != null && mDataMax.length > 0) {
			mPaintText.setTextSize(textSize);
			if (isHomeView) {
				mPaintText.setColor(spo2hColor);
			} else {
				mPaintText.setColor(Color.WHITE);
			}
			// The time labels use a fixed 20 px size, which overrides the textSize set just above.
			mPaintText.setTextSize(20);
			drawTime(canvas, mTimeRect, mPaintText);

			// 生成点集合
			mPointMinArr = getPointF(mDataMin);
			mPointMaxArr = getPointF(mDataMax);

			// Segments are split only on zeros in the upper series; e.g. [0,95,96,0,94] gives runs
			// [1,2] and [4].
			List<List<Integer>> listArr = getListArr(mDataMax);

			List<Path> pathList = getPathList(listArr);
			for (int i = 0; i < pathList.size(); i++) {
				canvas.drawPath(pathList.get(i), mPaintPath);
			}

			// 画上下边的线
			List<Path> pathLineList = getPathLineList(listArr);

			for (int i = 0; i < pathLineList.size(); i++) {
				canvas.drawPath(pathLineList.get(i), mPaintPathLine);
			}

			List<int[]> dashLine = getDashLine(mDataMax);
			for (int i = 0; i < dashLine.size(); i++) {
				int[] is = dashLine.get(i);
				// Only interior gaps are bridged: getDashLine's first pair starts at a zero when
				// the data begins with zeros, and its last pair ends at a zero when the data ends
				// with zeros, so those pairs are skipped here.
				if ((mDataMax[is[0]] == 0) || (mDataMax[is[1]] == 0)) {

				} else {
					drawDashLine(canvas, is, mPointMinArr);
					drawDashLine(canvas, is, mPointMaxArr);
				}
			}

			// Bounded by both array lengths so a shorter flag array cannot index past its end.
			for (int i = 0; i < mDataBreathBreak.length && i < mPointMinArr.length; i++) {
				int value = mDataBreathBreak[i];
				if (value > 0) {
					PointF pointF = mPointMinArr[i];
					canvas.drawCircle(pointF.x, pointF.y, 6, mPaintBreathBreak);
				}
			}

			if (mClickPosition != -1) {
				drawMarkView(canvas, mDataRect);
			}
		} else {
			mPaintText.setTextAlign(Paint.Align.CENTER);
			mPaintText.setStrokeWidth(15);
			mPaintText.setTextSize(BaseUtil.spToPx(mContext));
			// 解决居中
			Paint.FontMetrics fontMetrics = mPaintText.getFontMetrics();
			float top = fontMetrics.top;
			float bottom = fontMetrics.bottom;
			// 基线中间点的y轴计算公式
			float mY = mDataRect.centerY() - (bottom + top) / 2;
			if (isHomeView) {
				mPaintText.setColor(remarkValueColor);
			} else {
				mPaintText.setColor(Color.WHITE);
			}
			canvas.drawText(mStringNoData, mDataRect.centerX(), mY, mPaintText);

			if (isHomeView) {
				mPaintText.setTextSize(DisplayUtils.getSpVlaue(mContext, 13));
				mPaintText.setColor(spo2hColor);
			} else {
				mPaintText.setTextSize(DisplayUtils.getSpVlaue(mContext, 12));
				mPaintText.setColor(Color.WHITE);
			}

			if (!isHomeView) {
				mPaintText.setTextSize(textSize);
				mPaintText.setColor(Color.WHITE);
				drawTime(canvas, mTimeRect, mPaintText);
			}
		}
	}

	/**
	 * The two horizontal lines mark the MAX and MIN levels at the plot's top and bottom edges.
	 */
	private void drawCoordiater(Canvas canvas) {
		if (isHomeView) {
			return;
		}
		canvas.drawLine(mDataRect.left, mDataRect.top, mDataRect.right, mDataRect.top, mPaintLine);
		canvas.drawLine(mDataRect.left, mDataRect.bottom, mDataRect.right, mDataRect.bottom, mPaintLine);
	}

	/**
	 * Builds a two-row box centered on the selected sample's x, clamped inside the plot
	 * horizontally and anchored 2 px above the plot bottom, with a guide line from the plot top
	 * down to the box.
	 */
	private void drawMarkView(Canvas canvas, RectF rectAll) {

		PointF pointF = mPointMaxArr[mClickPosition];
		float x = pointF.x;
		float y = pointF.y;

		float timeWidth = mRemarkTimeBoundRect.width() + DisplayUtils.getDpVlaue(mContext, 4);
		float timeHeght = mRemarkTimeBoundRect.height() + DisplayUtils.getDpVlaue(mContext, 4);

		float vlaueWidth = timeWidth;
		float vlaueHeight = mRemarkValueBoundRect.height() + DisplayUtils.getDpVlaue(mContext, 4);

		float wigth = vlaueWidth;
		float heigth = timeHeght + vlaueHeight;

		float rectLeft = x - wigth / 2f;
		float rectRight = x + wigth / 2f;

		float rectTop;
		float rectBottom;

		// Clamping keeps the full width; e.g. x = 20, box width 100 and plot left 0 give a box
		// from 0 to 100 instead of -30 to 70.
		if (rectLeft < rectAll.left) {
			rectLeft = rectAll.left;
			rectRight = rectLeft + wigth;
		}

		if (rectRight > rectAll.right) {
			rectRight = rectAll.right;
			rectLeft = rectRight - wigth;
		}

		rectBottom = rectAll.bottom - 2;

		rectTop = rectAll.bottom - heigth;

		RectF remarkBgRect = new RectF(rectLeft, rectTop, rectRight, rectBottom);

		canvas.drawLine(x, rectAll.top, x, remarkBgRect.top, mPaintLine);

		mPaintReMarkBg.setColor(Color.WHITE);

		RectF rectValue = new RectF(remarkBgRect.left, remarkBgRect.bottom - heigth, remarkBgRect.right, remarkBgRect.bottom - timeHeght);

		canvas.drawRoundRect(rectValue, 5, 5, mPaintReMarkBg);
		// Each row is a rounded rectangle; the extra 10 px plain strip squares off the corners
		// where the value row meets the time row.
		canvas.drawRect(new RectF(rectValue.left, rectValue.bottom - 10, rectValue.right, rectValue.bottom), mPaintReMarkBg);

		mPaintReMarkBg.setColor(remarkBgTimeColor);
		RectF rectTime = new RectF(remarkBgRect.left, remarkBgRect.bottom - timeHeght, remarkBgRect.right, remarkBgRect.bottom);
		canvas.drawRoundRect(rectTime, 5, 5, mPaintReMarkBg);
		canvas.drawRect(new RectF(rectTime.left, rectTime.top, rectTime.right, rectTime.top + 10), mPaintReMarkBg);

		String afterTime = getAfterTime(mClickPosition);
		// The label spans from this sample to the next one, which works at the last sample too
		// because getAfterTime only does arithmetic on the index.
		String afterTimeNext = getAfterTime(mClickPosition + 1);

		String time = afterTime + "-" + afterTimeNext;

		drawMarkStr(canvas, rectTime, time, mPaintReMarkTime);

		// A zero lower value prints "---"; otherwise the range reads like "92%-97%".
		String dataVlaue = mDataMin[mClickPosition] != 0 ? new StringBuffer()//
				.append(mDataMin[mClickPosition] + "%")//
				.append("-")//
				.append(mDataMax[mClickPosition] + "%").toString() : "---";
		drawMarkStr(canvas, rectValue, dataVlaue, mPaintReMarkValue);

		PointF pointF1 = mPointMaxArr[mClickPosition];
		// Circles mark both series at the selected sample, in whatever color mPaintText was last
		// given.
		canvas.drawCircle(pointF1.x, pointF1.y, 5, mPaintText);
		PointF pointF2 = mPointMinArr[mClickPosition];
		canvas.drawCircle(pointF2.x, pointF2.y, 5, mPaintText);
	}

	/**
	 * Centers the text in the rectangle both ways, using the same font-metric baseline formula as
	 * the no-data text.
	 */
	private void drawMarkStr(Canvas canvas, RectF rect, String str, Paint paint) {
		Paint.FontMetrics fontMetrics = paint.getFontMetrics();
		float top_timetext = fontMetrics.top;
		float bottom_timetext = fontMetrics.bottom;
		float mY = rect.centerY() - (bottom_timetext + top_timetext) / 2;
		float mX = rect.centerX();
		canvas.drawText(str, mX, mY, paint);
	}

	/**
	 * Groups the indices of consecutive nonzero values into runs; e.g. [0,95,96,0,0,94,0] gives
	 * [[1,2],[5]], and an all-zero or empty input gives an empty list.
	 */
	private List<List<Integer>> getListArr(int[] dataCont) {
		List<List<Integer>> listList = new ArrayList<List<Integer>>();
		List<Integer> list = new ArrayList<Integer>();

		for (int i = 0; i < dataCont.length; i++) {
			if (dataCont[i] == 0) {
				if (list.size() != 0) {
					listList.add(list);
				}
				list = new ArrayList<Integer>();
			} else {
				list.add(i);
			}
		}
		if (list.size() != 0) {
			listList.add(list);
		}

		return listList;
	}

	/**
	 * Returns one [before, after] index pair per run of zeros: the last index before the run (0 if
	 * the run starts the data) and the first nonzero index after it; e.g. [95,0,0,96] gives
	 * [[0,3]].
	 */
	private List<int[]> getDashLine(int[] dataCont) {
		List<int[]> listList = new ArrayList<int[]>();
		int[] contPositon = new int[2];
		boolean isZero = false;
		for (int i = 0; i < dataCont.length; i++) {
			if (dataCont[i] == 0) {
				if (!isZero) {
					contPositon = new int[2];
					if (i == 0) {
						contPositon[0] = 0;
					} else {
						contPositon[0] = i - 1;
					}
					isZero = true;
				}
			} else {
				if (isZero) {
					contPositon[1] = i;
					listList.add(contPositon);
				}
				isZero = false;
			}
		}

		// The input must be non-empty, because this check reads the last element. A run that
		// reaches the end is closed here with the last index; e.g. [95,0,0] gives [[0,2]].
		if (dataCont[dataCont.length - 1] == 0) {
			contPositon[1] = dataCont.length - 1;
			listList.add(contPositon);
		}

		return listList;
	}

	/**
	 * Draws a straight dashed line between the two indexed points; at a zero edge the open end is
	 * leveled to the other end's y so the dash stays horizontal, and that change is written into
	 * the shared point.
	 */
	private void drawDashLine(Canvas canvas, int[] is, PointF[] array) {
		PointF startP = array[is[0]];
		PointF endP = array[is[1]];
		if (is[0] == 0 && mDataMax[0] == 0) {
			startP.y = endP.y;
		}

		if (is[1] == MAX_DOT_COUNT - 1 && mDataMax[is[1]] == 0) {
			endP.y = startP.y;
		}

		Logger.t(TAG).i("draw dash line x,y :" + startP.x + "," + startP.y + "-->" + endP.x + "," + endP.y);
		Path pathDashLine = new Path();
		pathDashLine.moveTo(startP.x, startP.y);
		pathDashLine.lineTo(endP.x, endP.y);
		canvas.drawPath(pathDashLine, mPaintDashLine);
	}

	/**
	 * Builds one closed fill shape per run: a run of one sample becomes a thin quad diffDot/6 wide
	 * (2 px when diffDot is 12) from the upper point down to the lower one; longer runs use
	 * getMixPath.
	 */
	private List<Path> getPathList(List<List<Integer>> listList) {
		List<Path> list = new ArrayList<Path>();
		int size = listList.size();
		for (int i = 0; i < size; i++) {
			List<Integer> listTemp = listList.get(i);
			int listInSize = listTemp.size();
			if (listInSize == 1) {
				Integer integer = listTemp.get(0);
				PointF pointF = mPointMaxArr[integer];
				PointF pointF2 = mPointMinArr[integer];
				Path nextPath = new Path();
				nextPath.moveTo(pointF.x, pointF.y);
				nextPath.lineTo(pointF.x + diffDot / 6f, pointF.y);
				nextPath.lineTo(pointF.x + diffDot / 6f, pointF2.y);
				nextPath.lineTo(pointF2.x, pointF2.y);
				nextPath.close();
				list.add(nextPath);
			} else {
				PointF[] pointMaxF = new PointF[listInSize];
				PointF[] pointMinF = new PointF[listInSize];
				for (int j = 0; j < listInSize; j++) {
					Integer integer = listTemp.get(j);
					PointF pointF = mPointMaxArr[integer];
					pointMaxF[j] = pointF;
					PointF pointF2 = mPointMinArr[integer];
					pointMinF[j] = pointF2;
				}

				Path nextPath = getMixPath(pointMinF, pointMaxF);
				list.add(nextPath);
			}
		}
		return list;
	}

	/**
	 * Builds the outline paths, two per run (lower and upper polylines); a single-sample run
	 * instead gets two short horizontal ticks diffDot/6 long, matching the fill width.
	 */
	private List<Path> getPathLineList(List<List<Integer>> listList) {
		List<Path> list = new ArrayList<Path>();
		int size = listList.size();
		for (int i = 0; i < size; i++) {
			List<Integer> listTemp = listList.get(i);
			int listInSize = listTemp.size();
			if (listInSize == 1) {
				Integer integer = listTemp.get(0);
				PointF pointF = mPointMaxArr[integer];
				PointF pointF2 = mPointMinArr[integer];

				Path next1Path = new Path();
				next1Path.moveTo(pointF.x, pointF.y);
				next1Path.lineTo(pointF.x + diffDot / 6f, pointF.y);
				list.add(next1Path);

				Path next2Path = new Path();
				next2Path.moveTo(pointF2.x, pointF2.y);
				next2Path.lineTo(pointF2.x + diffDot / 6f, pointF2.y);

				list.add(next2Path);

			} else {
				PointF[] pointMaxF = new PointF[listInSize];
				PointF[] pointMinF = new PointF[listInSize];
				for (int j = 0; j < listInSize; j++) {
					Integer integer = listTemp.get(j);
					PointF pointF = mPointMaxArr[integer];
					pointMaxF[j] = pointF;
					PointF pointF2 = mPointMinArr[integer];
					pointMinF[j] = pointF2;
				}

				Path path1 = new Path();
				path1.reset();
				path1.moveTo(pointMinF[0].x, pointMinF[0].y);

				for (int j = 1; j < pointMinF.length; j++) {
					PointF pointP = pointMinF[j];
					path1.lineTo(pointP.x, pointP.y);
				}
				list.add(path1);

				Path nextPath = new Path();
				nextPath.reset();
				nextPath.moveTo(pointMaxF[0].x, pointMaxF[0].y);
				for (int j = 1; j < pointMaxF.length; j++) {
					PointF pointP = pointMaxF[j];
					nextPath.lineTo(pointP.x, pointP.y);
				}
				list.add(nextPath);
			}
		}
		return list;
	}

	/**
	 * 获取两条点集合为边界的轮廓
	 * 
	 * @param pointMinF
	 * @param pointMaxF
	 * @return
	 */
	private Path getMixPath(PointF[] pointMinF, PointF[] pointMaxF) {

		Path path1 = new Path();
		path1.reset();
		PointF p1 = pointMinF[0];
		path1.moveTo(p1.x, p1.y);
		for (int i = 1; i < pointMinF.length; i++) {
			PointF p = pointMinF[i];
			path1.lineTo(p.x, p.y);
		}

		for (int i = pointMaxF.length; i > 0; i--) {
			PointF p = pointMaxF[i - 1];
			path1.lineTo(p.x, p.y);
		}

		path1.close();
		return path1;
	}

	/**
	 * 获取三次贝塞尔曲线
	 * 
	 * @param pointF
	 * @return
	 */
	private Path getCubicLinePath(PointF[] pointF) {

		Path path = new Path();
		path.reset();
		for (int i = 0; i < pointF.length; i++) {
			PointF p = pointF[i];

			if (i != pointF.length - 1) {
				PointF pNext = pointF[i + 1];
				if (pNext != null) {
					float firstPointx = (p.x + pNext.x) / 2;
					PointF conPoint1 = new PointF();
					PointF conPoint2 = new PointF();
					conPoint1.x = firstPointx;
					conPoint1.y = p.y;
					conPoint2.x = firstPointx;
					conPoint2.y = pNext.y;

					if (i == 0) {
						path.moveTo(p.x, p.y);
					}
					path.cubicTo(conPoint1.x, conPoint1.y, conPoint2.x, conPoint2.y, pNext.x, pNext.y);
				}
			}
		}
		return path;
	}

	/**
	 * Same geometry as getPathLineList, returned as lists of copied points rather than paths.
	 */
	private List<List<PointF>> getLineList(List<List<Integer>> listList) {
		List<List<PointF>> list = new ArrayList<List<PointF>>();
		int size = listList.size();
		for (int i = 0; i < size; i++) {
			List<Integer> listTemp = listList.get(i);
			int listInSize = listTemp.size();
			if (listInSize == 1) {
				Integer integer = listTemp.get(0);
				PointF pointF = mPointMaxArr[integer];
				PointF pointF2 = mPointMinArr[integer];

				List<PointF> pointPList = new ArrayList<PointF>();
				pointPList.add(new PointF(pointF.x, pointF.y));
				pointPList.add(new PointF(pointF.x + diffDot / 6f, pointF.y));
				list.add(pointPList);

				List<PointF> pointPList2 = new ArrayList<PointF>();
				pointPList2.add(new PointF(pointF2.x, pointF2.y));
				pointPList2.add(new PointF(pointF2.x + diffDot / 6f, pointF2.y));
				list.add(pointPList2);

			} else {
				PointF[] pointMaxF = new PointF[listInSize];
				PointF[] pointMinF = new PointF[listInSize];
				for (int j = 0; j < listInSize; j++) {
					Integer integer = listTemp.get(j);
					PointF pointF = mPointMaxArr[integer];
					pointMaxF[j] = pointF;
					PointF pointF2 = mPointMinArr[integer];
					pointMinF[j] = pointF2;
				}

				List<PointF> pointList = new ArrayList<PointF>();
				for (int j = 0; j < pointMinF.length; j++) {
					PointF pointF = pointMinF[j];
					pointList.add(new PointF(pointF.x, pointF.y));
				}
				list.add(pointList);

				List<PointF> pointList2 = new ArrayList<PointF>();
				for (int j = 0; j < pointMaxF.length; j++) {
					PointF pointF = pointMaxF[j];
					pointList2.add(new PointF(pointF.x, pointF.y));
				}
				list.add(pointList2);
			}
		}
		return list;
	}

	/**
	 * The value is truncated to an int before drawing, so the scale labels never show decimals.
	 */
	private void drawStr(Canvas canvas, RectF rect, float value, Paint paint) {
		String str = String.valueOf((int) value);

		Paint.FontMetrics fontMetrics = paint.getFontMetrics();
		float top_timetext = fontMetrics.top;
		float bottom_timetext = fontMetrics.bottom;
		float mY = rect.centerY() - (bottom_timetext + top_timetext) / 2;
		float mX = rect.centerX();
		canvas.drawText(str, mX, mY, paint);
	}

	private void drawStr(Canvas canvas, RectF rect, String str, Paint paint) {
		Paint.FontMetrics fontMetrics = paint.getFontMetrics();
		float top_timetext = fontMetrics.top;
		float bottom_timetext = fontMetrics.bottom;
		float mY = rect.centerY() - (bottom_timetext + top_timetext) / 2;
		float mX = rect.centerX();
		canvas.drawText(str, mX, mY, paint);
	}

	/**
	 * In all-day mode, normal view splits the strip into 9 cells: even cells hold the 6-hour
	 * labels at 20 px and odd cells hold dots at dotTextSize. Otherwise it draws 8 hourly cells.
	 * The text size on the passed paint is left changed afterwards.
	 */
	private void drawTime(Canvas canvas, RectF rect2, Paint mPaintText) {
		if (AppSPUtil.isAllDaySPO2()) {
			if (isHomeView) {
				SportBarView.drawBottomTimeScale(canvas, mWidth, mHeight, mPaintText, is24Hour);
				return;
			}
			float timePice = rect2.width() / 9;
			for (int i = 0; i < 9; i++) {
				RectF rectTime = new RectF(rect2.left + i * timePice, //
						rect2.top, //
						rect2.left + (i + 1) * timePice, //
						rect2.bottom);

				if (i % 2 == 0) {
					mPaintText.setTextSize(20);
				} else {
					mPaintText.setTextSize(dotTextSize);
				}

				drawStr(canvas, rectTime, getTime24(i), mPaintText);
			}
			return;
		}
		float timePice = rect2.width() / 8;

		for (int i = 0; i < 8; i++) {
			RectF rectTime = new RectF(rect2.left + i * timePice, //
					rect2.top, //
					rect2.left + (i + 1) * timePice, //
					rect2.bottom);

			drawStr(canvas, rectTime, getTime(i, is24Hour), mPaintText);
		}
	}

	/**
	 * MIN is drawn at the bottom and MAX at the top in white; MIDDLE gets its own fixed color at
	 * the plot's vertical center.
	 */
	private void drawLeftValue(Canvas canvas) {
		if (isHomeView) {
			return;
		}
		mPaintText.setTextSize(textSize);
		mPaintText.setColor(Color.WHITE);
		drawStr(canvas, mMinRect, MIN, mPaintText);
		drawStr(canvas, mMaxRect, MAX, mPaintText);
		mPaintText.setColor(Color.parseColor("#FF5A61"));
		drawStr(canvas, mMiddleRect, MIDDLE, mPaintText);
	}

	/**
	 * Maps the 9 all-day cells: even indices are 6-hour marks from start to end of day, and odd
	 * indices are dot separators.
	 */
	private String getTime24(int i) {
		switch (i) {
		case 0:
			return is24Hour ? "00:00" : "12:00AM";
		case 1:
			return "●";
		case 2:
			return is24Hour ? "06:00" : "06:00AM";
		case 3:
			return "●";
		case 4:
			return is24Hour ? "12:00" : "12:00PM";
		case 5:
			return "●";
		case 6:
			return is24Hour ? "18:00" : "06:00PM";
		case 7:
			return "●";
		case 8:
			return is24Hour ? "24:00" : "12:00AM";
		default:
			return "●";
		}
	}

	/**
	 * Hour labels for the 8 cells of the short chart, 00:00 through 07:00; any other index gives
	 * "--:--".
	 */
	private String getTime(int i, boolean is24Hour) {
		switch (i) {
		case 0:
			return is24Hour ? "00:00" : "12:00AM";
		case 1:
			return is24Hour ? "01:00" : "01:00AM";
		case 2:
			return is24Hour ? "02:00" : "02:00AM";
		case 3:
			return is24Hour ? "03:00" : "03:00AM";
		case 4:
			return is24Hour ? "04:00" : "04:00AM";
		case 5:
			return is24Hour ? "05:00" : "05:00AM";
		case 6:
			return is24Hour ? "06:00" : "06:00AM";
		case 7:
			return is24Hour ? "07:00" : "07:00AM";
		default:
			return "--:--";
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		return super.dispatchTouchEvent(event);
	}

	/**
	 * Home view returns false so touches pass to the parent. Touches outside the plot's x range
	 * are consumed but change nothing; down, move and up inside it all move the marker to the
	 * nearest sample.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (isHomeView) {
			return false;
		}
		int action = event.getAction();

		rawX = event.getX();

		if (rawX < mDataRect.left || rawX > mDataRect.right) {
			return true;
		}

		switch (action) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			if (mDataMax != null && mDataMax.length > 0) {

				int touchPosition = getTouchPosition(rawX);
				Logger.t(TAG).i("touchPosition=" + touchPosition);
				setMarkerView(touchPosition);
			}

			break;

		default:
			break;
		}
		return true;
	}

	/**
	 * Adds 10 minutes per sample (30 in all-day mode) to the start time; e.g. a 22:00 start and
	 * index 5 in short mode give 1320 + 50 = 1370 minutes, i.e. "22:50".
	 */
	private String getAfterTime(int clickPosition) {
		if (mStartTimeBean == null) {
			return "00:00";
		}
		int startTime = mStartTimeBean.getHour() * 60 + mStartTimeBean.getMinute();

		boolean allDaySPO2 = AppSPUtil.isAllDaySPO2();
		int positionTime = clickPosition * 10 * (allDaySPO2 ? 3 : 1);

		int temTime = startTime + positionTime;
		int temHour = temTime / 60;
		int temMinute = temTime - temHour * 60;
		String string = getTwo(temHour) + ":" + getTwo(temMinute);
		return string;
	}

	/**
	 * Finds the gap that strictly contains x and picks the closer end, with ties going left; e.g.
	 * points at 100 and 110 and x = 106 give the right-hand index. An x exactly on a point falls
	 * back to 0, and no points yet gives -1.
	 */
	private int getTouchPosition(float rawX) {
		if (mPointMaxArr == null) {
			return -1;
		}
		int markerPosition = 0;

		for (int i = 0; i < mPointMaxArr.length - 1; i++) {
			PointF ptLeftF = mPointMaxArr[i];
			PointF ptRightF = mPointMaxArr[i + 1];
			if (rawX > ptLeftF.x && rawX < ptRightF.x) {
				if (rawX - ptLeftF.x > ptRightF.x - rawX) {
					markerPosition = i + 1;
				} else {
					markerPosition = i;
				}
				break;
			}
		}

		return markerPosition;
	}

	/**
	 * Any index other than -1 must be valid for the current point arrays, because drawMarkView
	 * indexes them without checks.
	 */
	public void setMarkerView(int position) {
		mClickPosition = position;
		this.invalidate();
	}

	/**
	 * data[0] is the lower series, data[1] the upper series and data[2] the flags; all three are
	 * read up to the upper series' length. Passing null hides the chart but keeps the old lower
	 * and flag arrays.
	 */
	public void updateVlaue(TimeBean timeBean, int[][] data) {
		is24Hour = DateFormat.is24HourFormat(mContext);
		mClickPosition = -1;
		this.mStartTimeBean = timeBean;
		if (data == null) {
			mDataMax = null;
		} else {
			mDataMin = data[0];
			mDataMax = data[1];
			mDataBreathBreak = data[2];
			MAX_DOT_COUNT = mDataMax.length;
			Logger.t(TAG).i("MAX_DOT_COUNT:" + MAX_DOT_COUNT);
			// Before the first measure the plot rectangle does not exist yet; onMeasure computes
			// the spacing from this count later.
			if (mDataRect != null) {
				diffDot = mDataRect.width() / (MAX_DOT_COUNT - 1);
			}
		}

		Logger.t(TAG).i("mDataMin:" + Arrays.toString(mDataMin));
		Logger.t(TAG).i("mDataMax:" + Arrays.toString(mDataMax));

		invalidate();
	}

	/**
	 * Pads to two digits for the marker's time labels; 7 becomes "07".
	 */
	private String getTwo(int v) {
		if (v < 10) {
			return "0" + v;
		}
		return String.valueOf(v);
	}

	/**
	 * pointFinal must hold at least three values: MIN, MIDDLE, MAX. invalidate does not
	 * re-measure, so the two colors only reach the paints at the next onMeasure; call this before
	 * layout.
	 */
	public void initProperty(int[] pointFinal, String noData, boolean isHome, int lineC, int pathC) {
		MIN = pointFinal[0];
		MIDDLE = pointFinal[1];
		MAX = pointFinal[2];

		mStringNoData = noData;

		lineColor = lineC;
		pathColor = pathC;

		isHomeView = isHome;

		invalidate();
	}

	/**
	 * x starts at the plot's left edge and steps by diffDot; data must hold at least MAX_DOT_COUNT
	 * entries.
	 */
	private PointF[] getPointF(int[] data) {
		PointF[] pointF = new PointF[MAX_DOT_COUNT];
		float pointY;
		float poinX;
		for (int i = 0; i < pointF.length; i++) {
			poinX = mDataRect.left + diffDot * i;
			pointY = getPointY(data[i]);
			pointF[i] = new PointF(poinX, pointY);
		}
		return pointF;
	}

	/**
	 * Piecewise linear mapping; e.g. with MIN 70, MIDDLE 90, MAX 100 and a plot from y 10 to 210,
	 * 95 maps to 110 - 100 * 0.5 = 60, 80 maps to 210 - 100 * 0.5 = 160, and 90 maps to the center
	 * at 110.
	 */
	private float getPointY(int mDataMin2) {
		if (mDataMin2 > MIDDLE) {
			return getPointYMiddleUp(mDataMin2);
		} else {
			return getPointYMiddleLow(mDataMin2);
		}
	}

	private float getPointYMiddleUp(int mDataMin2) {
		// Values above MAX are clamped so the line never leaves the top of the plot.
		int min2 = mDataMin2 >= MAX ? MAX : mDataMin2;
		double per = (min2 - MIDDLE) * 1f / (MAX - MIDDLE);

		return (float) (mDataRect.centerY() - mDataRect.height() / 2f * per);
	}

	private float getPointYMiddleLow(int mDataMin2) {
		// Values at or below MIN, zeros included, clamp to the plot bottom.
		int min2 = mDataMin2 <= MIN ? MIN : mDataMin2;
		double per = (min2 - MIN) * 1f / (MIDDLE - MIN);

		return (float) (mDataRect.bottom - mDataRect.height() / 2f * per);
	}
}
