package com.evmero.zaltevia.activity.history;

import android.text.TextUtils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.util.DateUtil;

import callback.DateSelectListener;

/**
 * Applies a date picked in the calendar to the ECG history screen and reloads results.
 */
public final class ECGHistoryECGDateSelectListener implements DateSelectListener {

    public final ECGHistoryActivity activity;

    public ECGHistoryECGDateSelectListener(ECGHistoryActivity activity) {
        this.activity = activity;

    }


    @Override
    public final void onDateSelected(String today) {
        ECGHistoryActivity activity = this.activity;
        // An empty date leaves the screen unchanged.
        if (!TextUtils.isEmpty(today)) {
            // The forward arrow is greyed and disabled only when today is picked.
            if (!today.equals(DateUtil.getToday())) {
                activity.imageRight.setImageDrawable(activity.getResources().getDrawable(R.drawable.healthrepo_see_right));
                activity.imageRight.setEnabled(true);
            } else {
                activity.imageRight.setImageDrawable(activity.getResources().getDrawable(R.drawable.healthrepo_see_right_gray));
                activity.imageRight.setEnabled(false);
            }

            activity.currentDate = today;
            activity.ecgDateTv.setText(activity.currentDate);
            //查询数据
            activity.loadEcgResults(activity.currentDate);
        }
    }
}
