/*
 * Handles a date chosen on the analysis list screen. An empty selection is ignored. Otherwise the
 * right arrow is swapped to its grey image and disabled when the date equals today, or to its
 * normal image and enabled for any other date. The date is then stored in currentDate, written to
 * the date label and used to reload the list.
 */
package com.evmero.zaltevia.activity.history;

import android.text.TextUtils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.util.DateUtil;

import callback.DateSelectListener;

// Listener
public final class AnalysisListDateListener implements DateSelectListener {
    public final AnalysisListActivity activity;

    public AnalysisListDateListener(AnalysisListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDateSelected(String selectedDate) {
        AnalysisListActivity a = this.activity;

        if (TextUtils.isEmpty(selectedDate)) {
            return;
        }
        // Matching is text equality against DateUtil.getToday(), so both strings must share one
        // format for the arrow to be disabled on today.
        if (!selectedDate.equals(DateUtil.getToday())) {
            a.spo2hListDateRight.setImageDrawable(
                    a.getResources().getDrawable(R.drawable.analysis_arrow_right));
            a.spo2hListDateRight.setEnabled(true);
        } else {
            a.spo2hListDateRight.setImageDrawable(
                    a.getResources().getDrawable(R.drawable.analysis_arrow_right_gray));
            a.spo2hListDateRight.setEnabled(false);
        }

        a.currentDate = selectedDate;
        a.spo2hListDate.setText(selectedDate);
        a.loadData(selectedDate);
    }
}
