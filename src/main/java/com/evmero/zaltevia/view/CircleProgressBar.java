/*
 * Draws a full background ring and a foreground arc that starts at 12 o'clock and is proportional
 * to progress over maxValue, with optional centred text. Colours, stroke widths, cap style, text
 * size, maxValue and the prefix and suffix are read from styled attributes once, in the
 * constructor. The setters change only the progress, the maximum, the progress colour and the
 * stroke widths, and each one triggers a redraw.
 */
package com.evmero.zaltevia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.evmero.zaltevia.StyleableAttrIds;

/** Circular progress ring with the value shown as text (prefix + progress + suffix) in the centre. */
public class CircleProgressBar extends View {
    private final Paint back = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint front = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final String prefix, suffix;
    private final boolean showText;
    private float progress, maxValue;

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Density converts the dp defaults to pixels; for example, 4 dp becomes 12 px at density
        // 3.
        float d = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrIds.circleProgressBarAttrIds);
        back.setColor(a.getColor(StyleableAttrIds.CircleProgressBar_backgroundColor, 0x33000000));
        // getDimension already returns pixels, so values from XML are not multiplied by density
        // here, while setBackgroundWidth and setStrokeWidthDimension take dp and scale it
        // themselves.
        back.setStrokeWidth(a.getDimension(StyleableAttrIds.CircleProgressBar_backgroundWidth, 4 * d));
        front.setColor(a.getColor(StyleableAttrIds.CircleProgressBar_progressColor, 0xFF4FC3F7));
        front.setStrokeWidth(a.getDimension(StyleableAttrIds.CircleProgressBar_strokeWidthDimension, 4 * d));
        front.setStrokeCap(a.getBoolean(StyleableAttrIds.CircleProgressBar_roundedCorners, true) ? Paint.Cap.ROUND : Paint.Cap.BUTT);
        text.setColor(a.getColor(StyleableAttrIds.CircleProgressBar_progressTextColor, 0xFF333333));
        text.setTextSize(a.getDimension(StyleableAttrIds.CircleProgressBar_cpbTextSize, 16 * d));
        text.setTextAlign(Paint.Align.CENTER);
        maxValue = a.getFloat(StyleableAttrIds.CircleProgressBar_maxValue, 100);
        showText = a.getBoolean(StyleableAttrIds.CircleProgressBar_progressText, false);
        String p = a.getString(StyleableAttrIds.CircleProgressBar_prefix), s = a.getString(StyleableAttrIds.CircleProgressBar_suffix);
        // A missing prefix or suffix becomes an empty string, so the concatenated text does not
        // show "null".
        prefix = p == null ? "" : p;
        suffix = s == null ? "" : s;
        // The TypedArray must not be read after recycle, so every attribute is fetched before this
        // point.
        a.recycle();
        back.setStyle(Paint.Style.STROKE);
        front.setStyle(Paint.Style.STROKE);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public void setMaxValue(float max) {
        maxValue = max;
        invalidate();
    }

    public void setProgressColor(int color) {
        front.setColor(color);
        invalidate();
    }

    public void setBackgroundWidth(float dp) {
        back.setStrokeWidth(dp * getResources().getDisplayMetrics().density);
        invalidate();
    }

    public void setStrokeWidthDimension(float dp) {
        front.setStrokeWidth(dp * getResources().getDisplayMetrics().density);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half of the thicker stroke is kept as an inset on every side so that neither ring is cut
        // off at the view edge.
        float sw = Math.max(back.getStrokeWidth(), front.getStrokeWidth()) / 2;
        float size = Math.min(getWidth(), getHeight());
        float l = (getWidth() - size) / 2 + sw, t = (getHeight() - size) / 2 + sw;
        // Example: a 200×100 view with 8 px strokes gives size 100 and sw 4, so l = 54 and t = 4,
        // and the rect runs from 54 to 146 across and 4 to 96 down, a centred 92 px circle.
        rect.set(l, t, l + size - 2 * sw, t + size - 2 * sw);
        canvas.drawArc(rect, 0, 360, false, back);
        // The fraction is clamped to 0..1, and a maxValue of 0 or less gives an empty arc instead
        // of a division by zero or a negative sweep.
        float f = maxValue <= 0 ? 0 : Math.max(0, Math.min(1, progress / maxValue));
        // A start angle of -90 is the top of the circle, and a positive sweep runs clockwise.
        canvas.drawArc(rect, -90, 360 * f, false, front);
        if (showText) {
            // The text shows the rounded, unclamped progress. Subtracting half of descent plus
            // ascent (ascent is negative) moves the baseline so the glyphs are centred vertically
            // on the middle.
            canvas.drawText(prefix + Math.round(progress) + suffix, getWidth() / 2f, getHeight() / 2f - (text.descent() + text.ascent()) / 2, text);
        }
    }
}
