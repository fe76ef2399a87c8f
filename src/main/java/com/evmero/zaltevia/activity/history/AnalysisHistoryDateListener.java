/*
 * Reacts to a date picked on the analysis history screen. An empty date is ignored. Otherwise the
 * right arrow image is greyed and disabled when the date is today, and enabled in every other
 * case. The date is then stored on the activity, shown, and that day's data is loaded again.
 */
package com.evmero.zaltevia.activity.history;

import android.text.TextUtils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.util.DateUtil;

import callback.DateSelectListener;

// 监听历史选中的日期
public final class AnalysisHistoryDateListener implements DateSelectListener {

    public final AnalysisHistoryActivity activity;

    public AnalysisHistoryDateListener(AnalysisHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDateSelected(String date) {
        AnalysisHistoryActivity a = this.activity;

        if (TextUtils.isEmpty(date)) {
            return;
        }
        // Today is found by plain string equality with DateUtil.getToday(), so the picker must
        // deliver dates in the same text format, or today is never recognised.
        if (!date.equals(DateUtil.getToday())) {
            a.mDayRightImg.setImageDrawable(
                    a.getResources().getDrawable(R.drawable.healthrepo_see_right));
            a.mDayRightImg.setEnabled(true);
        } else {
            a.mDayRightImg.setImageDrawable(
                    a.getResources().getDrawable(R.drawable.healthrepo_see_right_gray));
            a.mDayRightImg.setEnabled(false);
        }

        a.currentDay = date;
        a.mAnalysisDateTv.setText(date);
        a.loadDayData(date, true);

    }
}
