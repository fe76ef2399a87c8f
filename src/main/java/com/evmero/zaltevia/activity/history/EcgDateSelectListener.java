/*
 * Reacts to a date picked for the multi-lead ECG history: it greys out and disables the forward
 * arrow when the date equals today's string, enables it otherwise, then stores and shows the date
 * and reloads ECG data for it.
 */
package com.evmero.zaltevia.activity.history;

import android.text.TextUtils;

import callback.DateSelectListener;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.util.DateUtil;

public final class EcgDateSelectListener implements DateSelectListener {
  public final ECGMultiLeadExpandHistoryActivity activity;

  public EcgDateSelectListener(ECGMultiLeadExpandHistoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onDateSelected(String date) {
    // A null or empty date returns without touching the arrow, the label or the loaded data.
    if (!TextUtils.isEmpty(date)) {
      boolean isToday = date.equals(DateUtil.getToday());
      ECGMultiLeadExpandHistoryActivity activity = this.activity;
      // Moving forward is not possible past today
      if (!isToday) {
        activity.imageRight.setImageDrawable(activity.getResources().getDrawable(R.drawable.healthrepo_see_right));
        activity.imageRight.setEnabled(true);
      } else {
        activity.imageRight.setImageDrawable(activity.getResources().getDrawable(R.drawable.healthrepo_see_right_gray));
        activity.imageRight.setEnabled(false);
      }
      activity.selectedDate = date;
      activity.ecgDateTv.setText(date);
      activity.loadEcgData(activity.selectedDate, true);
    }
  }
}
