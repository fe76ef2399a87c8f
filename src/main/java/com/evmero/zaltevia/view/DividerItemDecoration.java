/*
 * Reserves mDividerHeight pixels below each list item and paints a rectangle in the given color
 * into that gap. The rectangle spans the list's width minus its left and right padding.
 */
package com.evmero.zaltevia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private Paint mPaint;
    private int mDividerHeight;

    public DividerItemDecoration(Context context, int dividerColor, int dividerHeight) {
        mPaint = new Paint();
        mPaint.setColor(dividerColor);
        mDividerHeight = dividerHeight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Every item gets the gap, including the last one.
        outRect.bottom = mDividerHeight;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int childCount = parent.getChildCount();
        // Stops one short of the last attached child, so the gap below that child stays unpainted.
        // Example: with height 2 and a child whose bottom is at 100, the rectangle covers y 100 to
        // 102.
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            int bottom = child.getBottom();
            c.drawRect(left, bottom, right, bottom + mDividerHeight, mPaint);
        }
    }
}
