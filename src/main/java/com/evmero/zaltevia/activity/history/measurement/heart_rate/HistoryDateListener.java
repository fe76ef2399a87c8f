/*
 * Applies a date chosen in a date selector to the heart-rate history activity: it stores the date
 * in selectedDate, sets the right arrow's state, shows the date and loads data for it.
 */
package com.evmero.zaltevia.activity.history.measurement.heart_rate;

import android.text.TextUtils;

import callback.DateSelectListener;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.util.DateUtil;

public final class HistoryDateListener implements DateSelectListener {
    public final RateMeasurementHistoryActivity activity;

    public HistoryDateListener(RateMeasurementHistoryActivity activity) {
        this.activity = activity;
    }

    @Override // callback.DateSelectListener
    public final void onDateSelected(String str) {
        // TextUtils.isEmpty is true for null as well as an empty string, so a missing selection
        // leaves the screen unchanged.
        if (!TextUtils.isEmpty(str)) {
            RateMeasurementHistoryActivity activity = this.activity;
            activity.selectedDate = str;
            // This is plain string equality, so the picked date must have the same format as
            // DateUtil.getToday(); only today greys out and disables the right arrow.
            if (str.equals(DateUtil.getToday())) {
                activity.ivDateRight.setImageDrawable(activity.getResources().getDrawable(R.drawable.healthrepo_see_right_gray));
                activity.ivDateRight.setEnabled(false);
            } else {
                activity.ivDateRight.setImageDrawable(activity.getResources().getDrawable(R.drawable.healthrepo_see_right));
                activity.ivDateRight.setEnabled(true);
            }
            activity.tvDate.setText(str);
            activity.loadDataByDate(str);
        }
    }
}
