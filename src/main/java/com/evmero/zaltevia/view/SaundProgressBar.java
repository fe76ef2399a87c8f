/*
 * A ProgressBar that draws an indicator drawable above the bar at the current fill edge, with a
 * label on it showing a percentage or text from a caller-supplied formatter. Measuring adds the
 * indicator's height to the bar's height. onDraw moves each layer's top down by that height,
 * resizes the progress and pattern layers to the fill ratio, and lets the base class draw. It then
 * translates the canvas to the fill edge to draw the indicator and the label. Styled attributes
 * read in the constructor set the text look, indicator and offset, and setters can replace them
 * later.
 */
package com.evmero.zaltevia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.StyleableAttrIds;

/**
 * ProgressBar的顶部带游标的提示控件
 */

public class SaundProgressBar extends ProgressBar {

    public SaundProgressBar(Context context) {
        this(context, null);
    }

    public SaundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SaundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        m_textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        m_textPaint.density = getResources().getDisplayMetrics().density;
        m_textPaint.setColor(Color.WHITE);
        m_textPaint.setTextAlign(Paint.Align.CENTER);
        m_textPaint.setTextSize(10);
        m_textPaint.setFakeBoldText(true);

        // Attributes are read by index into the StyleableAttrIds array: 0 offset, 1 indicator, 2
        // alignment, 3 color, 4 text size, 5 text style.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrIds.saundProgressBarAttrIds, defStyle, 0);

        if (null != a) {
            m_textPaint.setTextSize(a.getDimension(4, 10));
            m_textPaint.setColor(a.getColor(3, Color.WHITE));
            {
                // 0 = left, 1 = center, 2 = right
                final int align = a.getInt(2, 1);
                // Values other than 0, 1 or 2 keep the CENTER alignment set above.
                if (0 == align)
                    m_textPaint.setTextAlign(Paint.Align.LEFT);
                else if (1 == align)
                    m_textPaint.setTextAlign(Paint.Align.CENTER);
                else if (2 == align)
                    m_textPaint.setTextAlign(Paint.Align.RIGHT);
            }
            {
                // 0 = normal, 1 = bold, 2 = italic
                int style = a.getInt(5, 1);
                // Any other value keeps the fake bold set above; the -0.25 skew slants the text
                // for the italic case.
                if (0 == style) {
                    m_textPaint.setTextSkewX(0.0f);
                    m_textPaint.setFakeBoldText(false);
                } else if (1 == style) {
                    m_textPaint.setTextSkewX(0.0f);
                    m_textPaint.setFakeBoldText(true);
                } else if (2 == style) {
                    m_textPaint.setTextSkewX(-0.25f);
                    m_textPaint.setFakeBoldText(false);
                }
            }
            m_indicator = a.getDrawable(1);
            // When the attribute is absent this stores 0, replacing the field's initial 5; the
            // dimension is truncated to whole pixels.
            m_offset = (int) a.getDimension(0, 0.0f);
            a.recycle();
        }
    }

    ;

    private int getIndicatorHeight() {

        if (null == m_indicator) return 0;

        // Uses the drawable's current bounds, not its intrinsic size, so an indicator whose bounds
        // were never set counts as 0 high.
        return m_indicator.copyBounds().height();
    }

    private int getIndicatorWidth() {

        if (null == m_indicator) return 0;

        return m_indicator.copyBounds().width();
    }

    private float getScale(int progress) {
        // For example, progress 30 with max 120 gives 0.25; a max of 0 or less yields 0 instead of
        // dividing.
        float scale = getMax() > 0 ? (float) progress / (float) getMax() : 0;
        return scale;
    }

    private void updateProgressBar() {
        Drawable drawable = getProgressDrawable();
        if (drawable != null && drawable instanceof LayerDrawable) {
            LayerDrawable layer = (LayerDrawable) drawable;
            float scale = getScale(getProgress());
            Drawable progressDrawable = layer.findDrawableByLayerId(R.id.progress);
            // Width of the whole layer drawable, which the fill ratio is applied to.
            int i = layer.getBounds().right - layer.getBounds().left;
            if (progressDrawable != null) {
                Rect bounds = progressDrawable.getBounds();
                // Rounds to the nearest pixel: width 200 at scale 0.25 gives right = left + 50.
                bounds.right = bounds.left + (int) (i * scale + 0.5f);
                progressDrawable.setBounds(bounds);
            }

            Drawable patternDrawable = layer.findDrawableByLayerId(R.id.pattern);
            if (patternDrawable != null) {
                // The pattern sits one pixel inside the progress fill on each side: bounds 0..50
                // become 1..49, while left moves only if it stays at or below right and right
                // moves only if positive.
                if (progressDrawable != null) {
                    Rect bounds = progressDrawable.copyBounds();

                    int left = bounds.left;
                    int right = bounds.right;
                    left = (left + 1 <= right) ? left + 1 : left;
                    right = (right > 0) ? right - 1 : right;

                    bounds.left = left;
                    bounds.right = right;

                    patternDrawable.setBounds(bounds);
                } else {
                    // With no progress layer, the pattern layer itself is scaled to the fill
                    // ratio.
                    Rect bounds = patternDrawable.getBounds();
                    bounds.right = bounds.left + (int) (i * scale + 0.5f);
                    patternDrawable.setBounds(bounds);
                }
            }
        }
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {

        Drawable d = getProgressDrawable();
        if (null != m_indicator) {
            if (d != null && d instanceof LayerDrawable) {
                LayerDrawable layer = (LayerDrawable) d;
                for (int i = 0; i < layer.getNumberOfLayers(); i++) {
                    // Writes into the live bounds rect of each layer so the bar starts below the
                    // indicator drawn at the top.
                    layer.getDrawable(i).getBounds().top = getIndicatorHeight();
                    layer.getDrawable(i).getBounds().bottom = layer.getDrawable(i).getBounds().height() + getIndicatorHeight();
                }
            } else if (null != d) {
                d.getBounds().top = getIndicatorHeight();
                d.getBounds().bottom = d.getBounds().height() + getIndicatorHeight();
            }
        }

        // Layer sizes must be updated before the base class draws them.
        updateProgressBar();
        super.onDraw(canvas);

        if (!(null == m_indicator)) {

            // Save and restore keep the translation from leaking into later drawing on this
            // canvas.
            canvas.save();

            int right = 0;
            if (d != null && d instanceof LayerDrawable) {
                Drawable progressDrawable = ((LayerDrawable) d).findDrawableByLayerId(R.id.progress);
                if (progressDrawable != null)
                    right = progressDrawable.getBounds().right;

            } else if (d != null)
                right = d.getBounds().right;

            // Centers the indicator on the fill edge, nudged left by the offset and right by the
            // left padding: right 50, width 20, offset 5, padding 8 gives x = 43.
            canvas.translate(right - getIndicatorWidth() / 2 - m_offset + getPaddingLeft(), 0);

            m_indicator.draw(canvas);

            // Coordinates are relative to the translated indicator; the default label rounds the
            // ratio, so 0.256 shows "26%", while a formatter gets the raw progress.
            canvas.drawText(null != m_formatter ? m_formatter.getText(getProgress()) :

                            String.valueOf(Math.round(getScale(getProgress()) * 100.f)) + "%",
                    getIndicatorWidth() / 2, getIndicatorHeight() / 2 + 1, m_textPaint);

            canvas.restore();
        }
    }

    @Override
    public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Extra height makes room for the indicator above the bar.
        if (!(null == m_indicator))
            setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight() + getIndicatorHeight());
    }

    @Override
    public synchronized void setProgress(int progress) {

        super.setProgress(progress);

        // Forces a redraw so the indicator and label follow the new value.
        invalidate();
    }

    public void setOffset(int offset) {
        m_offset = offset;
    }

    /**
     * The given paint becomes the one the text setters below modify.
     */
    public void setPaint(TextPaint paint) {
        m_textPaint = paint;
    }

    /**
     * The new indicator is picked up on the next measure and draw.
     */
    public void setProgressIndicator(Drawable drawable) {
        m_indicator = drawable;
    }

    public void setTextAlign(Paint.Align align) {
        m_textPaint.setTextAlign(align);
    }

    public void setTextBold(boolean bold) {
        m_textPaint.setFakeBoldText(bold);
    }

    public void setTextColor(int color) {
        m_textPaint.setColor(color);
    }

    public void setTextFormatter(Formatter formatter) {
        m_formatter = formatter;
    }

    public void setTextSize(float size) {
        m_textPaint.setTextSize(size);
    }

    private Drawable m_indicator;
    private int m_offset = 5;    // Drawable offset

    private TextPaint m_textPaint;
    private Formatter m_formatter;

    /**
     * Callback that turns a raw progress value into the indicator label.
     */
    public interface Formatter {

        String getText(int progress);
    }
}
