/*
 * Pages a fixed list of prebuilt views in a ViewPager, adding a view to the container when its
 * page is created and removing it when destroyed, with each view serving as its own page key.
 * Optional titles or icon resource ids, picked by constructor, feed a page indicator.
 */
package com.evmero.zaltevia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.viewpagerindicator.IconPagerAdapter;

import java.util.List;

public class ScreenJMViewPagerAdapter extends PagerAdapter implements IconPagerAdapter {
	private List<View> views;
	private Context context;
	/**
	 * Only the titles constructor sets this; otherwise it stays null and every page title is
	 * empty.
	 */
	private String[] CONTENT = null;
	private int[] ICONS = null;


	public ScreenJMViewPagerAdapter(List<View> views, Context context) {
		this.views = views;
		this.context = context;
	}
	public ScreenJMViewPagerAdapter(List<View> views, Context context, String[] titles) {
		this.views = views;
		this.context = context;
		this.CONTENT=titles;

	}
	public ScreenJMViewPagerAdapter(List<View> views, Context context, int[] imageids) {
		this.views = views;
		this.context = context;
		this.ICONS=imageids;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes by position, so the list must still hold the same views in the same order as
		// when the pages were added.
		container.removeView(views.get(position));
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Identity comparison works because instantiateItem returns the view itself as the page
		// key.
		return arg0 == arg1;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		if(CONTENT==null){
			return "";
		}else {
			// Indexes wrap around: with three titles, position 4 uses 4 % 3 = 1, the second title,
			// upper-cased.
			return CONTENT[position % CONTENT.length].toUpperCase();
		}
	}

	@Override
	public int getIconResId(int position)
	{
		if(ICONS==null){
			// 0 means no icon when the icons constructor was not used.
			return 0;
		}else {
			return ICONS[position % ICONS.length];
		}

	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(views.get(position));
		return views.get(position);
	}
}
