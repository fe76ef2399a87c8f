/*
 * Supplies MagicIndicator's common navigator with one tab per entry in the activity's tabTitles
 * and a single line indicator. Titles and the indicator line use the activity's headColor when
 * selected. Tapping a tab moves the activity's ViewPager to that page and records the index in
 * currentIndex.
 */
package com.evmero.zaltevia.activity.history.measurement.blood_glucose;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.viewpager.widget.ViewPager;

import com.evmero.zaltevia.view.ScaleTransitionPagerTitleView;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public final class BloodGlucoseTitleAdapter extends CommonNavigatorAdapter {
  public final BloodGlucoseMeasurementHistoryActivity activity;

  public BloodGlucoseTitleAdapter(BloodGlucoseMeasurementHistoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public final int getCount() {
    // The count is read from tabTitles on each call, so it always matches the list's current size.
    return activity.tabTitles.size();
  }

  @Override
  public final IPagerIndicator getIndicator(Context context) {
    LinePagerIndicator indicator = new LinePagerIndicator(context);
    // In wrap-content mode the line is as wide as the selected title's text rather than the whole
    // tab.
    indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
    // The accelerating start and decelerating end make the line's two ends move at different rates
    // during a page swipe.
    indicator.setStartInterpolator(new AccelerateInterpolator());
    indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
    // Both sizes are in dp and converted to pixels, so at a density of 2 the 10 dp offset becomes
    // 20 px.
    indicator.setYOffset(UIUtil.dip2px(context, 10));
    indicator.setLineHeight(UIUtil.dip2px(context, 3));
    indicator.setColors(activity.headColor);
    return indicator;
  }

  @Override
  public final IPagerTitleView getTitleView(Context context, final int index) {
    ScaleTransitionPagerTitleView tab = new ScaleTransitionPagerTitleView(context);
    tab.setText(activity.tabTitles.get(index));
    tab.setTypeface(null, Typeface.BOLD);// 设置粗体
    tab.setTextSize(18);
    tab.setNormalColor(Color.parseColor("#888888"));
    tab.setSelectedColor(activity.headColor);
    tab.setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
        //切换vp
        ViewPager vpMeasurementFunction = activity.vpMeasurementFunction;
        // index is captured per tab, so each listener always selects its own page.
        vpMeasurementFunction.setCurrentItem(index);
        // currentIndex changes only on a tab tap here; swiping the pager does not update it in
        // this class.
        activity.currentIndex = index;
      }
    });
    return tab;
  }
}
