/*
 * Draws a static background grid of square cells. The height is split into 80 rows, and the width
 * gets as many whole columns of the same size as fit. Every fifth line uses the bold paint, so
 * five by five small cells form one large square. onMeasure computes the sizes that onDraw relies
 * on.
 */
package com.evmero.zaltevia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Style;
import android.util.AttributeSet;
import android.view.View;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.sql.SqlHelperFunctions;

/**
 * 底部网格
 */
public class EcgGridView extends View {

    private static final String TAG = "EcgGridView";

    Paint mLinePiant;

    /**
     * Normal-weight grid lines; mGridLineBlackPiant draws every fifth line.
     */
    Paint mGridLinePiant;
    Paint mGridLineBlackPiant;
    Paint mDotPaint;

    float mWidth;
    float mHeight;

    int ecgLineColor;
    //竖直方向的网格数
    int rowRectCount = 80;
    /**
     * Recomputed by calcDot from the measured width; the initial 1 applies only before measuring.
     */
    int columnRectCount = 1;
    //每个网格点数
    int dotCount = 10;

    //每一小格竖线中间间隔多少
    float rowWidth;
    float columnWidth;
    float dotWidth;

    public EcgGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        getResources().getColor(R.color.ecg_line_heart);
        ecgLineColor = getResources().getColor(R.color.ecg_line);
        int ecg_line_bg_normal = getResources().getColor(R.color.ecg_line_bg_normal);
        int ecg_line_bg_bold = getResources().getColor(R.color.ecg_line_bg_bold);

        mLinePiant = new Paint();
        mLinePiant.setColor(ecgLineColor);
        mLinePiant.setStrokeCap(Cap.SQUARE);
        mLinePiant.setStyle(Style.STROKE);
        mLinePiant.setStrokeWidth(4);

        mGridLinePiant = SqlHelperFunctions.createAntiAliasPaint(mLinePiant, true);
        mGridLinePiant.setColor(ecg_line_bg_normal);
        mGridLinePiant.setStrokeWidth(2);
        mGridLinePiant.setStrokeCap(Cap.ROUND);

        mGridLineBlackPiant = SqlHelperFunctions.createAntiAliasPaint(mGridLinePiant, true);
        mGridLineBlackPiant.setColor(ecg_line_bg_bold);
        mGridLineBlackPiant.setStrokeWidth(2);
        mGridLineBlackPiant.setStrokeCap(Cap.ROUND);

        mDotPaint = SqlHelperFunctions.createAntiAliasPaint(mGridLineBlackPiant, true);
        mDotPaint.setColor(Color.RED);
        mDotPaint.setStrokeCap(Cap.SQUARE);
        mDotPaint.setStyle(Style.STROKE);
        mDotPaint.setStrokeWidth(4);
        mDotPaint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // With 80 rows this gives 81 horizontal lines, from the top edge to the bottom edge.
        for (int i = 0; i <= rowRectCount; i++) {
            if (i % 5 == 0) {
                //每5小格为一大格，大格用粗线
                canvas.drawLine(0, rowWidth * i, mWidth,
                        rowWidth * i, mGridLineBlackPiant);
            } else {
                canvas.drawLine(0, rowWidth * i, mWidth,
                        rowWidth * i, mGridLinePiant);
            }
        }
        //画竖线
        for (int i = 0; i <= columnRectCount; i++) {
            if (i % 5 == 0) {
                // Columns use rowWidth as their spacing, so the cells stay square.
                canvas.drawLine(rowWidth * i, 0, rowWidth * i,
                        mHeight, mGridLineBlackPiant);
            } else {
                canvas.drawLine(rowWidth * i, 0, rowWidth * i,
                        mHeight, mGridLinePiant);
            }
        }

    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The spec sizes are stored directly, and calcDot derives the cell sizes from them.
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);

        calcDot();
    }

    /**
     * Example: a 1000 x 400 view gives rowWidth 400 / 80 = 5, dotWidth 0.5 and columnRectCount
     * 200, so 201 vertical lines are drawn. A leftover strip narrower than one cell gets no
     * closing line.
     */
    private void calcDot() {
        rowWidth = mHeight / rowRectCount;//算出每格宽度
        columnWidth = rowWidth;
        dotWidth = rowWidth / dotCount;//算出每个点宽度
        columnRectCount = (int) (mWidth / rowWidth);//算出需要画的竖线数
    }


}
