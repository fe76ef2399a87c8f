/*
 * Draws the theme's list divider after rows and reserves room for it. `getItemOffsets` and
 * `onDraw` both ask `hasDivider`, so the space left and the drawing always agree. In a vertical
 * list the divider sits below a row, otherwise to its right.
 */
package com.evmero.zaltevia.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the theme's list divider between rows (orientation 1 = vertical list, 0 = horizontal);
 * showLast also draws one after the last row.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Drawable divider;
    private final int orientation;
    private final boolean showLast;

    public DividerItemDecoration(Context context, int orientation, boolean showLast) {
        // Reads `android.R.attr.listDivider` from the context's theme and recycles the array at
        // once. If the theme has no divider the drawable is null, and `hasDivider` then turns off
        // every offset and every draw.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = a.getDrawable(0);
        a.recycle();
        this.orientation = orientation;
        this.showLast = showLast;
    }

    /**
     * With `showLast` false, every row but the last gets a divider. With 5 items, positions 0 to 3
     * pass `pos < 4` and position 4 does not. A child without an adapter position, such as one
     * being removed, gets none.
     */
    private boolean hasDivider(View child, RecyclerView parent) {
        int pos = parent.getChildAdapterPosition(child);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        return divider != null && pos != RecyclerView.NO_POSITION
                && (showLast || adapter == null || pos < adapter.getItemCount() - 1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!hasDivider(view, parent)) return;
        // The offset is the divider's intrinsic height or width, which is exactly the strip
        // `onDraw` paints after the row.
        if (orientation == RecyclerView.VERTICAL) outRect.bottom = divider.getIntrinsicHeight();
        else outRect.right = divider.getIntrinsicWidth();
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only the currently attached children are checked, so only visible rows are drawn.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent)) continue;
            if (orientation == RecyclerView.VERTICAL) {
                int top = child.getBottom();
                // The divider spans the list's width inside its left and right padding, starting
                // at the row's bottom edge.
                divider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + divider.getIntrinsicHeight());
            } else {
                int left = child.getRight();
                // In a horizontal list it spans the height inside the top and bottom padding,
                // starting at the row's right edge.
                divider.setBounds(left, parent.getPaddingTop(), left + divider.getIntrinsicWidth(), parent.getHeight() - parent.getPaddingBottom());
            }
            divider.draw(c);
        }
    }
}
