/*
 * Reacts to a date picked on the blood glucose history screen. It stores the date on the activity
 * and enables the right arrow only when the date is not today. It then shows the date in the
 * header and reloads that day's data. An empty or null date is ignored.
 */
package com.evmero.zaltevia.activity.history;

import android.text.TextUtils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.util.DateUtil;

import callback.DateSelectListener;

/**
 * @explain 日期选择监听器
 */
public final class BloodGlucoseDateSelectListener implements DateSelectListener {
    public final BloodGlucoseHistoryActivity activity;

    public BloodGlucoseDateSelectListener(BloodGlucoseHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(String selectedDate) {
        if (TextUtils.isEmpty(selectedDate))
            return;
        activity.selectedDay = selectedDate;
        /*-- 处理右按钮事件 --*/
        String today = DateUtil.getToday();
        // This is an exact string comparison, so the selected date must use the same format as
        // DateUtil.getToday to count as today; for today the arrow is greyed and disabled.
        final boolean equalsToday = selectedDate.equals(today);
        if (!equalsToday) {
            activity.ivDateRight.setImageDrawable(activity.getResources().getDrawable(R.drawable.healthrepo_see_right));
            activity.ivDateRight.setEnabled(true);
        } else {
            activity.ivDateRight.setImageDrawable(activity.getResources().getDrawable(R.drawable.healthrepo_see_right_gray));
            activity.ivDateRight.setEnabled(false);
        }
        activity.tvDate.setText(selectedDate);
        // Loading runs last, so selectedDay and the header already hold the new date when it
        // starts.
        activity.loadDay(selectedDate, true);
    }
}
