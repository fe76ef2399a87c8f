/*
 * Handles a date picked in the calendar for the blood-pressure history page. It stores the date on
 * the activity, sets the forward-day arrow, updates the date label and reloads that day's readings
 * and manual-measurement count.
 */
package com.evmero.zaltevia.activity.history;

import android.text.TextUtils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.util.DateUtil;

import callback.DateSelectListener;

/**
 * @descrpition 血压历史页面的日期选择监听器
 */
public final class BpDateListener implements DateSelectListener {
    public final BPHistoryActivity activity;

    public BpDateListener(BPHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(String date) {
        // A null or empty date is ignored, so the activity keeps its previous date, arrow state
        // and data.
        if (!TextUtils.isEmpty(date)) {
            activity.selectedDate = date;
            // Plain string equality with DateUtil.getToday(), so both must use the same format.
            // Any other date gets the normal, enabled arrow; today gets the gray, disabled one.
            if (!activity.selectedDate.equals(DateUtil.getToday())) {
                activity.mDayRightImg.setImageDrawable(activity.getResources().getDrawable(R.drawable.healthrepo_see_right));
                activity.mDayRightImg.setEnabled(true);
            } else {
                activity.mDayRightImg.setImageDrawable(activity.getResources().getDrawable(R.drawable.healthrepo_see_right_gray));
                activity.mDayRightImg.setEnabled(false);
            }
            activity.mDateTv.setText(date);
            activity.loadBpData(date, true);
            activity.refreshManualCount(activity.selectedDate);
        }
    }

}
