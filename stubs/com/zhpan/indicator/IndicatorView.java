// Stand-in for zhpan's IndicatorView: page dots whose checked dot follows a pager.
package com.zhpan.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class IndicatorView extends View {
    /** Indicator styles: 0 circle; anything else a rounded bar. Slide mode 0 jumps, others slide. */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int normalColor = 0xFFCCCCCC, checkedColor = 0xFF6C6D72, style, slideMode, pageSize, current;
    private float normalWidth, checkedWidth, gap, sliderHeight, offset;

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = getResources().getDisplayMetrics().density;
        normalWidth = checkedWidth = gap = sliderHeight = 8 * dp;
    }

    public IndicatorView setSliderColor(int normalColor, int checkedColor) {
        this.normalColor = normalColor;
        this.checkedColor = checkedColor;
        return this;
    }

    public IndicatorView setSliderWidth(float normalWidth, float checkedWidth) {
        this.normalWidth = normalWidth;
        this.checkedWidth = checkedWidth;
        return this;
    }

    public IndicatorView setSliderGap(float gap) {
        this.gap = gap;
        return this;
    }

    public IndicatorView setSliderHeight(float sliderHeight) {
        this.sliderHeight = sliderHeight;
        return this;
    }

    public IndicatorView setSlideMode(int slideMode) {
        this.slideMode = slideMode;
        return this;
    }

    public IndicatorView setIndicatorStyle(int style) {
        this.style = style;
        return this;
    }

    public IndicatorView setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public void notifyDataChanged() {
        current = Math.min(current, Math.max(0, pageSize - 1));
        offset = 0;
        requestLayout();
        invalidate();
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (slideMode == 0) return;
        current = position;
        offset = position + 1 < pageSize ? positionOffset : 0;
        invalidate();
    }

    public void onPageSelected(int position) {
        current = position;
        if (slideMode == 0) offset = 0;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float w = pageSize <= 0 ? 0 : (pageSize - 1) * (normalWidth + gap) + checkedWidth;
        float h = style == 0 ? Math.max(normalWidth, checkedWidth) : sliderHeight;
        setMeasuredDimension(resolveSize((int) Math.ceil(w) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize((int) Math.ceil(h) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (pageSize <= 1) return;
        float step = normalWidth + gap, cy = getHeight() / 2f, left = getPaddingLeft();
        paint.setColor(normalColor);
        for (int i = 0; i < pageSize; i++) slider(canvas, left + i * step + (i > current ? checkedWidth - normalWidth : 0), normalWidth, cy);
        paint.setColor(checkedColor);
        slider(canvas, left + (current + offset) * step, checkedWidth, cy);
    }

    private void slider(Canvas canvas, float x, float width, float cy) {
        if (style == 0) {
            canvas.drawCircle(x + width / 2, cy, width / 2, paint);
        } else {
            rect.set(x, cy - sliderHeight / 2, x + width, cy + sliderHeight / 2);
            canvas.drawRoundRect(rect, sliderHeight / 2, sliderHeight / 2, paint);
        }
    }
}
