/*
 * Receives the date picked in the calendar and stores it as the activity's current date. It then
 * updates the right arrow and date label and loads that day's data.
 */
package com.evmero.zaltevia.activity.history.measurement.blood_oxygen;

import android.text.TextUtils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.util.DateUtil;

import callback.DateSelectListener;

public final class DateSelectHandler implements DateSelectListener {

    public final BloodOxygenMeasurementHistoryActivity activity;

    public DateSelectHandler(BloodOxygenMeasurementHistoryActivity activity) {
        this.activity = activity;
    }

    // 选择当前日期
    @Override
    public final void onDateSelected(String date) {
        // A null or empty date is ignored and leaves every field unchanged.
        if (TextUtils.isEmpty(date)) {
            return;
        }

        activity.currentDate = date;

        // The right arrow stays usable unless the picked date is today, because no later day can
        // be reached from today.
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
