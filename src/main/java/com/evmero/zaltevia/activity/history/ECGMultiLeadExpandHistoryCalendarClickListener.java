package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards a calendar click to onClickClendar; the debouncing base class ignores rapid repeat
 * clicks.
 */
public final class ECGMultiLeadExpandHistoryCalendarClickListener extends DebouncingOnClickListener {
   public final ECGMultiLeadExpandHistoryActivity activity;

   public ECGMultiLeadExpandHistoryCalendarClickListener(ECGMultiLeadExpandHistoryActivity activity) {
      super();
      this.activity = activity;
   }

   @Override
   public final void doClick(View v) {
      activity.onClickClendar();
   }
}
