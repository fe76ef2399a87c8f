/*
 * Applies a date picked on the ECG history screen: a non-empty date disables the next-day arrow if
 * it is today and enables it otherwise, then is stored in dateStr, shown in the date label and
 * used to reload.
 */
package com.evmero.zaltevia.activity.history;

import android.text.TextUtils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.util.DateUtil;

import callback.DateSelectListener;

public final class EcgDateListener implements DateSelectListener {

    public final ECGExpandHistoryActivity activity;

    public EcgDateListener(ECGExpandHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDateSelected(String date) {
        // Null or empty dates change nothing.
        if (!TextUtils.isEmpty(date)) {
            ECGExpandHistoryActivity that = activity;
            if (date.equals(DateUtil.getToday())) {
                that.imageRight.setImageDrawable(that.getResources().getDrawable(R.drawable.healthrepo_see_right_gray));
                that.imageRight.setEnabled(false);
            } else {
                that.imageRight.setImageDrawable(that.getResources().getDrawable(R.drawable.healthrepo_see_right));
                that.imageRight.setEnabled(true);
            }
            // loadData is passed the stored field, so the field must be set before that call.
            that.dateStr = date;
            that.ecgDateTv.setText(date);
            that.loadData(that.dateStr, true);
        }
    }

}
