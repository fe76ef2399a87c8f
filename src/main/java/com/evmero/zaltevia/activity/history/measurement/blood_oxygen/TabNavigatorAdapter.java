/*
 * Supplies the tab strip above the measurement pager: one title view per entry in the activity's
 * titles list, plus a sliding underline indicator. Tapping a title moves the pager to that page
 * and records the index in the activity's currentIndex.
 */
package com.evmero.zaltevia.activity.history.measurement.blood_oxygen;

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

public final class TabNavigatorAdapter extends CommonNavigatorAdapter {

    public final BloodOxygenMeasurementHistoryActivity activity;

    public TabNavigatorAdapter(BloodOxygenMeasurementHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        // The count is read live from the titles list, and each title's index doubles as its pager
        // page index.
        return activity.titles.size();
    }

    @Override
    public final IPagerTitleView getTitleView(Context context, final int index) {
        ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
        titleView.setText((CharSequence) activity.titles.get(index));
        titleView.setTypeface(null, Typeface.BOLD);
        titleView.setTextSize(18f);
        titleView.setNormalColor(Color.parseColor("#888888"));
        titleView.setSelectedColor(Color.parseColor("#333333"));
        // The pager page and currentIndex are set together, so a tap keeps both in step.
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.vpMeasurementFunction.setCurrentItem(index);
                activity.currentIndex = index;
            }
        });
        return titleView;
    }

    @Override
    public final IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(1);
        // The line starts moving with acceleration and finishes with a deceleration factor of 1.6.
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
        // Offset and height are given in dp and converted to pixels for this context; for example,
        // 3 dp is 3 px at 1x density and 9 px at 3x.
        indicator.setYOffset(UIUtil.dip2px(context, 10));
        indicator.setLineHeight(UIUtil.dip2px(context, 3));
        indicator.setColors(activity.appColor);
        return indicator;
    }
}
