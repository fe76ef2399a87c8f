/*
 * Handles a date picked on the manual measurement history screen. It sets the next-day arrow
 * state, stores the date in selectedDate and shows it. It then reloads the history data and
 * refreshes the manual count for that day. A null or empty date leaves everything as it was.
 */
package com.evmero.zaltevia.activity.history;

import android.text.TextUtils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.util.DateUtil;

import callback.DateSelectListener;

public final class CalendarSelectListener implements DateSelectListener {
    public final AnalysisManualMeasurementHistoryActivity activity;

    public CalendarSelectListener(AnalysisManualMeasurementHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDateSelected(String date) {

        if (!TextUtils.isEmpty(date)) {
            // Today gets the gray, disabled arrow. Any other string, later dates included, gets
            // the normal arrow and enables it.
            if (!date.equals(DateUtil.getToday())) {
                activity.mDayRightImg.setImageDrawable(activity.getResources().getDrawable(R.drawable.healthrepo_see_right));
                activity.mDayRightImg.setEnabled(true);
            } else {
                activity.mDayRightImg.setImageDrawable(activity.getResources().getDrawable(R.drawable.healthrepo_see_right_gray));
                activity.mDayRightImg.setEnabled(false);
            }

            activity.selectedDate = date;
            activity.mAnalysisDateTv.setText(date);
            activity.loadHistoryData(date, true);
            activity.updateManualCount(date);
        }
    }
}
