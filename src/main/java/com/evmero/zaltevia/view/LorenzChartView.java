/*
 * Draws a Lorenz (Poincaré) scatter chart of RR intervals, each interval plotted against the next
 * one, on axes labelled 0 to 2000 ms. Points come from two sources: a double array read as
 * consecutive pairs, and a list of coloured RRLorenzPointInfo points; each setter stores its data
 * and calls invalidate. onMeasure records the size and forces the layout to a 4:3 box. onDraw
 * creates an off-screen bitmap once, repaints the axes and both point sets into it, then copies it
 * to the screen.
 */
package com.evmero.zaltevia.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.modle.RRLorenzPointInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 洛仑兹图
 */

public class LorenzChartView extends View {
    /**
     * Off-screen buffer that every frame is painted into before being copied to the view;
     * mBufferCanvas draws into it and both are created together by initBitmapBuffer.
     */
    Bitmap mBufferBitmap = null;
    Canvas mBufferCanvas = null;

    /**
     * Gap in pixels between the view edges and the plot area; drawXY recomputes it on every frame,
     * and getPositionX/Y read it.
     */
    float padding = 20;
    int lineWidth = 2;
    int cicleRadius = 1;
    int cicleColor ;
    int lineColor ;
    private Paint XYlinePaint;
    private Paint textPaint;
    private Paint CirclePaint;

    private int parentWidth;
    private int parentHeight;
    /**
     * maxCount, diValue, base and ramdom are only read by getSourceData and are set through
     * setProerety.
     */
    private int maxCount = 1;
    private int diValue = 1;
    private int base = 1;
    private int ramdom = 1;

    /**
     * Consecutive values form the points (data[i], data[i+1]).
     */
    double[] data = null;//需要画的数据集

    private final static String TAG = LorenzChartView.class.getSimpleName();
    /**
     * Owned by the view: setRRLorenzPointInfoList copies entries into it instead of keeping the
     * caller's list.
     */
    private List<RRLorenzPointInfo> rrLorenzPointInfos = new ArrayList<>();

    public LorenzChartView(Context context) {
        this(context, null);
    }

    public LorenzChartView(Context context, AttributeSet attrs) {
        // Sets the colours and paints that drawing uses; the one-argument constructor delegates
        // here and the three-argument one does the same.
        super(context, attrs);
        cicleColor = context.getResources().getColor(R.color.app_color_helper_hrv);
        lineColor = context.getResources().getColor(R.color.text_second);
        initPaint();
    }

    public LorenzChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        cicleColor = context.getResources().getColor(R.color.app_color_helper_hrv);
        lineColor = context.getResources().getColor(R.color.text_second);
        initPaint();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The buffer exists only once both measured sizes are non-zero, so nothing is drawn before
        // a real measure.
        initBitmapBuffer();//初始化
        if (mBufferBitmap == null) {
            return;
        }
        Paint paint = new Paint();
        // The whole chart is repainted into the reused buffer on every frame, then copied to the
        // screen at the origin.
        drawOnBitmap(mBufferCanvas);
        canvas.drawBitmap(mBufferBitmap, 0, 0, paint);
        Logger.t(TAG).i("onDraw width=" + parentWidth);
        Logger.t(TAG).i("onDraw heigth=" + parentHeight);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Logger.t(TAG).i("onMeasure");
        // Sizes are taken from the specs as given, whatever their mode.
        parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        parentHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Rewrites the layout params to width by 3/4 width before the measured size is set.
        requstermLorenzChart();
        this.setMeasuredDimension(parentWidth, parentHeight);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    private void drawOnBitmap(Canvas mBufferCanvas) {
        // The buffer is reused across frames, so this white fill wipes the previous frame.
        mBufferCanvas.drawColor(Color.WHITE);//先全部画上底色。。。。
        drawXY(mBufferCanvas);
        if (data != null && data.length > 0) {
            // CirclePaint is shared with drawDots, which leaves it set to the last point's colour,
            // so it is reset here.
            CirclePaint.setStyle(Paint.Style.FILL);
            CirclePaint.setColor(cicleColor);
            CirclePaint.setAntiAlias(true);
            CirclePaint.setStrokeWidth(1);
            drawCicrl(mBufferCanvas, data);
        }
        // List points are drawn after the array points and so sit on top of them.
        if (!rrLorenzPointInfos.isEmpty()){
            drawDots(mBufferCanvas);
        }

    }

    private void drawDots(Canvas mBufferCanvas) {
        // Each axis gets its own scale here, unlike drawCicrl, which uses one maximum for both
        // axes.
        int maxCount = getMaxX();
        int maxYy = getMaxY();
        for (int i = 0; i < rrLorenzPointInfos.size(); i++) {
            RRLorenzPointInfo point = rrLorenzPointInfos.get(i);
            CirclePaint.setColor(point.color);
            // Each dot is drawn with radius cicleRadius × 2.5, which is 2.5 px at the default
            // radius of 1.
            mBufferCanvas.drawCircle(getPositionX(point.x,maxCount), getPositionY(point.y,maxYy), cicleRadius * 2.5f, CirclePaint);
        }

    }

    private int getMaxY() {
        // The scale never drops below 2000, matching the axis label; for example, y values 900 and
        // 2400 give a maximum of 2400.
        int max  = 2000;
        for (RRLorenzPointInfo info : rrLorenzPointInfos) {
            int count = info.y;
            if (count > max){
                max = count;
            }
        }
        return max;
    }

    private int getMaxX() {
        int max = 2000;
        for (RRLorenzPointInfo info : rrLorenzPointInfos) {
            int count = info.x;
            if (count > max){
                max = count;
            }
        }
        return max;
    }

    //画圆
    private void drawCicrl(Canvas mBufferCanvas, double[] data) {
        int maxCount = getMaxCount(data);
        CirclePaint.setColor(cicleColor);
        // Stops one before the end because each point needs a following value: three values give
        // two points and a single value gives none.
        for (int i = 0; i < data.length - 1; i++) {
            //注意  y轴是反的,所以需要最大值-当前值所得
            mBufferCanvas.drawCircle(getPositionX(data[i], maxCount), getPositionY(data[i + 1], maxCount), cicleRadius * 2.5f, CirclePaint);
        }
    }

    private void drawXY(Canvas mBufferCanvas) {
        Rect textbounds = new Rect();
        // The width of the "2000" label sets both the padding and where the other labels go.
        textPaint.getTextBounds("2000", 0, 4, textbounds);

        int textWidth = textbounds.width();
        int textHeigth = textbounds.height();

        // For example, a label 70 px wide gives a padding of 84 px.
        padding = 1.2f * textWidth;

        mBufferCanvas.drawText("2000", 0, textWidth, textPaint);

        mBufferCanvas.save();
        // Rotates 90° about the label's anchor, so the y-axis caption runs vertically beside the
        // axis.
        mBufferCanvas.rotate(90, textWidth / 4, parentHeight / 2 - padding);
        mBufferCanvas.drawText("RRN+1(ms)", textWidth / 4, parentHeight / 2 - padding, textPaint);
        mBufferCanvas.restore();

        mBufferCanvas.drawText("0", textWidth / 2, parentHeight - textHeigth, textPaint);
        mBufferCanvas.drawText("RRN(ms)", padding + ((parentWidth - 2 * padding) / 2) - textWidth / 2, parentHeight - textHeigth, textPaint);
        mBufferCanvas.drawText("2000", parentWidth - textWidth , parentHeight - textHeigth, textPaint);

        // Vertical axis, from the bottom-left to the top-left corner of the plot area.
        mBufferCanvas.drawLine(padding, parentHeight - padding, padding, padding, XYlinePaint);
        // The end x simplifies to parentWidth, so the horizontal axis runs to the right edge.
        mBufferCanvas.drawLine(padding, parentHeight - padding, parentWidth - padding + padding, parentHeight - padding, XYlinePaint);
        // The identity line RR(n+1) = RR(n) is drawn only when there is at least one point to
        // compare against it.
        if ((data != null && data.length>0)||!rrLorenzPointInfos.isEmpty()){
            mBufferCanvas.drawLine(padding, parentHeight - padding, parentWidth - padding, padding, XYlinePaint);
        }
    }

    private double[] getSourceData() {
        double[] re = new double[maxCount];
        for (int i = 0; i < re.length; i++) {
            if (ramdom != 0) {
                // Integer division: with diValue 1000, base 1 and ramdom 4 each value is 1000,
                // 500, 333 or 250; when ramdom is 0 the slot stays 0.
                re[i] = diValue / (base + new Random().nextInt(ramdom));//取一相对均与的随机数...
            }
        }
        return re;
    }

    public void setProerety(int maxCount, int diValue, int base, int ramdom) {
        this.maxCount = maxCount;
        this.diValue = diValue;
        this.base = base;
        this.ramdom = ramdom;
        invalidate();
    }


    private void initBitmapBuffer() {
        // Built only while no buffer exists and both sizes are non-zero; once built it is kept for
        // the life of the view.
        if (mBufferBitmap == null && (parentWidth!=0&&parentHeight!=0)) {
            mBufferBitmap = Bitmap.createBitmap(parentWidth, parentHeight, Bitmap.Config.ARGB_8888);
            mBufferCanvas = new Canvas(mBufferBitmap);
        }
    }

    private void initPaint() {
        XYlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        XYlinePaint.setStyle(Paint.Style.FILL);
        XYlinePaint.setAntiAlias(true);
        XYlinePaint.setStrokeWidth(lineWidth);
        XYlinePaint.setColor(lineColor);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(lineColor);
        textPaint.setAntiAlias(true);
        textPaint.setStrokeWidth(5);
        textPaint.setTextSize(35);

        CirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        CirclePaint.setStyle(Paint.Style.FILL);
        CirclePaint.setColor(cicleColor);
        CirclePaint.setAntiAlias(true);
        CirclePaint.setStrokeWidth(1);
    }

    //设置圆点数据并重绘
    public void setStaticData(double[] data) {
        this.data = data;
        invalidate();
        Logger.t(TAG).i("setStaticData,invalidate");
    }
    //设置RR散点数据并重绘
    public void setRRLorenzPointInfoList(List<RRLorenzPointInfo> rrLorenzPointInfos) {
        if (rrLorenzPointInfos!=null) {
            this.rrLorenzPointInfos.clear();
            this.rrLorenzPointInfos.addAll(rrLorenzPointInfos);
            invalidate();
        }
    }
    //清空RR散点数据并重绘
    public void setRRLorenzPointEmpty() {
            this.rrLorenzPointInfos.clear();
            invalidate();
    }

    private float getPositionX (double value, int maxCount){
        // Example: value 1000, max 2000, width 1000 and padding 84 give x = 84 + 0.5 × 832 = 500.
        float percent = (float) value / maxCount;
        float x =  padding + percent * (parentWidth - 2f * padding);
        return x;
    }

    private float getPositionY (double value, int maxCount){
        float percent = (float) value / maxCount;
        // Screen y grows downward, so the value is measured up from the bottom axis; height 750
        // and padding 84 put 1000 ms at y = 375.
        float y =  parentHeight - padding - percent * (parentHeight - 2f * padding);
        return y;
    }

    private int getMaxCount(double[] data) {
        int maxCount = 2000;
        for (double aData : data) {
            if (aData > maxCount) {
                // A larger value is truncated to int, so 2400.7 becomes a maximum of 2400.
                maxCount = (int) aData;
            }
        }
        return maxCount;
    }

    private void requstermLorenzChart() {
        Logger.t(TAG).i("requstermLorenzChart");
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        int size = parentWidth;
        // Integer arithmetic: a width of 1000 gives a height of 250 × 3 = 750, and a width of 1001
        // also gives 750.
        layoutParams.width = size ;
        layoutParams.height = size / 4 * 3;
        setLayoutParams(layoutParams);
        invalidate();
        requestLayout();
    }

    /**
     * Returns the stored array itself, not a copy.
     */
    public double[] getData() {
        return data;
    }

    /**
     * Returns the view's own list, so changes to it show on the next redraw.
     */
    public List<RRLorenzPointInfo> getRRData() {
        return rrLorenzPointInfos;
    }
}
