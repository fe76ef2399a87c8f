/*
 * Handles a date picked in the pressure history calendar. It stores the date on the activity,
 * shows it, and reloads that day's pressure data. The forward arrow is greyed and disabled when
 * the date is today, and enabled otherwise. A null or empty date is ignored and changes nothing.
 */
package com.evmero.zaltevia.activity.history.measurement.pressure;

import android.text.TextUtils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.util.DateUtil;

import callback.DateSelectListener;

public final class PressureDateSelectListener implements DateSelectListener {
    public final PressureMeasurementHistoryActivity activity;

    public PressureDateSelectListener(PressureMeasurementHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDateSelected(String newSelectDay) {
        if (!TextUtils.isEmpty(newSelectDay)) {
            activity.selectedDate = newSelectDay;
            // The check is plain string equality with DateUtil.getToday(), so today is only
            // recognised when both strings use the same format.
            if (!newSelectDay.equals(DateUtil.getToday())) {
                activity.ivDateRight.setImageDrawable(activity.getResources().getDrawable(R.drawable.healthrepo_see_right));
                activity.ivDateRight.setEnabled(true);
            } else {
                activity.ivDateRight.setImageDrawable(activity.getResources().getDrawable(R.drawable.healthrepo_see_right_gray));
                activity.ivDateRight.setEnabled(false);
            }
            activity.tvDate.setText(newSelectDay);
            activity.loadPressureData(newSelectDay);
        }
    }
}
