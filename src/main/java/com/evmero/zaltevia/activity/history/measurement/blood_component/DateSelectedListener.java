/*
 * Applies a date chosen through the date-select callback to the history activity. It stores the
 * date as the current date, sets the right arrow's image and enabled state, shows the date text
 * and reloads that day's data.
 */
package com.evmero.zaltevia.activity.history.measurement.blood_component;

import android.text.TextUtils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.util.DateUtil;

public final class DateSelectedListener implements callback.DateSelectListener {
    public final BloodComponentMeasurementHistoryActivity activity;

    public DateSelectedListener(BloodComponentMeasurementHistoryActivity activity) {
        this.activity = activity;
    }

    /**
     * 选中的时间
     *
     * @param time
     */
    @Override
    public final void onDateSelected(String time) {
        // Null or empty selections are ignored entirely, leaving the date, the arrow and the
        // loaded data unchanged.
        if (!TextUtils.isEmpty(time)) {
            activity.currentDate = time;
            // The comparison is textual, so the arrow is disabled only when the string matches
            // DateUtil.getToday() exactly; any other string enables it.
            if (!time.equals(DateUtil.getToday())) {
                activity.ivDateRight.setImageDrawable(activity.getResources().getDrawable(R.drawable.healthrepo_see_right));
                activity.ivDateRight.setEnabled(true);

            } else {
                activity.ivDateRight.setImageDrawable(activity.getResources().getDrawable(R.drawable.healthrepo_see_right_gray));
                activity.ivDateRight.setEnabled(false);
            }
            activity.tvDate.setText(time);
            activity.loadData(time);
        }
    }
}
