/*
 * Feeds the tab strip above the measurement pager. The tab count comes from the activity's titles
 * list, and each entry gets one bold, scaling title view. An underline indicator is drawn in the
 * activity's themeColor. Tapping a title moves vpMeasurementFunction to that page and records the
 * index in the activity's currentIndex, so titles and pager pages must line up by index.
 */
package com.evmero.zaltevia.activity.history.measurement.heart_rate;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.evmero.zaltevia.view.ScaleTransitionPagerTitleView;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public final class MeasurementTitleAdapter extends CommonNavigatorAdapter {
    public final RateMeasurementHistoryActivity activity;

    public MeasurementTitleAdapter(RateMeasurementHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
        linePagerIndicator.setMode(1);
        linePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
        linePagerIndicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
        // The 10 dp offset and 3 dp line height are converted to pixels, so they keep their
        // physical size on screens of different density.
        linePagerIndicator.setYOffset(UIUtil.dip2px(context, 10.0d));
        linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 3.0d));
        linePagerIndicator.setColors(this.activity.themeColor);
        return linePagerIndicator;
    }

    @Override
    public final int getCount() {
        // The count is read from titles on each call, so the list must be filled before the
        // navigator is built, and it must hold one entry per pager page.
        return this.activity.titles.size();
    }

    @Override
    public final IPagerTitleView getTitleView(Context context, final int i) {
        ScaleTransitionPagerTitleView scaleTransitionPagerTitleView = new ScaleTransitionPagerTitleView(context);
        RateMeasurementHistoryActivity activity = this.activity;
        scaleTransitionPagerTitleView.setText((CharSequence) activity.titles.get(i));
        // A null typeface keeps the default family.
        scaleTransitionPagerTitleView.setTypeface(null, Typeface.BOLD);
        scaleTransitionPagerTitleView.setTextSize(18.0f);
        // Unselected titles use a fixed grey, while the selected title shares themeColor with the
        // indicator line.
        scaleTransitionPagerTitleView.setNormalColor(Color.parseColor("#888888"));
        scaleTransitionPagerTitleView.setSelectedColor(activity.themeColor);
        scaleTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // i is the position captured when this title view was built. Only taps reach this
                // listener, so swiping the pager does not update currentIndex through here.
                MeasurementTitleAdapter.this.activity.vpMeasurementFunction.setCurrentItem(i);
                MeasurementTitleAdapter.this.activity.currentIndex = i;
            }
        });
        return scaleTransitionPagerTitleView;
    }
}
