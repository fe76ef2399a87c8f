/*
 * Builds a horizontal row in code from styled attributes: an icon, a label that takes the leftover
 * width, a right-hand text and an arrow. It then draws its own divider along the bottom edge. Only
 * the right-hand text and the arrow are kept as fields, so they are the only parts that can change
 * after construction.
 */
package com.evmero.zaltevia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmero.zaltevia.StyleableAttrIds;

/** Settings row: optional icon, label, right-hand text and arrow, with an optional bottom line. */
public class CommonItemView extends LinearLayout {
    private final TextView textRight;
    private final ImageView arrow;
    private final Paint divider = new Paint();
    private final boolean bottomLine;
    private final float dividerPadLeft, dividerPadRight;

    public CommonItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // A LinearLayout does not call onDraw by default; clearing this flag is what lets the
        // bottom divider be drawn.
        setWillNotDraw(false);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrIds.commonItemViewAttrIds);
        ImageView icon = new ImageView(context);
        int iconRes = a.getResourceId(StyleableAttrIds.CommonItemView_icon, 0);
        // A resource id of 0 means the attribute is absent, and the icon then becomes GONE and
        // takes no space.
        if (iconRes != 0) icon.setImageResource(iconRes);
        else icon.setVisibility(GONE);
        addView(icon);
        TextView label = new TextView(context);
        label.setText(a.getString(StyleableAttrIds.CommonItemView_label));
        // Both text-colour attributes fall back to the TextView's current default colour when they
        // are not set.
        label.setTextColor(a.getColor(StyleableAttrIds.CommonItemView_labelColor, label.getCurrentTextColor()));
        // A width of 0 with weight 1 gives the label all the space left by the other children,
        // which pushes the right-hand text and the arrow to the end of the row.
        addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        textRight = new TextView(context);
        textRight.setTextColor(a.getColor(StyleableAttrIds.CommonItemView_textRightColor, textRight.getCurrentTextColor()));
        addView(textRight);
        arrow = new ImageView(context);
        int arrowRes = a.getResourceId(StyleableAttrIds.CommonItemView_arrow, 0);
        if (arrowRes != 0) arrow.setImageResource(arrowRes);
        // hasArrow defaults to whether an arrow drawable was given; setting it true without a
        // drawable shows an empty image view.
        arrow.setVisibility(a.getBoolean(StyleableAttrIds.CommonItemView_hasArrow, arrowRes != 0) ? VISIBLE : GONE);
        addView(arrow);
        bottomLine = a.getBoolean(StyleableAttrIds.CommonItemView_hasBottomLine, false);
        divider.setColor(a.getColor(StyleableAttrIds.CommonItemView_dividerColor, 0x1F000000));
        // The default stroke is 1 raw pixel, because the fallback value passed to getDimension is
        // not scaled by density.
        divider.setStrokeWidth(a.getDimension(StyleableAttrIds.CommonItemView_dividerHeight, 1));
        dividerPadLeft = a.getDimension(StyleableAttrIds.CommonItemView_dividerPaddingLeft, 0);
        dividerPadRight = a.getDimension(StyleableAttrIds.CommonItemView_dividerPaddingRight, 0);
        a.recycle();
    }

    public void setArrow(int resId) {
        arrow.setImageResource(resId);
        // setArrow always makes the arrow visible, even if hasArrow was false in XML.
        arrow.setVisibility(VISIBLE);
    }

    public void setTextRight(String text) {
        textRight.setText(text);
    }

    public void setTextRight(String text, int color) {
        textRight.setText(text);
        textRight.setTextColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bottomLine) {
            // The line is raised by half its stroke so that all of it lies inside the bottom edge,
            // and it is shortened by the left and right divider paddings.
            float y = getHeight() - divider.getStrokeWidth() / 2;
            canvas.drawLine(dividerPadLeft, y, getWidth() - dividerPadRight, y, divider);
        }
    }
}
