/*
 * Keeps the history activity's currentIndex equal to the page the ViewPager last selected; scroll
 * progress and scroll-state changes are ignored.
 */
package bloodglucose;

import androidx.viewpager.widget.ViewPager;

import com.evmero.zaltevia.activity.history.measurement.blood_glucose.BloodGlucoseMeasurementHistoryActivity;

/**
 * 历史记录翻页监听
 */
public final class HistoryPageListener implements ViewPager.OnPageChangeListener {

    public final BloodGlucoseMeasurementHistoryActivity activity;

    public HistoryPageListener(BloodGlucoseMeasurementHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Only selection updates the index; partial scrolls between pages leave it unchanged.
        activity.currentIndex = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
