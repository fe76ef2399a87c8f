/*
 * Draws a sleep chart from a string in which each character is a sleep type digit, with one row
 * per type and a touch cursor with a tooltip. setSleepLine stores the string and calls
 * handlerSleepLine, which run-length encodes it into startIndex/startLength for the tooltip time
 * ranges and rebuilds the SleepLineBlock list that onDraw fills as colored rectangles. onMeasure
 * recomputes the sizes and rebuilds the blocks again. A touch maps x to a character index, and
 * callbackData builds sleepDetail and forwards the selection to ICallBack before onDraw shows the
 * dashed cursor and tooltip. setSleepProgress scales the blocks, so it must be called with a
 * non-zero value before they become visible.
 */
package com.evmero.zaltevia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.history.EcgGloassaryActivity;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.util.BaseUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PrecisionSleepView extends View {

    private static final String TAG = PrecisionSleepView.class.getSimpleName();
    Paint bgPaint;
    int color0;
    int color1;
    int color2;
    int color3;
    int color4;
    /**
     * Base offset that getRealTime adds to each character index before the time label is
     * formatted.
     */
    int hmValue;
    int lineColor;
    Paint mNullDataPaint;
    Paint moveLinePaint;
    /**
     * Row height, one sixth of the view height; twelveHeight is half of it and serves as the top
     * margin of the rows.
     */
    int sixHeight;
    int twelveHeight;
    int viewHeight;
    int viewWidth;
    float partWidth;
    String sleepLine = "";
    /**
     * -1 means no cursor is shown; onTouchEvent sets it to the clamped touch x, and an empty sleep
     * line resets it to -1.
     */
    float rawX = -1;
    /**
     * Last in-range touch x, kept so handlerSleepLine can recompute the selection at the same
     * position after new data arrives; it stays -1 until the first touch.
     */
    float lasterRawX = -1;
    String sleepDetail = "";

    //0 深睡
    //1 浅睡
    //2 眼动
    //3 失眠
    //4 清醒
    static String sleepLineTemp = "1111111111000000000000000000000000011111000000000011111000000000011111000000000000000000000000011111111110000011111000000000000000000001111100000111111111100000000001111100000000000000000000111111111111111000000000000000000000000000000111110000000000111110000011111000000000000000000000000011111000001111111111111111111100000000000000011111000000000011111000000000000000111111111100000000000000011111000000000000000111111111111111000000000011111000000000000000000001111111111111111111111111";

    public PrecisionSleepView(Context context) {
        super(context);
        // initColor must run before initPaint because the paints read the loaded colors and
        // mContext.
        initColor(context);
        initPaint();
    }

    String awakeTime;
    Paint rectFPaint;
    TextPaint sleepDetailPaint;
    String deepTime;
    String lightTime;
    String insomnia;
    String eyeMove;
    Context mContext;
    ICallBack callBack;
    int[] startIndex;
    int[] startLength;

    public PrecisionSleepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initColor(context);
        initPaint();
    }

    private void initColor(Context context) {
        this.mContext = context;
        lineColor = context.getResources().getColor(R.color.sleepv1_color_line);

        color4 = context.getResources().getColor(R.color.sleepv1_color_revive);
        color3 = context.getResources().getColor(R.color.sleepv1_color_insomnia);
        color2 = context.getResources().getColor(R.color.sleepv1_color_eyemove);
        color1 = context.getResources().getColor(R.color.sleepv1_color_sleep_low);
        color0 = context.getResources().getColor(R.color.sleepv1_color_sleep_deep);
        rectfBg = context.getResources().getColor(R.color.rectf_backgroud);
        rectfText = context.getResources().getColor(R.color.white);

        deepTime = context.getResources().getString(R.string.history_sleep_deeptime);
        lightTime = context.getResources().getString(R.string.history_sleep_lighttime);

        insomnia = context.getResources().getString(R.string.ai_insomnia_time);
        eyeMove = context.getResources().getString(R.string.ai_eyemovement_time);
        // In a Japanese environment the insomnia and eye-movement labels are replaced by fixed
        // strings instead of the resource values.
        if(EcgGloassaryActivity.isJapaneseEnvironment()) {
            insomnia = "準備期間";
            eyeMove  = "身体の休息";
        }
        awakeTime = context.getResources().getString(R.string.ai_awake_time);
    }

    private void initPaint() {
        bgPaint = new Paint();
        bgPaint.setStrokeWidth(2);
        bgPaint.setColor(lineColor);

        rectFPaint = new Paint();
        rectFPaint.setStrokeWidth(2);
        rectFPaint.setColor(rectfBg);

        moveLinePaint = new Paint();
        moveLinePaint.setARGB(0xff, 0xff, 0xff, 0xff);
        moveLinePaint.setStyle(Paint.Style.STROKE);
        moveLinePaint.setPathEffect(new DashPathEffect(new float[]{10, 20}, 0));

        //睡眠类型文字
        sleepDetailPaint  = new TextPaint();
        sleepDetailPaint.setStrokeWidth(10);
        float textSize = BaseUtil.spToPx(mContext);
        sleepDetailPaint.setTextSize(textSize);
        sleepDetailPaint.setAntiAlias(true);
        sleepDetailPaint.setColor(rectfText);

        int txtColor = getResources().getColor(R.color.sleepv1_color_bg_0);
        mNullDataPaint = new Paint();
        mNullDataPaint.setColor(txtColor);
        mNullDataPaint.setStyle(Paint.Style.FILL);
        mNullDataPaint.setStrokeWidth(15);
        textSize = BaseUtil.spToPx(mContext);
        mNullDataPaint.setTextSize(textSize);
        mNullDataPaint.setAntiAlias(true);
        mPath = new Path();
    }

    public void drawNodata(Canvas canvas) {
        String txt = getContext().getString( R.string.ai_dashboard_message_no_data );
        Rect rect = new Rect();
        mNullDataPaint.getTextBounds(txt, 0, txt.length(), rect);
        int textWidth = rect.width();
        int textHeight = rect.height();
        // Centers the message horizontally; top is passed to drawText as the baseline, so the text
        // sits a little above the exact vertical center.
        int left = (viewWidth - textWidth) / 2;
        int top = (viewHeight - textHeight) / 2;
        canvas.drawText(txt, left, top, mNullDataPaint);
    }

    int startLineWidth = 20;
    boolean is24Model = true;

    /**
     * Returns half the measured height, the same split onDraw uses to choose between horizontal
     * and vertical scaling.
     */
    public int getViewHeight() {
        return viewHeight/2;
    }

    public void setHmValue(int hmValue) {

        this.hmValue = hmValue;
    }


    /**
     * Adds the index to hmValue and lets TimeBean format the sum, in 12- or 24-hour style
     * according to is24Model.
     */
    public String getRealTime(int index) {
        int startMinutes = hmValue + index;
        return TimeBean.getSleepLineString(startMinutes, is24Model);
    }

    int rectfBg;
    int rectfText;

    public String getSleepTypeString(char s) {
        if('0'==s){
            return deepTime;
        }else if('1'==s){
            return lightTime;
        }else if('2'==s){
            return eyeMove;
        }else if('3'==s){
            return insomnia;
        }else if('4'==s){
            return awakeTime;
        }
        return "unknow";
    }

    /**
     * Row top for a sleep type: type 4 sits highest and type 0 lowest. With sixHeight 100 and
     * twelveHeight 50, type 4 gives 50 and type 0 gives 450.
     */
    public int getTopPosition(int i) {
        int top = twelveHeight;
        top += ( 4 - i ) * sixHeight;
        return top;
    }

    public interface ICallBack {
        void callBack(String sleepLine, int index,String time, char sleepType,String sleepPeriodTime);
    }

    public void setCallBack(ICallBack callBack) {
        this.callBack = callBack;
    }

    private void callbackData(int index) {
        // index must lie within sleepLine; onTouchEvent wraps this call in a try/catch, but the
        // call from handlerSleepLine does not.
        char irt = sleepLine.toCharArray()[index];
        String text = getRealTime(index);
        String sleepPeriodTime = getRegionTime(index);
        // The tooltip text has two lines: the type label and the time range of the run that
        // contains index.
        sleepDetail = getSleepTypeString(irt) + "\n" + sleepPeriodTime;
        if (null != callBack) {
            callBack.callBack(sleepLine, index, text, irt,sleepPeriodTime);
        }
    }

    boolean isHomeView = false;
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        bgPaint.setColor(lineColor);
        // With no data only the centered message is drawn, so partWidth and the blocks are never
        // touched.
        if (TextUtils.isEmpty(sleepLine)) {
            drawNodata(canvas);
            return;
        }
        if (!this.isHomeView) {
            //画划线
            for (int i = 1; i < 6; i++) {
                canvas.drawLine(startLineWidth, sixHeight * i, viewWidth - startLineWidth, sixHeight * i, bgPaint);
            }
        }

        //画色块
        for (SleepLineBlock line : data) {
            int type = line.type;
            int topPosition = getTopPosition(type);
            int color = getColor(type);
            float startOffset = startLineWidth + line.startIndex * partWidth;
            float endOffset = startOffset + partWidth * (line.endIndex - line.startIndex);
            bgPaint.setColor(color);
            // Rows in the lower half grow horizontally with mSleepProgress, and upper rows grow
            // vertically. With viewHeight 600, types 0 and 1 (tops 450 and 350) scale their x,
            // while types 2 to 4 (tops 250, 150 and 50) scale their y; at progress 0 every block
            // has zero size.
            if (topPosition >= viewHeight / 2) {
                canvas.drawRect(startOffset * mSleepProgress,
                        topPosition,
                        endOffset * mSleepProgress,
                        sixHeight + topPosition,
                        bgPaint);
            } else {
                canvas.drawRect(startOffset,
                        topPosition * mSleepProgress,
                        endOffset,
                        (sixHeight + topPosition) * mSleepProgress,
                        bgPaint);
            }
        }
        bgPaint.setColor(lineColor);
        //用户移动线
        if (rawX != -1) {
            // The dashed cursor runs from sixHeight + twelveHeight/2 to viewHeight -
            // twelveHeight/2, for example from 125 to 575 when the height is 600. The path is
            // reset after drawing so the next frame starts empty.
            mPath.moveTo(rawX, sixHeight + (twelveHeight >> 1));
            mPath.quadTo(rawX, sixHeight + (twelveHeight >> 1), rawX, viewHeight - (twelveHeight >> 1));
            canvas.drawPath(mPath, moveLinePaint);
            mPath.reset();

            //画提示框
            Rect kuangRect = getRect();
            mRectF.set(kuangRect);
            canvas.drawRoundRect(mRectF, radiuValue, radiuValue, rectFPaint);

            // Only the height of this measurement is used: one line's height sets how far the
            // layout is moved upward.
            sleepDetailPaint.getTextBounds(sleepDetail, 0, sleepDetail.length(), mRect);
            int width = mRect.width();
            int height = mRect.height();
            StaticLayout staticLayout = new StaticLayout(sleepDetail, sleepDetailPaint, kuangRect.width(), Layout.Alignment.ALIGN_NORMAL, 1, 0, true);
            canvas.save();
            sleepDetailPaint.setTextAlign(Paint.Align.CENTER);
            // With CENTER alignment each layout line is centered on the origin, so moving x to the
            // box center centers the text. y moves up one and a half line heights from the box
            // middle to fit both lines.
            canvas.translate((kuangRect.left + kuangRect.right) >> 1, (kuangRect.height() >> 1) - ((float)height * 3 / 2));
            staticLayout.draw(canvas);
            canvas.restore();
        }
        //画竖线
        if (!this.isHomeView) {
            // The side borders sit two pixels outside the chart area and are drawn last so they
            // cover the block edges.
            canvas.drawLine(startLineWidth - 2, 0, startLineWidth - 2, viewHeight, bgPaint);
            canvas.drawLine(viewWidth - startLineWidth + 2, 0, viewWidth - startLineWidth + 2, viewHeight, bgPaint);
        }
    }
    int radiuValue = 10;

    /**
     * Builds a box twice as wide as it is tall, centered on rawX and pushed back inside the view.
     * Example: sixHeight 100 and twelveHeight 50 give height 125 and width 250; with rawX 50, a =
     * -75 becomes 0, and b is then set to 250.
     */
    private Rect getRect() {
        int height = twelveHeight / 2 + sixHeight;
        int itemWidth = height * 2;
        float a = rawX - itemWidth / 2;
        float b = rawX + itemWidth / 2;
        if (a < 0) a = 0;
        if (b > viewWidth) b = viewWidth;
        if (a == 0) b = itemWidth;
        if (b == viewWidth) a = viewWidth - itemWidth;
        Rect rectF = new Rect((int) a, 0, (int)b, height);
        return rectF;
    }

    /**
     * Linear search for the first run whose end (start + length) lies past rawValue; it falls back
     * to 0 when none matches. With starts [0,2] and lengths [2,2], value 3 gives run 1.
     */
    private int getRegionIndext(int rawValue){
        int result = 0;
        for(int i=0;i<startLength.length;i++){
            if(rawValue < startIndex[i] + startLength[i]){
                result = i;
                break;
            }
        }
        return result;
    }

    //获取区域时间间隔
    private String getRegionTime(int rawValue){
        // The range runs from the run's first index to its end index, one past its last character.
        int indext = getRegionIndext(rawValue);
        String startTime = getRealTime(startIndex[indext]);
        String endTime = getRealTime(startIndex[indext] + startLength[indext]);
        return startTime + "-" + endTime;
    }

    private final Rect mRect = new Rect();
    List<SleepLineBlock> data = new ArrayList<>();

    /**
     * Unknown types fall back to the deep-sleep color.
     */
    public int getColor(int i) {
        switch (i) {
            case 0:
                return color0;
            case 1:
                return color1;
            case 2:
                return color2;
            case 3:
                return color3;
            case 4:
                return color4;
            default:
                return color0;
        }
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();
        // Each character gets an equal share of the width between the two side margins: a
        // 1000-wide view with 480 characters gives partWidth (1000 - 40) / 480 = 2.
        sixHeight = (viewHeight) / 6;
        twelveHeight = sixHeight / 2;
        int pointCount = sleepLine.length();
        partWidth = (float) (viewWidth - startLineWidth * 2) / pointCount;
        initSleepLine2Block();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isHomeView) {
            return false;
        }
        int action = event.getAction();
        rawX = event.getX();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {

            // x is clamped to one pixel inside the margins so the index stays within the chart.
            if (rawX <= startLineWidth) rawX = startLineWidth + 1;
            if (rawX >= viewWidth - startLineWidth) rawX = viewWidth - startLineWidth - 1;
            if (rawX > startLineWidth && rawX < viewWidth - startLineWidth) {
                // With partWidth 2, rawX 121 gives index (121 - 20) / 2 = 50.
                int index = (int) ((rawX - startLineWidth) / partWidth);
                lasterRawX = rawX;
                try {
                    callbackData(index);
                    postInvalidate();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return true;
    }

    private Path mPath = null;
    private final RectF mRectF = new RectF();

    public void setSleepLine(String sleepLine) {
        this.sleepLine = sleepLine;
        handlerSleepLine();
    }

    /**
     * 获取睡眠曲线每个色块的index和length
     */
    private void handlerSleepLine() {

        // Before the first measurement viewWidth can be 0; onMeasure computes partWidth again and
        // rebuilds the blocks.
        int pointCount = sleepLine.length();
        if (pointCount != 0) {
            partWidth = (float) (viewWidth - startLineWidth * 2) / pointCount;
            initSleepLine2Block();
        } else {
            rawX = -1;
        }

        // Sized for the worst case of one run per character; entries past the last run stay 0.
        startIndex = new int[pointCount];
        startLength = new int[pointCount];
        char index = 0;

        char[] cs = sleepLine.toCharArray();

        if(cs.length != 0 ){
            char tmp = cs[0];
            char length = 0;
            // Run-length pass: for "0011", run 0 starts at 0 with length 2, and at i=2 the type
            // changes, so run 1 starts at 2. The last-index checks store the final run's length,
            // giving startIndex [0,2,0,0] and startLength [2,2,0,0].
            for (int i = 0; i < sleepLine.length(); i++) {
                char each = cs[i];
                if (tmp == each) {
                    ++length;
                    if(i == pointCount - 1){
                        startLength[index] = length;
                    }
                } else {
                    startLength[index] = length;
                    ++index;
                    startIndex[index] = i;
                    if(i == pointCount - 1){
                        startLength[index] = 1;
                    }
                    length = 1;
                }
                tmp = each;
            }
            // Re-selects the previous touch position against the new data so the tooltip and
            // callback show current values.
            if (lasterRawX != -1) {
                int lastIndex = (int) ((lasterRawX - startLineWidth) / partWidth);
                callbackData(lastIndex);
            }
        }
        invalidate();

        Log.i(TAG, "initSleepLine: " + sleepLine);
        Log.i(TAG, "startIndex: " + Arrays.toString(startIndex));
        Log.i(TAG, "startLength: " + Arrays.toString(startLength));
    }

    /**
     * Stays 0 until setSleepProgress is called, so the blocks collapse to nothing until then; a
     * value of 1 draws them at full size.
     */
    private float mSleepProgress;

    public void setSleepProgress(float progress) {
        this.mSleepProgress = progress;
        invalidate();
    }

    private boolean isHome = false;

    public void setIsHome(boolean isHome) {
        this.isHome = isHome;
    }

    public void setSleepLine(String sleepLine, int hmValue, boolean is24Model) {
        this.sleepLine = sleepLine;
        this.is24Model = is24Model;
        this.hmValue = hmValue;
        handlerSleepLine();
    }

    public int getHmValue() {
        return hmValue;
    }

    public float getSleepProgress() {
        return mSleepProgress;
    }

    /**
     * 初始化睡眠曲线色块，
     * 其中睡眠曲线为 char 类型，
     * 根据type值将其划分几个区域
     */
    public void initSleepLine2Block() {
        // Empty data leaves the previous blocks in place, but onDraw returns before drawing them.
        if(TextUtils.isEmpty(sleepLine)){
            return;
        }
        data.clear();
        Logger.t(TAG).e("--------> 睡眠曲线:" + sleepLine);
        // Consecutive equal digits extend the last block, and a change starts a new one. endIndex
        // is exclusive, so "0011" gives blocks [0,2) of type 0 and [2,4) of type 1.
        for (int i = 0; i < sleepLine.length(); i++) {
            char charAt = sleepLine.charAt(i);

            if(i==0){

                SleepLineBlock block = new SleepLineBlock();
                block.startIndex = 0;
                block.endIndex = 1;
                // A character that is not a digit makes parseInt throw NumberFormatException.
                block.type = Integer.parseInt(String.valueOf(charAt));
                block.appendChar(charAt);
                data.add(block);

            } else {
            //从第二个值开始与上一个色块比较类型
                SleepLineBlock lastOne = data.get(data.size() - 1);
                int lastLineType = lastOne.type;
                int nextLineType = Integer.parseInt(String.valueOf(charAt));
                if(lastLineType == nextLineType){
                    lastOne.appendChar(charAt);
                    lastOne.endIndex = i + 1;
                }else {

                    SleepLineBlock newOne = new SleepLineBlock();
                    newOne.startIndex = i;
                    newOne.endIndex = i+1;
                    newOne.type = Integer.parseInt(String.valueOf(charAt));
                    newOne.appendChar(charAt);
                    data.add(newOne);

                }
            }

        }

        for (SleepLineBlock line : data) {
            Logger.t(TAG).e("--------> 睡眠曲线data:" + line.toString());
        }

    }

    /**
     * One run of equal sleep-type characters covering indices [startIndex, endIndex), with line
     * holding the run's characters.
     */
    public static class SleepLineBlock{

        int type;// 睡眠类型
        String line;
        int startIndex;// 起始位置
        int endIndex;// 结束位置

        public void appendChar(char charAt){
            if(null==line){
                line = "";
            }
            line = line + charAt;
        }

        public String toStr(){
            return "type=" + type +
                    ", startIndex=" + startIndex +
                    ", endIndex=" + endIndex +
                    ", line='" + line;
        }

        @Override
        public String toString() {
            return "SleepLineBlock{" +
                    "type=" + type +
                    ", line='" + line + '\'' +
                    ", startIndex=" + startIndex +
                    ", endIndex=" + endIndex +
                    '}';
        }
    }

    public void setHomeView(boolean homeView) {
        this.isHomeView  = homeView;
    }

    public void setNullPaintColor(int color){
        mNullDataPaint.setColor(color);
    }
}
