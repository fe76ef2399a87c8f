/*
 * Draws a sleep record as a row of equal-width bars, one per character of a curve string, with an
 * optional draggable time cursor over it. setSleepCurve supplies the string and reapplies skin
 * colours; its three-argument form also takes a start minute and clock format and turns on touch
 * handling. setSleepProgress scales all bar heights, for example during an animation. onMeasure
 * stores the size, and onDraw either prints a no-data message or calls drawSleepBlock, which also
 * sets the column width and cursor bounds that touch handling and drawLine later read.
 */
package com.evmero.zaltevia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.util.BaseUtil;
import solid.ren.skinlibrary.utils.SkinResourcesUtils;

public class SleepCustomView extends View {
	private static final String TAG = "SleepCustomView";
	Paint mPaintLow, mPaintDeep, mPaintWakeup;
	Paint mPaintLine;
	private float mWidth;
	private float mHeight;
	RectF mRectf;
	/**
	 * Set only by the three-argument setSleepCurve; while false, touches go to View and no cursor
	 * is drawn.
	 */
	private boolean isCatchClick = false;
	String mSleepCurve = "";
	/**
	 * Multiplier on every bar height: 0 draws nothing and 1 draws full heights.
	 */
	private float mSleepProgress;
	private int colorDeep;
	private int colorSlow;
	private int colorWakeup;
	private int colorNull;
	private Paint mNullDataPaint;
	/**
	 * Width of one column, mWidth divided by the curve length.
	 */
	private float indiv;
	/**
	 * These hold this instance's clamping bounds, set when it draws.
	 */
	private float X_MIN;
	private float X_MAX;
	Context mContext;// 上下文
	/**
	 * Minute of the first column, added to the cursor's offset to build its time label.
	 */
	int startTime = 0;
	boolean is24Model = true;
	/**
	 * True from the first touch after a new curve is set until the next setSleepCurve.
	 */
	private boolean isShowLine = false;

	public SleepCustomView(Context context) {
		this(context, null);
	}

	public SleepCustomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		initPaint();
	}

	private void setPaintColor() {
		colorDeep = getResources().getColor(R.color.fragment_home_sleep_deep);
		colorSlow = getResources().getColor(R.color.fragment_home_sleep_slow);
		colorWakeup = getResources().getColor(
				R.color.fragment_home_sleep_wakeup);
		colorNull = getResources().getColor(R.color.app_color_helper_two);
		mPaintLow.setColor(colorSlow);
		mPaintDeep.setColor(colorDeep);
		mPaintWakeup.setColor(colorWakeup);
		mNullDataPaint.setColor(colorNull);
	}

	/**
	 * Reads the state colours from the active skin, so a theme change shows up on the next
	 * setSleepCurve; the no-data colour stays on the app's own resource.
	 */
	private void setPaintSkinColor() {
		colorDeep = SkinResourcesUtils.getColor(R.color.fragment_home_sleep_deep);
		colorSlow = SkinResourcesUtils.getColor(R.color.fragment_home_sleep_slow);
		colorWakeup = SkinResourcesUtils.getColor(R.color.fragment_home_sleep_wakeup);
		colorNull = getResources().getColor(R.color.app_color_helper_two);
		mPaintLow.setColor(colorSlow);
		mPaintDeep.setColor(colorDeep);
		mPaintWakeup.setColor(colorWakeup);
		mNullDataPaint.setColor(colorNull);
	}

	private void initPaint() {

		mPaintLow = new Paint();
		mPaintLow.setAntiAlias(false);
		mPaintLow.setStyle(Paint.Style.FILL);
		mPaintLow.setStrokeWidth(1);

		mPaintDeep = new Paint();
		mPaintDeep.setAntiAlias(false);
		mPaintDeep.setStyle(Paint.Style.FILL);

		mPaintWakeup = new Paint();
		mPaintWakeup.setAntiAlias(false);
		mPaintWakeup.setStyle(Paint.Style.FILL);

		mPaintLine = new Paint();
		mPaintLine.setAntiAlias(true);
		mPaintLine.setStrokeWidth(5);
		mPaintLine.setTextSize(30);
		mPaintLine.setColor(Color.WHITE);

		colorNull = getResources().getColor(R.color.app_color_helper_two);
		mNullDataPaint = new Paint();
		mNullDataPaint.setStyle(Paint.Style.FILL);
		mNullDataPaint.setStrokeWidth(15);
		mNullDataPaint.setTextSize(BaseUtil.spToPx(mContext));
		mNullDataPaint.setAntiAlias(true);
		mNullDataPaint.setColor(colorNull);

	}

	/**
	 * Draws the no-data text centered when there is no sleep curve
	 * 
	 * @param canvas
	 */
	public void drawNodata(Canvas canvas) {
		String content = getContext().getString(
				R.string.ai_dashboard_message_no_data);
		Rect bounds = new Rect();
		mNullDataPaint.getTextBounds(content, 0, content.length(), bounds);
		// This value is used as the text baseline, so the text's bottom edge, not its top, lands
		// at (mHeight - text height) / 2.
		float top = (mHeight - bounds.height()) / 2.0F;
		float left = (mWidth - bounds.width()) / 2.0F;
		canvas.drawText(content, left, top, mNullDataPaint);
	}

	public void setNullPaintColor(int color) {
		mNullDataPaint.setColor(color);
		invalidate();
	}

	@Override
	public void onDraw(Canvas canvas) {
		// A null or empty curve, including the initial empty string, shows the no-data message
		// instead of bars.
		if (mSleepCurve == null || TextUtils.isEmpty(mSleepCurve)) {
			drawNodata(canvas);
		} else {
			int count = mSleepCurve.length();
			Log.w(TAG, "count=" + count);
			drawSleepBlock(canvas, count);
			if (isCatchClick && isShowLine) {
				drawLine(canvas, count);
			}
		}

	}

	private float Evenx = 0;
	private float Eveny;// y坐标暂时存着用

	private void drawLine(Canvas canvas, int count) {
		// Zero means there has been no touch since the last setSleepCurve, so the cursor starts at
		// the first clamped position, one column in.
		if (Evenx == 0) {
			Evenx = indiv;
		}
		int pos = 0;
		pos = getPosition(Evenx);
		canvas.drawLine(Evenx, 0, Evenx, mHeight, mPaintLine);

		// Each column counts as five minutes and pos is reduced by one; e.g. with indiv 5 and
		// Evenx 5, pos is 1 and the label shows startTime itself.
		int minuteSum = (pos - 1) * 5 + startTime;
		String name = TimeBean.getSleepLineString(minuteSum, is24Model);
		Log.w(TAG, "minuteSum=" + minuteSum + ",name=" + name);
		Rect bounds = new Rect();
		mPaintLine.getTextBounds(name, 0, name.length(), bounds);
		int textheight = bounds.height();
		// The label goes right of the cursor in the left half and left of it in the right half, so
		// it stays inside the view.
		if (pos < count / 2) {
			mPaintLine.setTextAlign(Paint.Align.LEFT);
			// Centres the label vertically in the top sixth of the view; textheight / 2 is integer
			// division.
			canvas.drawText(name, 0, name.length(), Evenx + 10, (mHeight / 6)
					/ 2 + textheight / 2, mPaintLine);
		} else {
			mPaintLine.setTextAlign(Paint.Align.RIGHT);
			canvas.drawText(name, 0, name.length(), Evenx - 10, (mHeight / 6)
					/ 2 + textheight / 2, mPaintLine);
		}

	}

	/**
	 * '1' deep sleep, '0' light sleep, '2' awake
	 * 
	 * @param canvas
	 */
	private void drawSleepBlock(Canvas canvas, int count) {
		// Columns tile the full width, e.g. 480 px and 96 characters give indiv 5, X_MIN 5 and
		// X_MAX 475.
		indiv = mWidth / count;
		X_MIN = indiv;
		X_MAX = mWidth - X_MIN;

		for (int i = 0; i < count; i++) {
			char state = mSleepCurve.charAt(i);
			mRectf = new RectF(i * indiv, 0, (i + 1) * indiv, mHeight);
			// Bars grow upward from the bottom, with height set by state: with mHeight 120 and
			// progress 1, '1' fills 60 px (half), '0' fills 100 px (five sixths) and '2' the full
			// 120. Any other character leaves its column empty.
			if (state == '1') {
				canvas.drawRect(mRectf.left,
						mRectf.bottom - (mRectf.bottom - (mHeight / 2 + mRectf.top))
								* mSleepProgress, mRectf.right, mRectf.bottom, mPaintDeep);
			} else if (state == '0') {
				canvas.drawRect(mRectf.left, mRectf.bottom
						- (mRectf.bottom - (mHeight / 6 + mRectf.top)) * mSleepProgress,
						mRectf.right, mRectf.bottom, mPaintLow);
			} else if (state == '2') {
				canvas.drawRect(mRectf.left,
						mRectf.bottom - (mRectf.bottom - mRectf.top) * mSleepProgress,
						mRectf.right, mRectf.bottom, mPaintWakeup);
			}

		}
	}

	/**
	 * 根据x值得到在数组的哪个位置
	 */
	public int getPosition(float pos) {
		int position = 0;
		// Truncates toward zero, so any x inside a column maps to that column's index.
		position = (int) (pos / indiv);
		Log.w(TAG, "x=" + pos + ",indiv=" + indiv + ",position=" + position);
		return position;

	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		MeasureSpec.getSize(widthMeasureSpec);

		// Takes the raw spec sizes, which drawing then uses for column width and bar height.
		mWidth = MeasureSpec.getSize(widthMeasureSpec);
		mHeight = MeasureSpec.getSize(heightMeasureSpec);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Log.w(TAG, "onTouchEvent");
		isShowLine = true;
		int action = event.getAction();
		float x = event.getX();
		float y = event.getY();

		switch (action) {
		case MotionEvent.ACTION_MOVE:
			Log.w(TAG, "Acition_Move");
			getEventX(event);
			break;
		case MotionEvent.ACTION_DOWN:
			Log.w(TAG, "Acition_down");
			Log.w(TAG, "Acition_Move");
			getEventX(event);
			break;
		case MotionEvent.ACTION_UP:
			Log.w(TAG, "Acition_up");
			break;
		}
		// Consumes the gesture only when touch handling is on, so this view keeps receiving the
		// following move events.
		if (isCatchClick) {
			return true;
		} else {
			return super.onTouchEvent(event);

		}

	}

	private void getEventX(MotionEvent event) {
		Evenx = event.getX();
		// Keeps the cursor off the first column: any x at or left of X_MIN snaps to X_MIN.
		if (Evenx <= X_MIN) {
			Evenx = X_MIN;
		}
		if (Evenx > X_MAX) {
			// Past X_MAX the cursor sits a sixth of a column into the last column, e.g. 475 + 5/6
			// ≈ 475.8, so getPosition returns the last index and its time is shown.
			Evenx = X_MAX + indiv / 6;// 多加一个点，显示出时间
		}
		Eveny = event.getY();
		invalidate();

	}

	/**
	 * Shows the curve, hides any cursor and resets its position, but does not enable touch
	 * handling itself.
	 */
	public void setSleepCurve(String curve) {
		isShowLine = false;
		Evenx = 0;
		mSleepCurve = curve;
		setPaintSkinColor();
		invalidate();
	}

	/**
	 * Stores the label settings and enables touch handling; the cursor stays hidden until the next
	 * touch.
	 */
	public void setSleepCurve(String curve, int startTime, boolean is24Model) {
		Evenx = 0;
		isShowLine = false;
		isCatchClick = true;
		mSleepCurve = curve;
		this.is24Model = is24Model;
		this.startTime = startTime;
		setPaintSkinColor();
		invalidate();
	}

	public void setSleepProgress(float sleepProgress) {
		this.mSleepProgress = sleepProgress;
		invalidate();
	}

	public float getSleepProgress() {
		return this.mSleepProgress;
	}
}
