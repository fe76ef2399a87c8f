/*
 * Applies a date chosen in the calendar popup to the activity: it sets currentDate, sets the
 * forward arrow's state, updates tvDate and reloads that day's records. An empty or null date is
 * ignored, leaving the page unchanged.
 */
package com.evmero.zaltevia.activity.history.measurement.body_temperature;

import android.text.TextUtils;

import callback.DateSelectListener;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.util.DateUtil;

public final class DatePickListener implements DateSelectListener {
    private final BodyTemperatureMeasurementHistoryActivity activity;

    public DatePickListener(BodyTemperatureMeasurementHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(String date) {
        if (!TextUtils.isEmpty(date)) {
            activity.currentDate = date;

            // The arrow state is reset on every pick, so choosing a past date after today
            // re-enables it, and choosing today greys it and disables it.
            if (!(date.equals(DateUtil.getToday()))) {
                activity.ivDateRight.setImageDrawable(activity.getResources().getDrawable(R.drawable.healthrepo_see_right));
                activity.ivDateRight.setEnabled(true);
            } else {
                activity.ivDateRight.setImageDrawable(activity.getResources().getDrawable(R.drawable.healthrepo_see_right_gray));
                activity.ivDateRight.setEnabled(false);
            }

            activity.tvDate.setText(date);
            activity.loadData(date);
        }
    }
}
