/*
 * Reacts to a date picked on the blood glucose history screen: a non-empty date is stored as
 * selectedDate, the next-day arrow is greyed and disabled when the date is today, the label shows
 * the date and that day's data is reloaded.
 */
package com.evmero.zaltevia.activity.history;

import android.text.TextUtils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.util.DateUtil;

import callback.DateSelectListener;

public final class BloodGlucoseDateListener implements DateSelectListener {

    public final BloodGlucoseManualMeasurementHistoryActivity activity;

    public BloodGlucoseDateListener(BloodGlucoseManualMeasurementHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDateSelected(String date) {
        // Null or empty dates are ignored, so the previous selection stays and nothing reloads.
        if (!TextUtils.isEmpty(date)) {
            BloodGlucoseManualMeasurementHistoryActivity that = activity;

            that.selectedDate = date;
            // Today has no later day to step to, so the right arrow is disabled; any other date
            // enables it again.
            if (date.equals(DateUtil.getToday())) {
                that.ivDateRight.setImageDrawable(that.getResources().getDrawable(R.drawable.healthrepo_see_right_gray));
                that.ivDateRight.setEnabled(false);
            } else {
                that.ivDateRight.setImageDrawable(that.getResources().getDrawable(R.drawable.healthrepo_see_right));
                that.ivDateRight.setEnabled(true);
            }
            that.tvDate.setText(date);
            that.loadDataForDate(date, true);
        }
    }

}
