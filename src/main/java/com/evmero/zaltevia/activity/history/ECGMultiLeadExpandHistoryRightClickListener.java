package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards a right-arrow click to onClickRight; the debouncing base class ignores rapid repeat
 * clicks.
 */
public final class ECGMultiLeadExpandHistoryRightClickListener extends DebouncingOnClickListener {
   public final ECGMultiLeadExpandHistoryActivity activity;

   public ECGMultiLeadExpandHistoryRightClickListener(ECGMultiLeadExpandHistoryActivity activity) {
      super();
      this.activity = activity;
   }

   @Override
   public final void doClick(View v) {
      activity.onClickRight();
   }
}
