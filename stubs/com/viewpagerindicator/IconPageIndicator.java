// Stand-in for ViewPagerIndicator's IconPageIndicator: a row of page icons, the current one selected.
package com.viewpagerindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

public class IconPageIndicator extends HorizontalScrollView {
    private final LinearLayout icons;
    private ViewPager viewPager;

    public IconPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        icons = new LinearLayout(context);
        icons.setGravity(Gravity.CENTER);
        addView(icons, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setViewPager(ViewPager view) {
        viewPager = view;
        icons.removeAllViews();
        IconPagerAdapter adapter = (IconPagerAdapter) view.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            ImageView icon = new ImageView(getContext());
            icon.setImageResource(adapter.getIconResId(i));
            icons.addView(icon);
        }
        // Adds a listener on every call and never scrolls to the selected icon, unlike
        // ViewPagerIndicator, which replaces the pager's listener and scrolls the row.
        view.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(view.getCurrentItem());
    }

    public void setCurrentItem(int item) {
        viewPager.setCurrentItem(item);
        select(item);
    }

    private void select(int item) {
        for (int i = 0; i < icons.getChildCount(); i++) icons.getChildAt(i).setSelected(i == item);
    }
}
