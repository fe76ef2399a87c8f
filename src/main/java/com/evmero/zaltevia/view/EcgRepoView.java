/*
 * Draws a stored ECG sample array as a strip of rows on a paper-style grid, each row covering a
 * whole number of seconds at 250 samples per second. setOriginSign stores the samples and requests
 * a layout. onMeasure then runs init, which derives the value range, the square counts, the row
 * count and the per-sample width, and, when data is present, overrides the measured height so
 * every row fits. onDraw uses those fields to draw each row's grid, second ticks and labels, then
 * the waveform as smoothed paths, so they are only meaningful after a measure pass with data set.
 */
package com.evmero.zaltevia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.sql.SqlHelperFunctions;

import java.util.Arrays;

public class EcgRepoView extends View {

	/**
	 * Seconds shown per row; recomputed from the width in getHorBigQutoCount and never below 1.
	 */
	private int HOR_SECOND=1;//界面上横向表示的秒数
	private static final int SAMPLING_RATE=250;//采样率
	/**
	 * Samples per row, HOR_SECOND × SAMPLING_RATE, set in getVerQueenCount.
	 */
	private int mOneHorAllDotCount=1;//一行的所有点数
	Paint mLinePiant;
	/**
	 * Horizontal pixels per sample, chosen so one row of samples spans exactly the view width.
	 */
	private float mOneDotWidth=1;//每个点的宽度
	
	//竖向需要画的条数,超过的话要滑动（特殊）
	private int mVerQueueCount=1;
	
	//心电值最大，最小值，判断要画多少个大格
	private static final int BIGQUTO_VER_VALUE=875;
	/**
	 * Little squares per big square, on both axes.
	 */
	private static final int BPL=5;
	/**
	 * 175 sample units per little square; getRowY divides samples by this same 175.
	 */
	private static final int LITTLE_QUTO_VALUE=BIGQUTO_VER_VALUE/BPL;//每个小格的数值
	private static final int ONESECOND_BIGQUTOCOUNT=5;//每秒占用多少个大格
	/**
	 * Big squares above and below the zero baseline, set by getVerBigQutoCount.
	 */
	private int mCountUpBigQuto=3;
	private int mCountDownBigQuto=1;
	private int mCountHorBigQuto=1;
	/**
	 * Little squares in one row's height, (up + down) × BPL.
	 */
	private int mCountVerLittleQuto=1;
	private int mCountHorLittleQuto=1;
	private int mValueMax=0;//心电最大值
	private int mValueMin=0;//心电最小值
	
	Paint mGridLineBlackPiant;
	Paint mGridLinePiant;
	private float mLittleQutoWidth = 5;//默认每个小格子宽度是5dp
	Paint mTextPaint;
	/**
	 * Converted to pixels in the constructor; sizes the second ticks and the label band under each
	 * row.
	 */
	float textHight=12;//12dp

	private int mScreenWidth=10;
	/**
	 * Vertical gap below each row's grid, 1.5 × the text height, which holds the ticks and second
	 * labels.
	 */
	float diffInBigQuto = 0;
	String mStrSecond = "";
	

	public EcgRepoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
		mContext=context;
		// init resets mLittleQutoWidth to 5dp before each layout because getHorBigQutoCount
		// rescales it.
		mLittleQutoWidth=dp2px(context, mLittleQutoWidth);
		textHight=dp2px(context,textHight);
		diffInBigQuto = textHight * 1.5f;
		
	}
	
	
	
Context mContext;	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();

		// init needs the final width, so it runs here after super has measured.
		mScreenWidth = width;

		init();
	}


	public static int dp2px(Context context, float dp) {
		float density = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to nearest: 5dp at density 2.75 gives 13.75 + 0.5 →
		// 14px.
		int px = (int) (dp * density + 0.5f);
		return px;
	}

	public static int px2dp(Context context, float px) {
		float density = context.getResources().getDisplayMetrics().density;
		int dp = (int) (px / density + 0.5f);
		return dp;
	}

	private void setCustomMeasure() {
		// Height is rows × (grid height + label gap); e.g. 3 rows of 30 squares at 21.6px with a
		// 54px gap give 3 × (648 + 54) = 2106px.
		int count = (int) ((mCountVerLittleQuto*mVerQueueCount*mLittleQutoWidth)+
				diffInBigQuto*mVerQueueCount);
		setMeasuredDimension(mScreenWidth, count);
	}

	private void init() {
		// The steps below depend on their order: the vertical count needs the min and max, and the
		// row count and dot width need HOR_SECOND and the stretched square width.
		if (filterSignals != null && filterSignals.length > 0) {
			
			// Reset first, since getHorBigQutoCount stretches this width to fill the screen and
			// would otherwise start from the previous stretched value.
			mLittleQutoWidth=dp2px(mContext, 5);//每个小格子宽度是5dp
			//获取心电的最大最小值
			getMinMaxValue(filterSignals);
			//根据返回的最大最小值来设置上下比例值,和每个格子的个数
			getVerBigQutoCount();
			//根据屏幕宽度来获取横向需要画多少条竖线
			getHorBigQutoCount();
			//根据心电数字行数以及横向需要画多少条竖线来确定屏幕需要的宽度
			getVerQueenCount();
			//根据总的高度来设置
			setCustomMeasure();
		} else {
			setNullDataView();
		}

	}



	private void setNullDataView() {
		
	}



	private void initPaint() {
		mStrSecond=getResources().getString(R.string.count_down_seconds);
		int qutoColor = getResources().getColor(R.color.ecg_line_bg_normal);
		int qutoBlakColor = getResources().getColor(R.color.ecg_line_bg_bold);
		int lineColor = getResources().getColor(R.color.ecg_line);
				
		
		mLinePiant=new Paint();
		mLinePiant.setColor(lineColor);
		mLinePiant.setStrokeCap(Paint.Cap.ROUND);
		mLinePiant.setStyle(Paint.Style.STROKE);
		mLinePiant.setStrokeWidth(4);
		
		mTextPaint = SqlHelperFunctions.createAntiAliasPaint(mLinePiant, true);
		mTextPaint.setColor(qutoBlakColor);
		mTextPaint.setStyle(Paint.Style.FILL);
		mTextPaint.setStrokeWidth(15);
		mTextPaint.setAntiAlias(true);
		mTextPaint.setTextSize(27);
		
		//网格线
		mGridLinePiant = new Paint();
		mGridLinePiant.setColor(qutoColor);
		mGridLinePiant.setStrokeWidth(2);
		mGridLinePiant.setStrokeCap(Paint.Cap.ROUND);
		
		mGridLineBlackPiant = SqlHelperFunctions.createAntiAliasPaint(mGridLinePiant, true);
		mGridLineBlackPiant.setColor(qutoBlakColor);
		mGridLineBlackPiant.setStrokeWidth(2);
		mGridLineBlackPiant.setStrokeCap(Paint.Cap.ROUND);
		mGridLineBlackPiant.setAntiAlias(true);
	}
	

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawGrid(canvas);
	}	
	
	private int[] filterSignals;//心电数据集合
	
	/**
	 * Asks for a new measure pass and a redraw. Row count and scale are computed in init, which
	 * runs from onMeasure.
	 */
	public void setOriginSign(int[] originSign) {
		filterSignals = originSign;
		requestLayout();
		invalidate();
	}
	
	
	private static final String TAG = "EcgRepoView";

	/**
	 * 画心电波形图
	 */
	private void drawGrid(Canvas canvas) {
		// Nothing is drawn until samples have been set.
		if (filterSignals == null) {
			return;
		}	
		//先画网格线,从上到下
		float verLittleQutoSize= mCountVerLittleQuto * mLittleQutoWidth;
		for (int j = 0; j < mVerQueueCount; j++) {
			// Each row starts below the previous row's grid plus its label gap.
			float bigTop = (verLittleQutoSize + diffInBigQuto) * j;
			for (int i = 0; i < (mCountHorLittleQuto+1); i++) {
				//画竖线，小格子
				float startY = 0;
				float stopY = startY + verLittleQutoSize;
				float startX = i * mLittleQutoWidth;
				float stopX = startX;
				Paint gridPaint = mGridLinePiant;
				// Every fifth line, a big-square boundary, is bold.
				if (i % 5 == 0) {
					gridPaint = mGridLineBlackPiant;
				}
				canvas.drawLine(startX, startY + bigTop, stopX, stopY + bigTop, gridPaint);		
				//画横向标尺,底部
				//每秒25格
				if ((i % 25) == 0) {			
					//画横线底部标尺
					if (i != (mCountHorLittleQuto)) {
						// At each second boundary (every 25 little squares) a tick hangs below the
						// row, except on the final right-edge line.
						startY = verLittleQutoSize  + bigTop;
						stopY = startY + textHight;
						startX = i * mLittleQutoWidth;
						stopX = startX;
						gridPaint = mGridLineBlackPiant;
						// The label reads HOR_SECOND × row + i / 25; e.g. with 2 seconds per row,
						// row 1 at i = 25 reads 3 followed by the seconds string.
						canvas.drawLine(startX, startY, stopX, stopY, gridPaint);	
					}
					//秒数显示在底部
					canvas.drawText((HOR_SECOND*j+i / 25)+mStrSecond, startX + textHight/2, verLittleQutoSize  + bigTop + textHight, mTextPaint);
				}			
			}
			//画横线，从左到右
			for (int i = 0; i < (mCountVerLittleQuto + 1); i++) {
				float startX = 0;
				// Horizontal lines run the full view width.
				float stopX = startX + mScreenWidth;
				float startY = i * mLittleQutoWidth;
				float stopY = startY;
				Paint paint = mGridLinePiant;
				if (i % 5 == 0) {
					paint = mGridLineBlackPiant;
				}
				canvas.drawLine(startX, startY +bigTop, stopX, stopY+bigTop, paint);
		
			}
		
		}
		
		//画心电曲线
		for (int m = 0; m < mVerQueueCount; m++) {
			// One slot per sample in the row; slots past the end of the data stay null, so the
			// last, partial row's path stops early.
			PointF[] pointFs = new PointF[mOneHorAllDotCount];
			for (int i = 0; i < mOneHorAllDotCount; i++) {
				int index = mOneHorAllDotCount*m+i;
				if (index>=filterSignals.length) {
					break;
				}	
				// getRowY clamps y inside this row's grid band.
				float y = getRowY(filterSignals[index],m);
				if (y != 999999) {
					PointF point = new PointF(i * mOneDotWidth, y);
					pointFs[i] = point;
				} else {
					pointFs[i] = null;
				}	
			}
			Path path = getCubicLinePath(pointFs);
			canvas.drawPath(path, mLinePiant);
		}
	}

	/**
	 * Joins consecutive points with cubics whose two control points sit at the horizontal
	 * midpoint, one at each end's height, giving a smooth S between samples. A segment is added
	 * only when the next point is non-null, and moveTo happens only at index 0.
	 */
	private Path getCubicLinePath(PointF[] pointF) {
		Path path = new Path();
		PointF point = null;
		PointF point2 = null;
		PointF point1 = null;
		for (int i = 0; i < pointF.length; i++) {
			point = pointF[i];
			if (i != pointF.length - 1) {
				point2 = pointF[i + 1];
				if (point2 != null) {
					float x = (point.x + point2.x) / 2;
					float y = point.y;
					point1 = new PointF(x, y);
					PointF point3 = new PointF(x, point2.y);

					if (i == 0) {
						path.moveTo(pointF[i].x, pointF[i].y);
					}
					path.cubicTo(point1.x, point1.y, point3.x, point3.y,
							point2.x, point2.y);
				}
			}
		}
		return path;
	}
	
	//整除875
	private void getVerBigQutoCount(){//获取最大值和最小值,得到上下共有多少个大格以及每个大格有多少个小格
		// Each side gets whole big squares of 875 plus 2 spare, capped at 10, and the top is
		// raised to at least the bottom's count. E.g. max 2000 and min −500 give 2000/875 + 2 = 4
		// up and 0 + 2 = 2 down, so 30 little squares.
		int i = Math.abs(mValueMax);
		mCountUpBigQuto = i/BIGQUTO_VER_VALUE+2;//上限
		
		i = Math.abs(mValueMin);
		mCountDownBigQuto=i/BIGQUTO_VER_VALUE+2;
		
		int max = 10;
		if (mCountUpBigQuto>max) {
			mCountUpBigQuto= max;
		}
		
		if (mCountDownBigQuto>max) {
			mCountDownBigQuto=max;
		}
		if (mCountUpBigQuto<mCountDownBigQuto) {
			mCountUpBigQuto=mCountDownBigQuto;
		}
		
		mCountVerLittleQuto=(mCountUpBigQuto+mCountDownBigQuto)*BPL;//竖向一共多少个小格
	}
	
	//根据屏幕的宽度确定横向有多少个大格，计算代码
	private void getHorBigQutoCount(){
		// Rounds the width down to whole seconds of five big squares, then stretches the squares
		// to fill it exactly: 1080px at 15px per square gives 72 squares, 14 big, 2 seconds, so 50
		// squares of 21.6px.
		String info = "横向方向的宽度:"+mScreenWidth+",预设宽度:"+mLittleQutoWidth;
		Logger.t(TAG).i(info);
		//屏幕有多少个小格
		mCountHorLittleQuto = (int) (mScreenWidth / mLittleQutoWidth);
		//屏幕有多少个大格
		mCountHorBigQuto = mCountHorLittleQuto/5;
		
		//平分后的时间
		// At least one second, so a width under one second of squares (or none yet) still gets a
		// row, of narrower squares.
		HOR_SECOND=Math.max(1, mCountHorBigQuto/ONESECOND_BIGQUTOCOUNT);
		mCountHorBigQuto=HOR_SECOND*ONESECOND_BIGQUTOCOUNT;
		
		// The assignment inside the divisor resets the square count to the rounded value before
		// dividing.
		mLittleQutoWidth = (float) mScreenWidth/(mCountHorLittleQuto=HOR_SECOND*ONESECOND_BIGQUTOCOUNT*BPL);
	}
	
	//获取宽度，需要先确定大格再计算
	private void getVerQueenCount(){
		// Rows are the ceiling of samples / samples-per-row: 1250 samples at 500 per row give 2
		// full rows plus a partial third.
		mOneHorAllDotCount=HOR_SECOND*SAMPLING_RATE;
		int length = filterSignals.length;
		if (length % mOneHorAllDotCount==0) {
			mVerQueueCount=length/mOneHorAllDotCount;
		}else{
			mVerQueueCount=length/mOneHorAllDotCount+1;
		}	
		//平分后每个点的宽度
		int oneSecondDotCount = SAMPLING_RATE;
		// One second is 25 little squares across, shared by 250 samples: 21.6 × 25 / 250 = 2.16px,
		// so 500 samples fill 1080px.
		mOneDotWidth = (mLittleQutoWidth*BPL*5)/oneSecondDotCount;		
	
	}
	//获取心电数组里面的最大最小值
	private void getMinMaxValue(int[] array) {
		int length = array.length;
		// Sorts the samples and takes the keepDot-th smallest and largest, so a few extreme spikes
		// don't set the scale. Arrays of 3100 or more drop the first 3000 samples and keep 50;
		// shorter ones use every sample and keep 10.
		int remove=3000;
		int keepDot=50;
		if (length < 3100) {
			remove=0;
			keepDot=10;
		}
		int[] noTop10 = new int [length-remove];//去掉前3000个
		
		// Too few samples for that, so fall back to one big square up and three fifths of one down
		// (875 and −525).
		if(noTop10.length < keepDot *2){
			mValueMax = BIGQUTO_VER_VALUE;
			mValueMin = -BIGQUTO_VER_VALUE*3/5;
		} else{
			for(int i = remove; i < length; i++){
				noTop10[i-remove] = array[i];
			}

			Arrays.sort(noTop10);
			mValueMin = noTop10[keepDot-1];
			mValueMax = noTop10[noTop10.length-keepDot];
		}
		
		
		// Clamps so the range always includes the zero baseline.
		mValueMax=mValueMax<0?0:mValueMax;
		mValueMin=mValueMin>0?0:mValueMin;
	}
	
	private float getRowY(int i,int row) {
		// Squares above the baseline; e.g. with 4 squares up at 21.6px, sample 350 in row 0 sits
		// at 432 − 2 × 21.6 = 388.8px.
		float value = i / 175.0f;
		float realCenter =(mCountVerLittleQuto*mLittleQutoWidth+diffInBigQuto)*row;
		float top=mCountUpBigQuto*BPL*mLittleQutoWidth+realCenter;
		float top2 = top - value * mLittleQutoWidth;
		float bottom = (mCountDownBigQuto+mCountUpBigQuto)*BPL*mLittleQutoWidth+realCenter;
		// Clamp to the row's top and bottom so spikes stay inside its grid.
		if (top2>bottom) {
			top2=bottom;
		}else if(top2<(realCenter)){
			top2=(realCenter);
		}
		return top2;
	}
	
	
	private void oneLineMultEcg(PointF[]pointFs,Canvas canvas){//一行中多个心电点进行处理
		// Splits the points at null runs and draws each non-null run as its own path; index holds
		// each run's exclusive end and count holds its length.
		int length=pointFs.length;
		int[] count=new int[length];
		int [] index=new int [pointFs.length];
		int num1=0,j=0;
		for (int i = 0; i < pointFs.length; i++) {
			if (pointFs[i]!=null) {
				num1++;
				if (i==pointFs.length-1) {
					index[j]=pointFs.length;
					count[j]=num1;
				}
			}else{
				if (i==0||pointFs[i-1]!=null) {			
					index[j]=i;
					count[j]=num1;
					j++;
					num1=0;
				}
			}
		}
		for (int i = 0; i < length; i++) {
			if (count[i]==0) {
				continue;
			}	
			Log.i(TAG, (index[i]-count[i])+","+(index[i]));
			PointF[] point3F=Arrays.copyOfRange(pointFs, index[i]-count[i], index[i]);
			Path path = getCubicLinePath(point3F);
			canvas.drawPath(path, mLinePiant);
		}
	}
	
}
