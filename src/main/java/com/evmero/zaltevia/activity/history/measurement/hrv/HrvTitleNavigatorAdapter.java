/*
 * Supplies the MagicIndicator with one title per entry in the activity's titles list and a line
 * indicator under the selected title, both using the activity's accent color. Tapping a title
 * moves the ViewPager to that page and records it in the activity's index field.
 */
package com.evmero.zaltevia.activity.history.measurement.hrv;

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

public final class HrvTitleNavigatorAdapter extends CommonNavigatorAdapter {

    public final HrvMeasurementHistoryActivity activity;

    public HrvTitleNavigatorAdapter(HrvMeasurementHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // The count follows titles, so titles must be filled before the navigator asks for views,
        // as initData does.
        return activity.titles.size();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // Wrap-content mode sizes the line to the title text; the accelerate and decelerate
        // interpolators move its start and end edges at different rates while sliding, 10 dp above
        // the bottom with a 3 dp thickness.
        indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
        indicator.setYOffset(UIUtil.dip2px(context, 10));
        indicator.setLineHeight(UIUtil.dip2px(context, 3));
        indicator.setColors(activity.color);
        return indicator;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
        titleView.setText(activity.titles.get(index));
        titleView.setTypeface(null, Typeface.BOLD);
        titleView.setTextSize(18);
        titleView.setNormalColor(Color.parseColor("#888888"));
        titleView.setSelectedColor(activity.color);
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking a title changes the pager page directly and stores the index, which the
                // activity only uses in its log output.
                activity.vpMeasurementFunction.setCurrentItem(index);
                activity.index = index;
            }
        });

        return titleView;
    }

}
