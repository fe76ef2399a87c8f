// Stand-in for ViewPagerIndicator's UnderlinePageIndicator: an underline that slides with the pager.
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class UnderlinePageIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private int position;
    private float offset;

    public UnderlinePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fixed colour and no fading, unlike ViewPagerIndicator, which takes selectedColor and
        // fading from XML attributes.
        paint.setColor(0xFF33B5E5);
    }

    public void setViewPager(ViewPager view) {
        viewPager = view;
        position = view.getCurrentItem();
        view.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int p, float positionOffset, int positionOffsetPixels) {
                position = p;
                offset = positionOffset;
                invalidate();
            }
        });
        invalidate();
    }

    public void setCurrentItem(int item) {
        viewPager.setCurrentItem(item);
        position = item;
        offset = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        if (count == 0) return;
        float width = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) count;
        float left = getPaddingLeft() + width * (position + offset);
        canvas.drawRect(left, getPaddingTop(), left + width, getHeight() - getPaddingBottom(), paint);
    }
}
