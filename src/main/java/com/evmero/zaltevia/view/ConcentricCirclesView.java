/*
 * Draws three filled circles centred in the view, largest first. Each circle uses the base
 * colour's RGB with its own fixed alpha, and each smaller one is painted over the larger ones.
 */
package com.evmero.zaltevia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.evmero.zaltevia.StyleableAttrIds;

/** Three filled concentric circles in one colour at falling opacity (the device header backdrop). */
public class ConcentricCirclesView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int color;

    public ConcentricCirclesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrIds.concentricCirclesViewAttrIds);
        color = a.getColor(StyleableAttrIds.ConcentricCirclesView_baseCircleColor, 0xFF4FC3F7);
        a.recycle();
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = Math.min(getWidth(), getHeight()) / 2f;
        // The alpha grows as the circles shrink, from 0x22 on the largest to 0x88 on the smallest,
        // and the overlapping layers make the centre denser still.
        int[] alpha = {0x22, 0x44, 0x88};
        for (int i = 0; i < 3; i++) {
            // Keeps the RGB and replaces the alpha byte; for example, 0xFF4FC3F7 with 0x44 gives
            // 0x444FC3F7.
            paint.setColor((color & 0xFFFFFF) | (alpha[i] << 24));
            // The radii are r, 0.78 r and 0.56 r, where r is half the shorter side.
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r * (1 - i * 0.22f), paint);
        }
    }
}
