/*
 * Clips the image's normal drawing to the largest circle centred in the view, then strokes a
 * border ring on top. The border colour and width come from styled attributes and can be changed
 * later through setBorderColor.
 */
package com.evmero.zaltevia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.evmero.zaltevia.StyleableAttrIds;

/** Image clipped to a circle with a coloured border (the profile head icon). */
public class HeadIconCircleImg extends AppCompatImageView {
    private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clip = new Path();

    public HeadIconCircleImg(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrIds.circleImageViewAttrIds);
        border.setColor(a.getColor(StyleableAttrIds.CircleImageView_border_color, 0xFFFFFFFF));
        // The default border width is 2 dp, converted to pixels here.
        border.setStrokeWidth(a.getDimension(StyleableAttrIds.CircleImageView_border_width, 2 * getResources().getDisplayMetrics().density));
        a.recycle();
        border.setStyle(Paint.Style.STROKE);
        // CENTER_CROP scales the image to cover the whole view while keeping its aspect ratio, so
        // the circle is always fully covered.
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setBorderColor(int color) {
        border.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = Math.min(getWidth(), getHeight()) / 2f;
        clip.reset();
        clip.addCircle(getWidth() / 2f, getHeight() / 2f, r, Path.Direction.CW);
        // save and restore keep the circular clip limited to the image drawing, so the border
        // drawn afterwards is not clipped.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
        // The radius is reduced by half the stroke so that the whole border falls inside the view.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r - border.getStrokeWidth() / 2, border);
    }
}
