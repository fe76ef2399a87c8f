/*
 * Stores a picked calendar date as the sleep page's currentDate, sets the forward-day arrow,
 * updates the label and requests that day's sleep data.
 */
package com.evmero.zaltevia.activity.history;

import android.text.TextUtils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.util.DateUtil;

import callback.DateSelectListener;

/**
 * @描述 日期选择监听器 — 当用户在日历组件中选择了新日期后触发，更新睡眠分析页面显示当前选中日期并重新加载该天的睡眠数据
 */
public final class SleepDateListener implements DateSelectListener {

    public final SleepV1HistroyActivity activity;

    public SleepDateListener(SleepV1HistroyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(String date) {
        // A null or empty date is ignored and the previous date stays.
        if (!TextUtils.isEmpty(date)) {
            //设置当前日期
            activity.currentDate = date;
            // Exact match with DateUtil.getToday(): today gets the gray, disabled arrow; any other
            // date gets the normal, enabled one.
            if (!activity.currentDate.equals(DateUtil.getToday())) {
                activity.mDayRightImg.setImageDrawable(activity.getResources().getDrawable(R.drawable.healthrepo_see_right));
                activity.mDayRightImg.setEnabled(true);
            } else {
                activity.mDayRightImg.setImageDrawable(activity.getResources().getDrawable(R.drawable.healthrepo_see_right_gray));
                activity.mDayRightImg.setEnabled(false);
            }
            activity.mDateTv.setText(date);
            activity.requestSleepData(date, true);
        }
    }

}
