/*
 * Stores a picked calendar date as the sport page's selectedDate, sets the forward-day arrow,
 * updates the label and reloads that day's sport data.
 */
package com.evmero.zaltevia.activity.history;

import android.text.TextUtils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.util.DateUtil;

import callback.DateSelectListener;

public final class SportDateListener implements DateSelectListener {

    public final SportHistroyActivity activity;

    public SportDateListener(SportHistroyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(String date) {
        // Stored before the emptiness check, so a null or empty date still overwrites
        // selectedDate; only the UI update and the reload are skipped.
        activity.selectedDate = date;
        if (!TextUtils.isEmpty(activity.selectedDate)) {
            // Exact match with DateUtil.getToday(): today gets the gray, disabled arrow; any other
            // date gets the enabled one.
            if (!activity.selectedDate.equals(DateUtil.getToday())) {
                activity.mDayRightImg.setImageDrawable(activity.getResources().getDrawable(R.drawable.healthrepo_see_right));
                activity.mDayRightImg.setEnabled(true);
            } else {
                activity.mDayRightImg.setImageDrawable(activity.getResources().getDrawable(R.drawable.healthrepo_see_right_gray));
                activity.mDayRightImg.setEnabled(false);
            }
            activity.mDateTv.setText(date);
            activity.loadSportData(activity.selectedDate, true);
        }
    }

}
