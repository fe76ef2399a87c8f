/*
 * Draws the index letters spread evenly down its height and maps touches back to letters. A touch
 * that lands on a new letter highlights it and reports it through OnSideBarLayoutListener.
 * onItemScrollUpdateSideBarText sets the highlight from the list side without calling the
 * listener. Both paths share the current letter.
 */
package com.evmero.zaltevia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evmero.zaltevia.StyleableAttrIds;

/** Vertical A–Z index bar: touching a letter reports it; the list's current letter is highlighted. */
public class SideBarLayout extends View {
    public interface OnSideBarLayoutListener {
        void onSideBarScrollUpdateItem(String word);
    }

    /**
     * Touch handling and drawing both divide the height into one cell per entry of this array.
     */
    private static final String[] WORDS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".split("");
    private final Paint normal = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selected = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnSideBarLayoutListener listener;
    /**
     * The highlighted letter; the empty string highlights none.
     */
    private String current = "";

    public SideBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float sp = getResources().getDisplayMetrics().scaledDensity;
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrIds.sideBarLayoutAttrIds);
        normal.setColor(a.getColor(StyleableAttrIds.SideBarLayout_sidebarUnSelectTextColor, 0xFF999999));
        normal.setTextSize(a.getDimension(StyleableAttrIds.SideBarLayout_sidebarUnSelectTextSize, 11 * sp));
        selected.setColor(a.getColor(StyleableAttrIds.SideBarLayout_sidebarSelectTextColor, 0xFF333333));
        selected.setTextSize(a.getDimension(StyleableAttrIds.SideBarLayout_sidebarSelectTextSize, 14 * sp));
        a.recycle();
        normal.setTextAlign(Paint.Align.CENTER);
        selected.setTextAlign(Paint.Align.CENTER);
    }

    public void setSideBarLayout(OnSideBarLayoutListener l) {
        listener = l;
    }

    public void setSelectTextColor(int color) {
        selected.setColor(color);
        invalidate();
    }

    /** Highlights the letter of the item now at the top of the list. */
    public void onItemScrollUpdateSideBarText(String word) {
        // null is stored as the empty string, so the equals checks in onDraw and onTouchEvent
        // never see null.
        current = word == null ? "" : word;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // The cell index is the touch's share of the height. With 20 cells and a height of 400, y
        // = 130 gives 6.5, cut to 6. Touches above or below the bar fall outside 0..length-1 and
        // are ignored.
        int i = (int) (e.getY() / getHeight() * WORDS.length);
        // Reporting only when the letter changes keeps a moving finger from repeating the same
        // callback.
        if (i >= 0 && i < WORDS.length && !WORDS[i].equals(current)) {
            current = WORDS[i];
            invalidate();
            if (listener != null) listener.onSideBarScrollUpdateItem(current);
        }
        // Consuming every event keeps the moves of a drag coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = (float) getHeight() / WORDS.length;
        for (int i = 0; i < WORDS.length; i++) {
            Paint p = WORDS[i].equals(current) ? selected : normal;
            // Subtracting the average of descent and ascent centres each glyph vertically in its
            // cell.
            canvas.drawText(WORDS[i], getWidth() / 2f, h * (i + 0.5f) - (p.descent() + p.ascent()) / 2, p);
        }
    }
}
