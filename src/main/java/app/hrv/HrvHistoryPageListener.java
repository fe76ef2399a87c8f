/*
 * Keeps the activity's index field equal to the selected ViewPager page; the scroll and
 * scroll-state callbacks do nothing.
 */
package app.hrv;

import androidx.viewpager.widget.ViewPager;

import com.evmero.zaltevia.activity.history.measurement.hrv.HrvMeasurementHistoryActivity;

public final class HrvHistoryPageListener implements ViewPager.OnPageChangeListener
{
    public final HrvMeasurementHistoryActivity activity;

    public HrvHistoryPageListener(HrvMeasurementHistoryActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(int i)
    {
    }

    @Override
    public final void onPageScrolled(int i, float v, int i1)
    {
    }

    @Override
    public final void onPageSelected(int position)
    {
        // The position is stored as given, zero-based as ViewPager reports it.
        activity.index = position;
    }
}
