package com.evmero.zaltevia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A picture with its word (android:contentDescription) drawn under it in android:textColor (black if none), so the
 * word shows and hides with the picture, wherever the code sets the picture's visibility, and a finger on it reaches the picture's click.
 */
public class WordImageView extends AppCompatImageView {
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    public WordImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textColor});
        paint.setColor(a.getColor(0, Color.BLACK));
        a.recycle();
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom() + (int) Math.ceil(paint.getFontSpacing()));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int word = getContentDescription() == null ? 0 : (int) Math.ceil(paint.measureText(String.valueOf(getContentDescription())));
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY && getMeasuredWidth() < word) {
            setMeasuredDimension(resolveSize(word, widthMeasureSpec), getMeasuredHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getContentDescription() != null) {
            canvas.drawText(getContentDescription().toString(), getWidth() / 2f, getHeight() - paint.descent(), paint);
        }
    }
}
