/*
 * Keeps the history activity's currentIndex equal to the ViewPager page last selected and ignores
 * the scroll callbacks.
 */
package bloodoxygen;

import androidx.viewpager.widget.ViewPager;

import com.evmero.zaltevia.activity.history.measurement.blood_oxygen.BloodOxygenMeasurementHistoryActivity;

public final class HistoryPageChangeListener
        implements ViewPager.OnPageChangeListener {
    @Override
    public final void onPageScrollStateChanged(int state) {

    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public final void onPageSelected(int position) {
        final BloodOxygenMeasurementHistoryActivity activity = this.activity;
        // Only the index is recorded; nothing is reloaded when the page changes.
        activity.currentIndex = position;
    }

    public HistoryPageChangeListener(BloodOxygenMeasurementHistoryActivity activity) {
        this.activity = activity;
    }

    public final BloodOxygenMeasurementHistoryActivity activity;
}
