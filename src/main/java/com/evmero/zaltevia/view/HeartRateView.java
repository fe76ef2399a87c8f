/*
 * Draws heart-rate values as dots joined by lines across 48 evenly spaced slots, with a shaded
 * block behind the first 17 slots and a 00:00–23:59 time axis along the bottom. setHeartData
 * stores the array and the 12/24-hour choice, then redraws. onMeasure derives the slot widths and
 * plot height from the view size, and onDraw uses them to draw the block, the trace and the
 * labels, or a centred message when there is no data. Values between 30 and 240 bpm map linearly
 * onto the plot height.
 */
package com.evmero.zaltevia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.sql.SqlHelperFunctions;
import com.evmero.zaltevia.util.BaseUtil;

public class HeartRateView extends View {

	private static final String TAG = "HeartRateView";

	private float mBarWidth = 10;// 条的每个宽度
	private float mBarMaginLeft = 10;// 条的间隙
	/**
	 * Recomputed in onMeasure as the plot height left after the margins and the label row.
	 */
	private float mBarMaxHeight = 150;// 条的最大高度
	private float mBarMaginTop = 10;// 条到上边缘的高度

	private float mTextHeight = 15;
    private float mCirlceTextRaduis = 5;
    private float mCirlceHeartRaduis = 7;

    /**
     * Fixed slot count; onMeasure splits the width into this many slots.
     */
    private int mBarCount = 48;//条数


	//最大值是240
	private static final int MAX_VALUE = 240;
	private static final int MIN_VALUE = 30;
	/**
	 * Running maximum across every setHeartData call; it is never reset.
	 */
	private int mHeartMaxValue=0;

	private float mWidth;
	private float mHeight;

	private Paint mLinePiant;
	private Paint mTextPaint;
	private Paint mCirclePaint;
	private Paint mNullDataPaint;
	private Paint mBlockNightPaint;

	private int[] mHeartArray;



	/**
	 * Scales how many slots are drawn and how far down; it stays 1 here, so every point is drawn
	 * at its full position.
	 */
	private float mHeartProgress = 1;//用于动画效果
    private boolean mModelIs24;
    
    Context mContext;
    public HeartRateView(Context context) {
		this(context, null);
	}

	public HeartRateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext=context;
		initPiant();
	}

	private void drawNightBlock(Canvas canvas) {
		float startimeX = 0;

		// Spans the first 17 bars and the 16 gaps between them, from the top to the plot bottom.
		float stopimeX = mBarWidth * 17.0f + mBarMaginLeft * 16.0f;

		float startimeY = 0;
		float stopimeY = mBarMaxHeight + mBarMaginTop;
		RectF rectF = new RectF(startimeX, startimeY, stopimeX, stopimeY);
		canvas.drawRect(rectF, mBlockNightPaint);
	}

	private void drawLine(Canvas canvas, int barCount) {

		int mCountTemp = 0;
		float startX=0, startY=0;
		// Loops over all 48 slots but reads only the first barCount × mHeartProgress entries. Zero
		// values are skipped, and each drawn dot is joined to the previous non-zero one, bridging
		// any gaps.
		for (int i = 0; i < mBarCount; i++) {
			if (i < barCount * mHeartProgress) {//用于动画效果
				float value = getMaginTop(mHeartArray[i]);
				
				if (mHeartArray[i] !=0 ) {
					// x is the slot start plus the radius; y is the value's offset plus the top
					// margin, raised by the radius so the dot sits above that point.
					canvas.drawCircle(i*(mBarWidth+mBarMaginLeft)+mCirlceHeartRaduis, (value + mBarMaginTop-mCirlceHeartRaduis)*mHeartProgress, mCirlceHeartRaduis, mCirclePaint);
					mCountTemp++;
					if (mCountTemp==1) {
						startX = i * (mBarWidth+mBarMaginLeft)+mCirlceHeartRaduis;
						startY = (value + mBarMaginTop-mCirlceHeartRaduis)*mHeartProgress;
					}else if(mCountTemp>1) {
						canvas.drawLine(startX, startY, i * (mBarWidth+mBarMaginLeft)+mCirlceHeartRaduis, (value + mBarMaginTop-mCirlceHeartRaduis)*mHeartProgress, mLinePiant);
						startX = i * (mBarWidth+mBarMaginLeft)+mCirlceHeartRaduis;
						startY = (value + mBarMaginTop-mCirlceHeartRaduis)*mHeartProgress;
					}
				}
			}
		}
	}



	private void drawText(Canvas canvas) {
		String[] mTimeStringTemp = mTimeString;
		String textStr="00:00";

		if (!mModelIs24) {
			mTimeStringTemp=mTimeStringFormat;
			textStr="00:00AM";
		}

		// The sample label's width spaces nine positions at (width − label width)/8, so the last
		// label still fits. Even positions get labels; odd positions get a dot centred where a
		// label would be.
		Rect rect = new Rect();
		mTextPaint.getTextBounds(textStr, 0, textStr.length(), rect);
		for (int i = 0; i < 9; i++) {	
			if (i == 0) {			
				canvas.drawText(mTimeStringTemp[0], i*(mWidth-rect.width())/8,  mHeight - mTextHeight + rect.height()/2, mTextPaint);
			} else if (i == 8) {
				// The end label is shifted left by one dot diameter.
				canvas.drawText(mTimeStringTemp[1], i*(mWidth-rect.width())/8-mCirlceTextRaduis*2,  mHeight - mTextHeight + rect.height()/2, mTextPaint);
			} else if (i == 2) {
				canvas.drawText(mTimeStringTemp[2], i*(mWidth-rect.width())/8,  mHeight - mTextHeight + rect.height()/2, mTextPaint);
			} else if (i == 4) {
				canvas.drawText(mTimeStringTemp[3], i*(mWidth-rect.width())/8,  mHeight - mTextHeight + rect.height()/2, mTextPaint);
			} else if (i == 6) {
				canvas.drawText(mTimeStringTemp[4], i*(mWidth-rect.width())/8,  mHeight - mTextHeight + rect.height()/2, mTextPaint);
			} else if (i == 1) {
				// The first dot sits 5px left of where the general formula below would place it.
				canvas.drawCircle((mWidth-rect.width())/8-5+rect.width()/2, mHeight - mTextHeight,  mCirlceTextRaduis, mTextPaint);
			}else {
				canvas.drawCircle(rect.width()/2+(mWidth-rect.width())/8*i, mHeight - mTextHeight,  mCirlceTextRaduis, mTextPaint);
			}
		}

	}

	private float getMaginTop(float heartValue) {
		// Values at or above 240 clamp to the top, and values at or below 30 clamp to the bottom.
		if (heartValue >= MAX_VALUE) {
			return 0;
		}else if (heartValue <= MIN_VALUE) {
			return mBarMaxHeight;
		} else {
			
			// For example, 135 bpm with a 150px max height gives 150 − (135 − 30) / 210 × 150 = 75px
			// from the top.
			return mBarMaxHeight - ((heartValue - MIN_VALUE) / (MAX_VALUE - MIN_VALUE) * mBarMaxHeight);
		}
	}
	private String[] mTimeString = { "00:00", "23:59", "06:00", "12:00", "18:00" };
	private String[] mTimeStringFormat = { "12:00AM", "11:59PM", "06:00AM", "12:00PM", "06:00PM" };

	/**
	 * Keeps the caller's array reference; null or empty clears it, so onDraw shows the no-data
	 * message.
	 */
	public void setHeartData(int [] rateArray, boolean modelIs24){
		
		mHeartArray=null;
		if(rateArray!=null&&rateArray.length!=0){
			mHeartArray = rateArray;
			
			for (int i = 0; i < rateArray.length; i++) {
				if (rateArray[i]>mHeartMaxValue) {
					mHeartMaxValue=rateArray[i];
				}
			}
		}
        mModelIs24=modelIs24;
		invalidate();
	}
	
	/**
	 * The line gets the connected colour; dots, labels and the no-data text get the other colour.
	 */
	public void setPaintColor(int noConnectedColor,int connectedColor) {
		mLinePiant.setColor(connectedColor);
		mNullDataPaint.setColor(noConnectedColor);
		mCirclePaint.setColor(noConnectedColor);
		mTextPaint.setColor(noConnectedColor);
	}
	public void setLinePiantColor(int lineColor) {
		mLinePiant.setColor(lineColor);
	}
	public void setCirclePaintColor(int nullColor) {
		mNullDataPaint.setColor(nullColor);
		mCirclePaint.setColor(nullColor);
		mTextPaint.setColor(nullColor);
	}
	/**
	 * 画曲线的样式
	 */
	private void initPiant() {
		// The line starts with the connected colour and the other paints with the unconnected one,
		// matching setPaintColor.
		int noConnectedColor= getResources().getColor(R.color.app_color_helper_three);
		int connectedColor=getResources().getColor(R.color.app_color_helper_three_40);
		int nullColor=getResources().getColor(R.color.fragment_home_heart_night);

		mLinePiant = new Paint();
		mLinePiant.setColor(connectedColor);
		mLinePiant.setStrokeCap(Paint.Cap.ROUND);
		mLinePiant.setStrokeWidth(7);
		
		
		mTextPaint = SqlHelperFunctions.createAntiAliasPaint(mLinePiant, true);
		mTextPaint.setColor(noConnectedColor);
		mTextPaint.setStyle(Paint.Style.FILL);
		mTextPaint.setStrokeWidth(2);
		mTextPaint.setTextSize(20);
		
		mCirclePaint = SqlHelperFunctions.createAntiAliasPaint(mTextPaint, true);
		mCirclePaint.setColor(noConnectedColor);
		mCirclePaint.setStrokeCap(Paint.Cap.ROUND);
		mCirclePaint.setStyle(Paint.Style.FILL);
		mCirclePaint.setStrokeWidth(5);
		//夜晚颜色
		mBlockNightPaint = SqlHelperFunctions.createAntiAliasPaint(mCirclePaint, true);
		mBlockNightPaint.setColor(nullColor);
		mBlockNightPaint.setStrokeCap(Paint.Cap.ROUND);
		mBlockNightPaint.setStrokeWidth(15);

		//没有数据
		mNullDataPaint = SqlHelperFunctions.createAntiAliasPaint(mBlockNightPaint, true);
		mNullDataPaint.setColor(noConnectedColor);
		mNullDataPaint.setStyle(Paint.Style.FILL);
		mNullDataPaint.setStrokeWidth(15);
		mNullDataPaint.setTextSize(BaseUtil.spToPx(mContext));
		mNullDataPaint.setAntiAlias(true);
		

	}

	@Override
	public void onDraw(Canvas canvas) {
		// With no data, only the centred message is drawn.
		if (mHeartArray == null || mHeartArray.length == 0) {
			drawNoData(canvas);
			return;
		}

		int length = mHeartArray.length;
		drawNightBlock(canvas);
		drawLine(canvas, length);
		drawText(canvas);
		
	}

	public void drawNoData(Canvas canvas) {
		String noData=getContext().getString(R.string.ai_dashboard_message_no_data);
		Rect rect=new Rect();
		mNullDataPaint.getTextBounds(noData, 0, noData.length(), rect);
		float startX = (mWidth - rect.width()) / 2;
		// startY is the text baseline, so the message sits a little above the vertical centre.
		float startY = (mHeight - rect.height()) / 2;
		canvas.drawText(noData, startX, startY, mNullDataPaint);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		mWidth = MeasureSpec.getSize(widthMeasureSpec);
		mHeight = MeasureSpec.getSize(heightMeasureSpec);

		// Each slot is width/48, split two thirds bar and one third gap: 960px gives 20px slots,
		// 13.3px bars and 6.7px gaps.
		mBarWidth = mWidth / mBarCount / 3 * 2;// 有间隙偏多

		mBarMaginLeft = mWidth / mBarCount / 3;//有间隙偏少

		// The plot height subtracts the top margin twice and the label row: 200px tall gives 200 −
		// 20 − 15 = 165px.
		mBarMaxHeight = mHeight - mBarMaginTop * 2 - mTextHeight;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		return super.onTouchEvent(event);
	}

}
