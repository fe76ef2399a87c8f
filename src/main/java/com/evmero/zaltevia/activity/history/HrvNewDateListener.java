/*
 * Handles a date picked on the newer HRV history screen. It stores the date in currentDate,
 * enables the next-day arrow for every date except today, shows the date and requests HRV data
 * through getHRVData. Empty or null dates do nothing.
 */
package com.evmero.zaltevia.activity.history;

import android.text.TextUtils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.util.DateUtil;

import callback.DateSelectListener;

public final class HrvNewDateListener implements DateSelectListener {
    public final HRVHistoryNewActivity activity;

    public HrvNewDateListener(HRVHistoryNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDateSelected(String date) {

        if (!TextUtils.isEmpty(date)) {
            activity.currentDate = date;
            // The date string must match DateUtil.getToday() exactly to count as today and get the
            // gray, disabled arrow.
            if (!date.equals(DateUtil.getToday())) {
                activity.mDayRightImg.setImageDrawable(activity.getResources().getDrawable(R.drawable.healthrepo_see_right));
                activity.mDayRightImg.setEnabled(true);
            } else {
                activity.mDayRightImg.setImageDrawable(activity.getResources().getDrawable(R.drawable.healthrepo_see_right_gray));
                activity.mDayRightImg.setEnabled(false);
            }
            activity.mDateTv.setText(date);
            activity.getHRVData(date, true);
        }
    }
}
