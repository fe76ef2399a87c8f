/*
 * Receives a date chosen in a date picker and applies it to the activity: stores it, enables the
 * right arrow unless it is today, shows it in tvDate and reloads data for it.
 */
package com.evmero.zaltevia.activity.history.measurement.blood_glucose;

import android.text.TextUtils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.util.DateUtil;

public final class DateChangeListener implements callback.DateSelectListener {
  public final BloodGlucoseMeasurementHistoryActivity activity;

  public DateChangeListener(BloodGlucoseMeasurementHistoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onDateSelected(String dateStr) {
    // Null or empty strings are ignored, leaving the previous date and views unchanged.
    if (!TextUtils.isEmpty(dateStr)) {
      activity.selectedDate = dateStr;
      // Today is detected by exact string equality, so dateStr must use the same format as
      // DateUtil.getToday().
      if (!dateStr.equals(DateUtil.getToday())) {
        activity.ivDateRight.setImageDrawable(activity.getResources().getDrawable(R.drawable.healthrepo_see_right));
        activity.ivDateRight.setEnabled(true);
      } else {
        activity.ivDateRight.setImageDrawable(activity.getResources().getDrawable(R.drawable.healthrepo_see_right_gray));
        activity.ivDateRight.setEnabled(false);
      }
      activity.tvDate.setText(dateStr);
      activity.reloadByDate(dateStr);
    }
  }
}
