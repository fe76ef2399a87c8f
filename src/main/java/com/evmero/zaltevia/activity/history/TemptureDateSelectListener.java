/*
 * Reacts to a date picked on the temperature history screen. It stores the date on the activity
 * and enables the right arrow only when the date is not today. It then shows the date, reloads
 * that day's temperatures and refreshes that day's manual count. An empty or null date is ignored.
 */
package com.evmero.zaltevia.activity.history;

import android.text.TextUtils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.util.DateUtil;

import callback.DateSelectListener;

/**
 * @explain 日期选择监听器
 */
public final class TemptureDateSelectListener implements DateSelectListener {
    public final TemptureHistoryActivity activity;

    public TemptureDateSelectListener(TemptureHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(String selectedDate) {
        if (TextUtils.isEmpty(selectedDate))
            return;
        activity.date = selectedDate;
        /*-- 处理右按钮事件 --*/
        String today = DateUtil.getToday();
        // This is a string comparison, so a date in a different format from DateUtil.getToday
        // never counts as today and leaves the arrow enabled.
        final boolean equalsToday = selectedDate.equals(today);
        if (!equalsToday) {
            activity.mDayRightImg.setImageDrawable(activity.getResources().getDrawable(R.drawable.healthrepo_see_right));
            activity.mDayRightImg.setEnabled(true);
        } else {
            activity.mDayRightImg.setImageDrawable(activity.getResources().getDrawable(R.drawable.healthrepo_see_right_gray));
            activity.mDayRightImg.setEnabled(false);
        }
        activity.mDateTv.setText(selectedDate);
        activity.loadTempture(selectedDate, true);
        // activity.date was set to selectedDate above, so both loads refer to the same day.
        activity.updateManualCount(activity.date);
    }
}
