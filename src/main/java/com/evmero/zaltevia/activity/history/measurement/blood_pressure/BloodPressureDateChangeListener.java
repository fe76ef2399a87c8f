/*
 * Reacts to a date picked in a date selector by storing it on the blood pressure history activity
 * and then updating the forward arrow, the date label and the record list for that date, writing
 * straight into the activity's fields.
 */
package com.evmero.zaltevia.activity.history.measurement.blood_pressure;

import android.text.TextUtils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.util.DateUtil;

import callback.DateSelectListener;

public final class BloodPressureDateChangeListener implements DateSelectListener {

    public final BloodPressureMeasurementHistoryActivity activity;

    public BloodPressureDateChangeListener(BloodPressureMeasurementHistoryActivity activity) {
        this.activity = activity;
    }

    /**
     * Shows the chosen date and loads its records; the right arrow is disabled on today.
     */
    @Override
    public final void onDateSelected(String s) {
        // A null or empty date is ignored, leaving the previous date, arrow state and records in
        // place.
        if (!TextUtils.isEmpty(s)) {
            activity.selectedDate = s;

            // This is a plain string match, so the picked date must use the same format as
            // DateUtil.getToday() for the arrow to be greyed out.
            if (!s.equals(DateUtil.getToday())) {
                activity.ivDateRight.setImageDrawable(activity.getResources().getDrawable(R.drawable.healthrepo_see_right));
                activity.ivDateRight.setEnabled(true);
            } else {
                activity.ivDateRight.setImageDrawable(activity.getResources().getDrawable(R.drawable.healthrepo_see_right_gray));
                activity.ivDateRight.setEnabled(false);
            }

            activity.tvDate.setText(s);
            activity.loadRecords(s);
        }
    }
}
