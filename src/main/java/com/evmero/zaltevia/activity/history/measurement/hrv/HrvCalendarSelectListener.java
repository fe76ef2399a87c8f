/*
 * Handles a date picked in the calendar popup by storing it on the activity, updating the
 * right-arrow state and date label, and reloading that day's data.
 */
package com.evmero.zaltevia.activity.history.measurement.hrv;

import android.text.TextUtils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.util.DateUtil;

import callback.DateSelectListener;

public final class HrvCalendarSelectListener implements DateSelectListener {
    public final HrvMeasurementHistoryActivity activity;

    public HrvCalendarSelectListener(HrvMeasurementHistoryActivity activity) {
        this.activity = activity;
    }

    
    @Override
    public void onDateSelected(String currentTime) {
        HrvMeasurementHistoryActivity view = activity;
        // A null or empty selection leaves the current date and data untouched.
        if (TextUtils.isEmpty(currentTime)) {
            return;
        }
        view.date = currentTime;
        // Stepping forward only makes sense before today, so the right arrow is enabled with the
        // normal icon for past dates and disabled with the gray icon for today.
        boolean enabled = view.date.equals(DateUtil.getToday());
        if (!enabled) {
            view.ivDateRight.setImageDrawable(view.getResources().getDrawable(R.drawable.healthrepo_see_right));
            view.ivDateRight.setEnabled(true);
        } else {
            view.ivDateRight.setImageDrawable(view.getResources().getDrawable(R.drawable.healthrepo_see_right_gray));
            view.ivDateRight.setEnabled(false);
        }
        view.tvDate.setText(view.date);

        view.loadData(view.date);
    }
}
