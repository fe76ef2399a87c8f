/*
 * Draws a bar of adjacent coloured rectangles. Each value gets a width equal to its share of the
 * sum of the non-negative values, and the colours cycle through a fixed list of five.
 */
package com.evmero.zaltevia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** Horizontal bar split into coloured blocks whose widths are the given shares (0..1). */
public class BlockPercentView extends View {
    private static final int[] COLORS = {0xFF4FC3F7, 0xFF81C784, 0xFFFFD54F, 0xFFFFB74D, 0xFFE57373};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float[] progress = new float[0];

    public BlockPercentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgressArr(float[] arr) {
        progress = arr == null ? new float[0] : arr;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float sum = 0;
        // Negative shares count as 0, and if no share is positive the bar draws nothing at all.
        for (float f : progress) sum += Math.max(0, f);
        if (sum <= 0) return;
        float x = 0;
        for (int i = 0; i < progress.length; i++) {
            // Example: a width of 300 with shares {0.2, 0.3} gives a sum of 0.5, so the blocks are
            // 120 and 180 px wide; the bar always fills the full width even when the shares do not
            // add up to 1.
            float w = getWidth() * Math.max(0, progress[i]) / sum;
            // The modulo wraps the colour index, so a sixth block reuses the first colour.
            paint.setColor(COLORS[i % COLORS.length]);
            canvas.drawRect(x, 0, x + w, getHeight(), paint);
            x += w;
        }
    }
}
