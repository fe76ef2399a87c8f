/*
 * Keeps the history activity's currentIndex equal to the ViewPager page the user last selected;
 * the scroll callbacks are required by the interface but do nothing.
 */
package app.heartrate;

import androidx.viewpager.widget.ViewPager;

import com.evmero.zaltevia.activity.history.measurement.heart_rate.RateMeasurementHistoryActivity;

public final class PageSelectListener implements ViewPager.OnPageChangeListener {
    public final RateMeasurementHistoryActivity activity;

    public PageSelectListener(RateMeasurementHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        this.activity.currentIndex = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
