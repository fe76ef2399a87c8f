/*
 * Draws a non-scrolling blood-pressure chart in which each reading is a bar between a high dot and
 * a low dot, with all readings spread across the view width. setBPdata stores parallel arrays and
 * requests a redraw. onDraw shows a no-data message when either array is null or empty; otherwise
 * it draws the optional grid and then the bars. Spacing assumes at least DEFAULT_COUNT slots, and
 * time labels are thinned so that no more than DEFAULT_COUNT of them appear.
 */
package com.evmero.zaltevia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.util.BaseUtil;

/**
 * 血压指标固定
 */
public class BPView extends View {
    private static final float BP_MAX = 230f;
    private static final float BP_MIN = 30f;
    private static final String TAG = "BPView";
    private int[] mBPHight;
    private int[] mBPLow;
    private Paint mCirclePaint;
    int lineHorStoke = 2;
    int lineVerStoke = 8;

    private float mHeight;
    private Paint mLineHorPiant;
    private Paint mLineVerPiant;
    private Paint mNullDataPaint;
    private Paint mTextPaint;
    private String[] mTime;
    private Paint mTimePaint;
    private float mWidth;

    int mCirlceRaduis = 6;
    private boolean isDrawline = false;
    /**
     * DEFAULT_COUNT sets both the minimum number of column slots and the divisor for label
     * thinning.
     */
    int DEFAULT_COUNT = 6;
    private Context mContext;

    public BPView(Context context) {
        this(context, null);
    }

    public BPView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must be set before initPiant, which reads it to size the no-data text.
        this.mContext = context;
        initPiant();
    }

    private void drawdata(Canvas canvas) {

        int[] hight = this.mBPHight;
        int nodeWidth;
        // nodeWidth counts the gaps between columns and is at least DEFAULT_COUNT - 1, so it is
        // never zero and short data sets stay on the left instead of stretching.
        if (hight.length > DEFAULT_COUNT) {
            nodeWidth = hight.length - 1;
        } else {
            nodeWidth = DEFAULT_COUNT - 1;
        }
        Rect textRecBounds = getBounds();
        float timewidth = (float) textRecBounds.width();

        // Example: a width of 720 with a 50 px label gives baseWidth 658; with 10 readings
        // nodeWidth is 9, so columns are about 73 px apart, starting at x = 25 (31 for the first).
        float baseWidth = mWidth - mCirlceRaduis * 2 - timewidth;
        float baseHeight = mHeight - (this.mCirlceRaduis * 2) - 30;
        // This is the label step: 10 readings give 10 / 6 + 1 = 2, labelling indices 0, 2, 4, 6
        // and 8; because n < 6 * step, at most six labels are drawn.
        int pointSpace = (this.mBPHight.length / DEFAULT_COUNT + 1);
        for (int i = 0; i < hight.length; i++) {

            float startX = timewidth / 2 + baseWidth / nodeWidth * i;
            if (i == 0) {
                startX = startX + mCirlceRaduis;
            }
            // Here baseHeight is the view height minus 42, so the dots scale with the measured
            // height.
            float bpHY = getY(hight[i], baseHeight) + mCirlceRaduis;
            float bpLY = getY(mBPLow[i], baseHeight);
            canvas.drawCircle(startX, bpHY, mCirlceRaduis, mCirclePaint);//画圆
            canvas.drawCircle(startX, bpLY, mCirlceRaduis, mCirclePaint);//画圆
            canvas.drawLine(startX, bpHY + mCirlceRaduis, startX, bpLY - mCirlceRaduis, mLineVerPiant);
            if (i % pointSpace == 0) {
                // Size 20 and LEFT alignment override the initPiant settings on every labelled
                // column. Each label starts half a "0200" width left of its column, with the
                // baseline half that text height above the bottom.
                mTimePaint.setTextSize(20.0f);
                mTimePaint.setTextAlign(Paint.Align.LEFT);
                if (i == 0 && this.mBPHight.length >= DEFAULT_COUNT) {
                    canvas.drawText(mTime[i], startX - textRecBounds.width() / 2, mHeight - textRecBounds.height() / 2, mTimePaint);
                } else if (i == mBPHight.length - 1 && mBPHight.length > DEFAULT_COUNT) {
                    canvas.drawText(mTime[i], startX - textRecBounds.width() / 2, mHeight - textRecBounds.height() / 2, mTimePaint);
                } else {
                    canvas.drawText(mTime[i], startX - textRecBounds.width() / 2, mHeight - textRecBounds.height() / 2, mTimePaint);
                }
            }
        }
    }

    /**
     * Five guides labelled 230 down to 30, spaced (height - 10) / 4 apart; the top and bottom
     * labels are pulled 10 px inward.
     */
    private void drawline(Canvas canvas) {
        String[] text = {"230", "180", "130", "80", "30"};
        float baseWidth = mWidth;
        float baseHeight = mHeight - 10;
        Rect textRecBounds = getBounds();
        for (int i = 0; i < 5; i++) {
            float textHY = i * (baseHeight / 4);
            float lineHY = i * (baseHeight / 4);
            if (textHY == 0) {
                textHY = textHY + 10;
            }
            if (i == 4) {
                textHY = textHY - 10;
            }
            if (textHY == 0) {
                lineHY = lineHY + 1;
            }
            if (i == 4) {
                lineHY = lineHY - 1;
            }
            canvas.drawText(text[i], 0, textHY + textRecBounds.height() / 2, mTextPaint);
            canvas.drawLine(textRecBounds.width(), lineHY, baseWidth, lineHY, mLineHorPiant);
        }
    }

    /**
     * Example: with baseHeight 358, a value of 80 maps to (1 - 50/200) * 358 = 268.5; values at or
     * above 230 give 2 * radius, and values at or below 30 give baseHeight - radius.
     */
    private float getY(float data, float baseHeight) {
        if (data >= BP_MAX) {
            return (float) (mCirlceRaduis * 2);
        } else if (data <= BP_MIN) {
            return baseHeight - mCirlceRaduis;
        } else {
            return ((1 - ((data - BP_MIN) / 200)) *
                    baseHeight);
        }
    }

    /**
     * Returns a new Rect measuring "0200" with mTextPaint; its width serves as the label margin.
     */
    private Rect getBounds() {
        Rect rect = new Rect();
        String text = "0200";
        mTextPaint.getTextBounds(text, 0, text.length(), rect);
        int lengh = rect.width();
        return rect;
    }

    /**
     * Creates every paint the draw methods use; drawdata later changes the time paint's size and
     * alignment.
     */
    private void initPiant() {
        int cilcleColor = this.getResources().getColor(R.color.app_color_helper_four);
        int nodataColor = this.getResources().getColor(R.color.bp_circle_color);
        mLineHorPiant = new Paint();
        mLineHorPiant.setColor(Color.WHITE);
        mLineHorPiant.setStrokeCap(Paint.Cap.SQUARE);
        mLineHorPiant.setAntiAlias(true);
        mLineHorPiant.setStrokeWidth(1);
        mCirclePaint = new Paint();
        mCirclePaint.setColor(nodataColor);
        mCirclePaint.setStrokeCap(Paint.Cap.ROUND);
        mCirclePaint.setStyle(Paint.Style.FILL);
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setStrokeWidth(5);
        mLineVerPiant = new Paint();
        mLineVerPiant.setColor(cilcleColor);
        mLineVerPiant.setStrokeCap(Paint.Cap.SQUARE);
        mLineVerPiant.setAntiAlias(true);
        mLineVerPiant.setStrokeWidth(lineVerStoke);
        mTextPaint = new Paint();
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setStrokeWidth(15);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextSize(27);
        mTimePaint = new Paint();
        mTimePaint.setColor(cilcleColor);
        mTimePaint.setStyle(Paint.Style.FILL);
        mTimePaint.setStrokeWidth(15);
        mTimePaint.setAntiAlias(true);
        mTimePaint.setTextSize(15);
        mNullDataPaint = new Paint();
        mNullDataPaint.setColor(cilcleColor);
        mNullDataPaint.setStyle(Paint.Style.FILL);
        mNullDataPaint.setStrokeWidth(15);
        mNullDataPaint.setAntiAlias(true);
        mNullDataPaint.setTextSize(BaseUtil.spToPx(mContext));
    }

    /**
     * drawText takes a baseline, so the message sits just above the vertical middle and is centred
     * horizontally.
     */
    public void drawNodata(Canvas canvas) {
        String nodata = this.getContext().getString(R.string.ai_dashboard_message_no_data);
        Rect rect = new Rect();
        mNullDataPaint.getTextBounds(nodata, 0, nodata.length(), rect);
        canvas.drawText(nodata, (this.mWidth - rect.width()) / 2, (this.mHeight - rect.height()) / 2, mNullDataPaint);
    }

    public void isDrawLine(boolean isdraw) {
        isDrawline = isdraw;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (this.mBPHight == null || this.mBPLow == null || this.mBPHight.length == 0 || this.mBPLow.length == 0) {
            drawNodata(canvas);
        } else {
            if (isDrawline) {
                drawline(canvas);
            }
            drawdata(canvas);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Both sizes come straight from the measure specs, so the plot follows the layout's
        // height.
        this.mWidth = (float) MeasureSpec.getSize(widthMeasureSpec);
        this.mHeight = (float) MeasureSpec.getSize(heightMeasureSpec);
    }


    /**
     * Stores the caller's arrays by reference; datalow and time need at least as many entries as
     * data.
     */
    public void setBPdata(int[] data, int[] datalow, String[] time) {
        if (this.mBPHight != null) {
            this.mBPHight = null;
        }
        if (this.mBPLow != null) {
            this.mBPLow = null;
        }
        if (this.mTime != null) {
            this.mTime = null;
        }
        this.mBPHight = data;
        this.mBPLow = datalow;
        this.mTime = time;
        invalidate();
    }

    /**
     * Each colour setter changes one shared paint and requests a redraw.
     */
    public void setCirclePaintColor(int color) {
        this.mCirclePaint.setColor(color);
        invalidate();
    }

    public void setNullDataPaintColor(int color) {
        this.mNullDataPaint.setColor(color);
        invalidate();
    }

    public void setTextPaintColor(int color) {
        this.mTextPaint.setColor(color);
        invalidate();
    }

    public void setTimePaintColor(int color) {
        this.mTimePaint.setColor(color);
        invalidate();
    }

    public void setlineHorPiantColor(int color) {
        this.mLineHorPiant.setColor(color);
        invalidate();
    }

    public void setlineVerPiantColor(int color) {
        this.mLineVerPiant.setColor(color);
        invalidate();
    }
}
