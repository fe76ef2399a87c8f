/*
 * Handles a date picked on the HRV history screen. It stores the date in currentDay, enables the
 * next-day arrow unless the date is today, shows the date and reloads HRV data through
 * loadHrvData. Null or empty input is ignored.
 */
package com.evmero.zaltevia.activity.history;

import android.text.TextUtils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.util.DateUtil;

import callback.DateSelectListener;

public final class HrvDateListener implements DateSelectListener {
    public final HRVHistoryActivity activity;


    public HrvDateListener(HRVHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDateSelected(String date) {
        if (!TextUtils.isEmpty(date)) {
            activity.currentDay = date;
            // This is an exact string match with DateUtil.getToday(), so a date in any other
            // format counts as not today.
            if (!date.equals(DateUtil.getToday())) {
                activity.mDayRightImg.setImageDrawable(activity.getResources().getDrawable(R.drawable.healthrepo_see_right));
                activity.mDayRightImg.setEnabled(true);
            } else {
                activity.mDayRightImg.setImageDrawable(activity.getResources().getDrawable(R.drawable.healthrepo_see_right_gray));
                activity.mDayRightImg.setEnabled(false);
            }
            activity.mDateTv.setText(date);
            activity.loadHrvData(date, true);
        }

    }
}
