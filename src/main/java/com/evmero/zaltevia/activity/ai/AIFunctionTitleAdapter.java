/*
 * Supplies the tab titles for a MagicIndicator navigator that sits above the activity's view
 * pager, with one bold, size-18 title for each entry in activity.titles. Clicking a title moves
 * the pager to that index and stores the index in activity.pageState. The first tab also shows
 * activity.infoView, and every other tab hides it.
 */
package com.evmero.zaltevia.activity.ai;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;

import com.evmero.zaltevia.view.ScaleTransitionPagerTitleView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * 导航
 */
public final class AIFunctionTitleAdapter extends CommonNavigatorAdapter {

    /**
     * The owning activity; its titles, infoView, viewPager and pageState fields are read and
     * written directly from here.
     */
    public final AIFunctionActivity activity;

    public AIFunctionTitleAdapter(AIFunctionActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // The tab count follows titles.size(), so titles must be filled before the navigator
        // builds its title views.
        return activity.titles.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int position) {
        ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
        simplePagerTitleView.setText(activity.titles.get(position));
        simplePagerTitleView.setTypeface(null, Typeface.BOLD);
        simplePagerTitleView.setTextSize(18);
        // Unselected titles use a light grey and the selected title a darker grey.
        simplePagerTitleView.setNormalColor(Color.parseColor("#888888"));
        simplePagerTitleView.setSelectedColor(Color.parseColor("#333333"));
        simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is final, so each title's listener keeps its own index. Tab 0 shows
                // infoView; other tabs make it INVISIBLE, which keeps its layout space.
                activity.infoView.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
                activity.viewPager.setCurrentItem(position);
                activity.pageState = position;
            }
        });
        return simplePagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // No indicator is supplied, so the selected tab is marked only through its title colour.
        return null;
    }

}
