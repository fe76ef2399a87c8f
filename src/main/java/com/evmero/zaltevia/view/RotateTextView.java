/*
 * Draws its text rotated about the view centre by an angle in degrees. The angle is read from the
 * layout attribute (default 0) and can be changed with setDegrees.
 */
package com.evmero.zaltevia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.evmero.zaltevia.StyleableAttrIds;

/** TextView drawn rotated by the given degrees around its centre. */
public class RotateTextView extends AppCompatTextView {
    private int degrees;

    public RotateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrIds.rotateTextViewAttrIds);
        degrees = a.getInt(StyleableAttrIds.RotateTextView_degree, 0);
        a.recycle();
    }

    public void setDegrees(int degrees) {
        this.degrees = degrees;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // save and restore keep the rotation from affecting anything drawn on this canvas after
        // the text. Layout still measures the unrotated text, so rotated glyphs can fall outside
        // the view's bounds.
        canvas.save();
        canvas.rotate(degrees, getWidth() / 2f, getHeight() / 2f);
        super.onDraw(canvas);
        canvas.restore();
    }
}
