/*
 * Applies a date picked in the calendar popup to the history activity: it stores the date, sets
 * the right arrow's state, shows the date and reloads that day's data.
 */
package com.evmero.zaltevia.activity.history.measurement.meto;

import android.text.TextUtils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.util.DateUtil;

import callback.DateSelectListener;

public final class MetoDateSelectListener implements DateSelectListener {
    public final MetoMeasurementHistoryActivity activity;

    public MetoDateSelectListener(MetoMeasurementHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(String date) {
        // Null or empty dates are ignored, so nothing on screen changes.
        if (!TextUtils.isEmpty(date)) {
            activity.currentDate = date;
            // Only today disables the forward arrow, because there is no later day to step to; any
            // other date enables it.
            if (!date.equals(DateUtil.getToday())) {
                activity.ivDateRight.setImageDrawable(activity.getResources().getDrawable(R.drawable.healthrepo_see_right));
                activity.ivDateRight.setEnabled(true);
            } else {
                activity.ivDateRight.setImageDrawable(activity.getResources().getDrawable(R.drawable.healthrepo_see_right_gray));
                activity.ivDateRight.setEnabled(false);
            }
            activity.tvDate.setText(date);
            activity.loadDataByDate(date);
        }
    }
}
