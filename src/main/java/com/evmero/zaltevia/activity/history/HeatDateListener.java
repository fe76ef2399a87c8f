/*
 * Handles a date picked in the calendar for the Lorenz heat-view HRV history page. It stores the
 * date as currentDate, sets the forward-day arrow, updates the date label and reloads that day's
 * HRV data.
 */
package com.evmero.zaltevia.activity.history;

import android.text.TextUtils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.util.DateUtil;

import callback.DateSelectListener;

/**
 * @description Lorenz HeatView历史页面的日期选择监听器
 */
public final class HeatDateListener implements DateSelectListener {

    public final HRVLorenzHeatViewHistoryActivity activity;

    public HeatDateListener(HRVLorenzHeatViewHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(String date) {
        // A null or empty date is ignored, so the activity keeps its previous date, arrow state
        // and data.
        if (!TextUtils.isEmpty(date)) {
            //设置当前日期
            activity.currentDate = date;
            // String comparison with DateUtil.getToday(). A date other than today enables the
            // normal arrow; today gets the gray, disabled one.
            if (!activity.currentDate.equals(DateUtil.getToday())) {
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
