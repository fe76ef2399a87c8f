/*
 * Draws three equally sized filled circles on one horizontal line, at the left edge, the
 * horizontal center and the right edge of the view. onSizeChanged stores the size and derives the
 * radius from the height, and onDraw places the circles from those stored values. The setters
 * change colors, radius or spacing and request a redraw.
 */
package com.evmero.zaltevia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 自定义View：边缘三点视图
 * 在View的左侧、中间、右侧分别绘制三个点
 */
public class ThreeDotsView extends View {

    // 点的半径
    private int dotRadius = 8;

    // 点之间的间距
    private int dotSpacing = 4;

    // 画笔
    private Paint dotPaint;

    // 三个点的颜色
    private int[] dotColors = {
            Color.parseColor("#D8D8D8"), // 左侧点颜色
            Color.parseColor("#D8D8D8"), // 中间点颜色
            Color.parseColor("#D8D8D8")  // 右侧点颜色
    };

    // View的宽度和高度
    private int width;
    /**
     * width and height are set only in onSizeChanged and stay 0 before the first size change.
     */
    private int height;

    public ThreeDotsView(Context context) {
        super(context);
        init();
    }

    public ThreeDotsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ThreeDotsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 初始化画笔和默认值
     */
    private void init() {
        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 计算第一个点的X坐标（左侧）
        float firstDotX = dotRadius;
        // 计算第二个点的X坐标（中间）
        float secondDotX = width / 2;
        // 计算第三个点的X坐标（右侧）
        float thirdDotX = width - dotRadius;
        // Y坐标固定为view的垂直中心
        float dotY = height / 2;

        // 绘制第一个点
        dotPaint.setColor(dotColors[0]);
        canvas.drawCircle(firstDotX, dotY, dotRadius, dotPaint);
        // 绘制第二个点
        dotPaint.setColor(dotColors[1]);
        canvas.drawCircle(secondDotX, dotY, dotRadius, dotPaint);
        // 绘制第三个点
        dotPaint.setColor(dotColors[2]);
        canvas.drawCircle(thirdDotX, dotY, dotRadius, dotPaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.width = w;
        this.height = h;

        // 根据View的高度自动调整点的半径
        dotRadius = h / 2;

        // 根据View的宽度计算点之间的间距
        dotSpacing = (w - (dotRadius * 3)) / 2;
    }

    /**
     * 设置指定点的颜色
     * @param position 点的位置(0-2)
     * @param color 颜色值
     */
    public void setDotColor(int position, int color) {
        // Positions outside 0..2 are ignored, with no redraw.
        if (position >= 0 && position < 3) {
            dotColors[position] = color;
            invalidate(); // 重新绘制View
        }
    }

    /**
     * 设置三个点的颜色
     * @param leftColor 左侧点颜色
     * @param centerColor 中间点颜色
     * @param rightColor 右侧点颜色
     */
    public void setDotColors(int leftColor, int centerColor, int rightColor) {
        dotColors[0] = leftColor;
        dotColors[1] = centerColor;
        dotColors[2] = rightColor;
        invalidate(); // 重新绘制View
    }

    /**
     * 设置点的半径
     * @param radius 半径值
     */
    public void setDotRadius(int radius) {
        this.dotRadius = radius;
        invalidate(); // 重新绘制View
        requestLayout(); // 请求重新布局
    }

    /**
     * 设置点之间的间距
     * @param spacing 间距值
     */
    public void setDotSpacing(int spacing) {
        this.dotSpacing = spacing;
        invalidate(); // 重新绘制View
        requestLayout(); // 请求重新布局
    }
}
