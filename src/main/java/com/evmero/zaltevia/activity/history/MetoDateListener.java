/*
 * Handles a date picked on the Meto history screen: a non-empty date is stored as selectedDate,
 * the next-day arrow is greyed and disabled when it is today, the label shows the date and
 * loadMetoData reloads that day.
 */
package com.evmero.zaltevia.activity.history;

import android.text.TextUtils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.util.DateUtil;

import callback.DateSelectListener;

public final class MetoDateListener implements DateSelectListener {

    public final MetoHistoryActivity activity;

    public MetoDateListener(MetoHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDateSelected(String date) {
        // Null or empty dates are ignored.
        if (!TextUtils.isEmpty(date)) {
            MetoHistoryActivity that = activity;
            that.selectedDate = date;
            if (date.equals(DateUtil.getToday())) {
                that.ivDateRight.setImageDrawable(that.getResources().getDrawable(R.drawable.healthrepo_see_right_gray));
                that.ivDateRight.setEnabled(false);
            } else {
                that.ivDateRight.setImageDrawable(that.getResources().getDrawable(R.drawable.healthrepo_see_right));
                that.ivDateRight.setEnabled(true);
            }
            that.tvDate.setText(date);
            // The parameter itself is passed here, so this call does not depend on the
            // selectedDate assignment above.
            that.loadMetoData(date, true);
        }
    }

}
