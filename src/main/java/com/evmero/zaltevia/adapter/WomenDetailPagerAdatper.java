/*
 * Serves a fixed list of ready-made views as ViewPager pages. instantiateItem adds the view at a
 * position to the container and returns that view as the page key, isViewFromObject matches views
 * by identity, and destroyItem removes the view while keeping it in the list for later reuse.
 */
package com.evmero.zaltevia.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class WomenDetailPagerAdatper extends PagerAdapter {

    private List<View> mListViews;

    public WomenDetailPagerAdatper(List<View> views) {
        this.mListViews = views;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view must be removed before it is added again, because a view can have only one
        // parent.
        container.removeView(mListViews.get(position));
    }

    @Override
    public int getCount() {
        return mListViews.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(mListViews.get(position), 0);
        return mListViews.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
