/*
 * Draws a blood pressure history chart: a title and an average at the top, lines labelled 230 and
 * 30, and for each reading a high and a low circle joined by a line, with time labels below.
 * setData stores the arrays and computes the averages, onMeasure fixes the width, height and plot
 * height, and onDraw lays out every reading from those values. Each data draw also rebuilds one
 * hit rectangle per reading. On a press, onTouchEvent searches those rectangles to pick the
 * reading whose value is then drawn above it.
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

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.sql.SqlHelperFunctions;

import app.logging.StringFormatter;

import java.util.ArrayList;
import java.util.List;

public class HistoryBpView extends View {
    /**
     * Scale limits used by getY; the "230" and "30" labels in drawUpLine and drawDownLine are
     * separate literals holding the same numbers.
     */
    private static final int BP_MAX = 230;
    private static final int BP_MIN = 30;
    private static final String TAG = "HistoryBarView";
    /**
     * With fewer readings than this every time label is drawn; at 10 or more, onDraw thins them.
     */
    private static final int DEFAULT_COUNT = 10;
    private int[] mBPHight;
    private int[] mBPLow;
    private String[] mTime;
    private float mWidth;//view宽度
    private float mHeight;//view高度
    private float mBarStart=1;//bar初始位置，从左到右
    private float mBarWidth=5;//bar宽度
    private float mBarMaginLeft=5;//bar左边距
    private float mBarMaxHeight=150;//bar最大高度
    private float mBarMaginTop=10;//bar顶边距
    private float mTextHeight=35;//text高度,包括text大小和text下边距
    /**
     * Height of the title band in pixels; it is also the y of the top line, and getY adds it to
     * every point.
     */
    private float mTitleHeigth=convertPixelsToDp(50);
    private float roundWidthX=5;//4个角弧度
    private float roundWidthY=5;//4个角弧度
    private float barAnimaProgress;//动画因子
    private int mBarCount=1;//bar个数

    float maginlefttext=convertPixelsToDp(30);//text 左边距
    float maginLeft=convertPixelsToDp(7);
    float maginrighttext=convertPixelsToDp(15);
    private String mTitleString="";

    private Paint mBarPaint;
    private Paint mTextLinePaint;
    private Paint mTextPaintValue;//数值
    private Paint mTextPaint;
    private Paint mNullDataPaint;

    int whiteColor=0;
    int color_50=0;
    int mCirlceRaduis=6;

    int mAverageValueHigh=0;//平均高压
    int mAverageValueLow=0;//平均低压

    int ZeroCount=0;//高压值不大于0的数量

    /**
     * Hit areas from the last data draw, indexed like the data arrays; null until onDraw first
     * draws data, so earlier presses select nothing.
     */
    List<RectF> mRetanglesList=null;
    /**
     * Index of the pressed reading whose value is drawn; -1 means none, and setData resets it.
     */
    int mSelectItem=-1;

    /**
     * Measured once in initPiant from the sample "101/101", and used to centre time labels and the
     * selected value, so centring follows that sample's width rather than each string's.
     */
    Rect bounds=new Rect();
    Rect boundsValue=new Rect();

    public HistoryBpView(Context context) {
        this(context,null);
    }

    public HistoryBpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPiant();
        mTitleString=getResources().getString(R.string.fgm_home_bp);
    }

    /**
     * Each paint is built by createAntiAliasPaint from the paint before it, then gets its own
     * colour, style, stroke width and text size; the bounds fields are measured last, at the final
     * 20 px size.
     */
    private void initPiant(){
        whiteColor=getResources().getColor(R.color.white);
        color_50=getResources().getColor(R.color.white_50);

        mBarPaint=new Paint();
        mBarPaint.setColor(whiteColor);
        mBarPaint.setStrokeCap(Paint.Cap.ROUND);
        mBarPaint.setStrokeWidth(1);

        mTextPaint= SqlHelperFunctions.createAntiAliasPaint(mBarPaint,true);
        mTextPaint.setColor(whiteColor);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setStrokeWidth(2);
        mTextPaint.setTextSize(20);

        mTextLinePaint=SqlHelperFunctions.createAntiAliasPaint(mTextPaint,true);
        mTextLinePaint.setColor(color_50);
        mTextLinePaint.setStyle(Paint.Style.FILL);
        mTextLinePaint.setStrokeWidth(8);
        mTextLinePaint.setTextSize(20);

        mTextPaintValue=SqlHelperFunctions.createAntiAliasPaint(mTextLinePaint,true);
        mTextPaintValue.setColor(whiteColor);
        mTextPaintValue.setStyle(Paint.Style.FILL);
        mTextPaintValue.setStrokeWidth(2);
        mTextPaintValue.setTextSize(20);

        mNullDataPaint=SqlHelperFunctions.createAntiAliasPaint(mTextPaintValue,true);
        mNullDataPaint.setColor(whiteColor);
        mNullDataPaint.setStyle(Paint.Style.FILL);
        mNullDataPaint.setStrokeWidth(15);
        mNullDataPaint.setTextSize(40);
        mNullDataPaint.setAntiAlias(true);

        mTextPaint.getTextBounds("101/101", 0, 7, bounds);
        mTextPaintValue.getTextBounds("101/101", 0, 7, boundsValue);
    }

    /**
     * Multiplies by display density and rounds to the nearest whole pixel, e.g. 50 at density 2
     * gives 100; field initializers may call it because they run after the View constructor has
     * set the context.
     */
    public float convertPixelsToDp(float dpValue){
        float scale=getContext().getResources().getDisplayMetrics().density;
        return (int)(dpValue*scale+0.5f);
    }

    public void drawNodata(Canvas canvas){
        mNullDataPaint.setTextSize(convertPixelsToDp(20));
        String resource_no_data=getContext().getString(R.string.ai_dashboard_message_no_data);
        Rect bounds=new Rect();
        mNullDataPaint.getTextBounds(resource_no_data, 0, resource_no_data.length(), bounds);
        // Centred horizontally, with the baseline halfway down the plot band.
        float resourceStartX=(mWidth-bounds.width())/2;
        canvas.drawText(resource_no_data,resourceStartX,mTitleHeigth+mBarMaxHeight/2,mNullDataPaint);
    }

    private void drawItemText(Canvas canvas){
        Rect bounds=new Rect();
        String resource_no_data=mTitleString;
        // mNullDataPaint is shared by every label method, so each one sets its own text size
        // before measuring.
        mNullDataPaint.setTextSize(convertPixelsToDp(14));
        mNullDataPaint.getTextBounds(resource_no_data, 0, resource_no_data.length(), bounds);
        // Lifts the baseline one text height above the top line, leaving a gap equal to the text
        // height.
        float startY=mTitleHeigth-bounds.height();
        float startX=maginlefttext+maginLeft;
        canvas.drawText(resource_no_data, startX, startY, mNullDataPaint);
    }

    private void drawAverageText(Canvas canvas,String aver){
        mNullDataPaint.setTextSize(convertPixelsToDp(14));
        Rect bounds=new Rect();
        String text_average= getContext().getString(R.string.history_average);
        text_average= StringFormatter.concat(text_average,aver);
        mNullDataPaint.getTextBounds(text_average, 0, text_average.length(), bounds);
        float startY=mTitleHeigth-bounds.height();
        // Right-aligned so the text ends maginrighttext before the view's right edge, where the
        // top line also stops.
        float startX=mWidth-bounds.width()-maginrighttext;
        canvas.drawText(text_average, startX, startY, mNullDataPaint);
    }

    private void drawUpLine(Canvas canvas){
        Rect bounds=new Rect();
        mNullDataPaint.setTextSize(convertPixelsToDp(10));
        String resource_bp_max="230";
        mNullDataPaint.getTextBounds(resource_bp_max, 0, resource_bp_max.length(), bounds);
        // Centres the label in the left margin and centres it vertically on the top line.
        float resourceStartX=maginlefttext/2-bounds.width()/2+maginLeft;
        float startY=mTitleHeigth+bounds.height()/2;
        canvas.drawText(resource_bp_max,resourceStartX,startY,mNullDataPaint);
         startY=mTitleHeigth;
         float startX=maginlefttext+maginLeft;
        float stopY=mTitleHeigth;
        float stopX=mWidth-maginrighttext;
        canvas.drawLine(startX,startY,stopX,stopY,mTextPaint);
    }

    private void drawDownLine(Canvas canvas){
        Rect bounds=new Rect();
        String resource_bp_max="30";
        // No text size is set here; it reuses the 10 dp that drawUpLine set just before, so
        // drawTitle's call order matters.
        mNullDataPaint.getTextBounds(resource_bp_max, 0, resource_bp_max.length(), bounds);
        float resourceStartX=maginlefttext/2+maginLeft;
        float startY=mBarMaxHeight+mTitleHeigth;
        canvas.drawText(resource_bp_max,resourceStartX,startY+bounds.height()/2,mNullDataPaint);
        startY=mBarMaxHeight+mTitleHeigth;
        float startX=maginlefttext+maginLeft;
        float stopY=startY;
        float stopX=mWidth-maginrighttext;
        canvas.drawLine(startX,startY,stopX,stopY,mTextPaint);
    }

    /**
     * Runs before the data checks in onDraw, so the title and both scale lines show even with no
     * data.
     */
    public void drawTitle(Canvas canvas){
        drawItemText(canvas);
        drawUpLine(canvas);
        drawDownLine(canvas);
    }

    @Override
    public void onDraw(Canvas canvas) {
        drawTitle(canvas);
        if (mBPHight==null||mBPLow==null||mBPHight.length==0||mBPLow.length==0) {
            drawAverageText(canvas,"0");
            drawNodata(canvas);
            return;
        }
        // Unequal lengths would index past the shorter array in the loop below, so they are
        // treated as no data.
        if(mBPHight.length!= mBPLow.length){
            drawAverageText(canvas,"0");
            drawNodata(canvas);
            return;
        }

        drawAverageText(canvas,mAverageValueHigh+"/"+mAverageValueLow);

        mBarCount= mBPHight.length;
        mRetanglesList=new ArrayList<>(mBarCount);
        // Both come from one unit, (mWidth - 2*maginlefttext)/(count+1)/3, so each step is a full
        // share; e.g. width 1000, margin 90, 9 readings gives a step of 82 and the first x at 172.
        mBarStart=(mWidth-maginlefttext*2)/(mBarCount+1)/3*2 ;
        mBarMaginLeft=(mWidth-maginlefttext*2)/(mBarCount+1)/3 ;
        // Keeps every Nth time label: 9 readings give 1 (all), 25 give 3 (indices 0, 3, 6, ...);
        // mTime must hold at least mBarCount entries.
        int showTextPerInter=(mBarCount/DEFAULT_COUNT+1);
        for(int i=0;i<mBarCount;i++) {
            //extra，该项的x位置
            float extra = (mBarStart + mBarMaginLeft) * (i + 1)+maginlefttext;
            float textStartX = extra;

            //显示text
            if(i%showTextPerInter==0) {
                canvas.drawText(mTime[i], textStartX - bounds.width() / 2,
                        mHeight - mTextHeight + bounds.height() / 2, mTextPaint);
            }
            // The rectangle spans from the high point to just below the low circle, and is added
            // even for zero readings so that list indices match data indices.
            RectF rect = new RectF(textStartX - mCirlceRaduis, getY(mBPHight[i]),
                    textStartX + mCirlceRaduis, getY(mBPLow[i])+mCirlceRaduis);
            mRetanglesList.add(rect);
            // A zero in either value skips drawing, but the reading still keeps its slot and hit
            // area.
            if(mBPHight[i]==0||mBPLow[i]==0) continue;

            // The high circle's top touches getY(high), and the low circle is centred on
            // getY(low); the line joins the edge of one circle to the edge of the other.
            canvas.drawCircle(textStartX,getY(mBPHight[i])+mCirlceRaduis,mCirlceRaduis,mTextPaint);
            canvas.drawCircle(textStartX,getY(mBPLow[i]),mCirlceRaduis,mTextPaint);
            canvas.drawLine(textStartX,getY(mBPHight[i])+mCirlceRaduis+mCirlceRaduis,
                    textStartX,getY(mBPLow[i])-mCirlceRaduis,mTextLinePaint);

            if(i==mSelectItem){
                // The two radius terms cancel, so the value's baseline sits one text height above
                // getY(high).
                canvas.drawText(mBPHight[i]+"/"+mBPLow[i],textStartX-boundsValue.width()/2,getY(mBPHight[i]) +mCirlceRaduis
                        -boundsValue.height()-mCirlceRaduis,mTextPaintValue);
            }
        }
    }

    /**
     * Maps a value onto the plot band, clamping outside 30..230 so circles stay inside it; e.g.
     * band height 200 and value 130 gives 200 - 100/200*200 = 100, plus mTitleHeigth.
     */
    private float getY(float value){
        float y,range;
        if(value>=BP_MAX){
            y=mCirlceRaduis*2;
        }else if(value<=BP_MIN){
            y=mBarMaxHeight-mCirlceRaduis;
        }else{
            range=BP_MAX-BP_MIN;
            y=mBarMaxHeight-(value-BP_MIN)/range*mBarMaxHeight;
        }
        y+=mTitleHeigth;
        return y;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Takes the spec sizes directly; e.g. height 500 with a 150 px title gives a plot height
        // of 500 - 20 - 35 - 150 = 295.
        mWidth=MeasureSpec.getSize(widthMeasureSpec);
        mHeight=MeasureSpec.getSize(heightMeasureSpec);
        mBarMaxHeight=mHeight-mBarMaginTop*2-mTextHeight-mTitleHeigth;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Logger.t(TAG).e("onTouchEvent");
        float curX=event.getX();
        float curY=event.getY();

        // Only ACTION_DOWN changes state; every action still falls through to the View's own
        // handling.
        switch (event.getAction()) {
            case MotionEvent.ACTION_CANCEL:
                break;

            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                break;

            case MotionEvent.ACTION_DOWN:
                if(mRetanglesList==null||mRetanglesList.isEmpty()) return super.onTouchEvent(event);
                for(int i=0;i<mRetanglesList.size();i++){
                    // Touch coordinates are truncated to int, and the first matching rectangle
                    // wins; a press outside them all keeps the previous selection.
                    if(mRetanglesList.get(i).contains((int)curX,(int)curY)) {
                        mSelectItem=i;
                        Logger.t(TAG).e("Ontouch-"+mSelectItem);
                        invalidate();
                        break;
                    }
                }
                break;
        }

        return super.onTouchEvent(event);
    }

    public float getBarAnimaProgress() {
        return barAnimaProgress;
    }

    public void setBarAnimaProgress(float barAnimaProgress) {
        this.barAnimaProgress = barAnimaProgress;
        invalidate();
    }

    /**
     * Sums every entry but divides only by the count whose high value is positive, with integer
     * division; e.g. highs {120,0,130} and lows {80,0,90} give 125/85.
     */
    public void setData(int highdata[],int lowdat[],String time[]){
        mAverageValueHigh=0;
        mAverageValueLow=0;
        ZeroCount=0;
        mSelectItem=-1;
        if(this.mBPHight!=null) this.mBPHight=null;
        if(this.mBPLow!=null) this.mBPLow=null;
        if(this.mTime!=null) this.mTime=null;
        // lowdat is read by the indices of highdata, so it needs at least as many entries.
        for(int i=0;i<highdata.length;i++) {
            this.mAverageValueHigh+=highdata[i];
            this.mAverageValueLow+=lowdat[i];
            if(highdata[i]<=0) ZeroCount+=1;
        }
        // When no high value is positive the divisor would be zero, so both averages stay 0.
        if(ZeroCount!=highdata.length) {
            this.mAverageValueHigh /= (highdata.length - ZeroCount);
            this.mAverageValueLow /= (highdata.length - ZeroCount);
        }else{
            this.mAverageValueHigh=0;
            this.mAverageValueLow=0;
        }
        // The arrays are kept by reference, so later changes the caller makes to them show on the
        // next redraw.
        this.mBPHight=highdata;
        this.mBPLow=lowdat;
        this.mTime=time;
        invalidate();
    }

    /**
     * Clearing only the high array is enough for onDraw's null check to draw the no-data state;
     * the other arrays, averages and hit rectangles stay as they were.
     */
    public void setNullView(){
        mBPHight=null;
        invalidate();
    }
}
