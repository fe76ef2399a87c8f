package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards a left-arrow click to onClickLeft; the debouncing base class ignores rapid repeat
 * clicks.
 */
public final class ECGMultiLeadExpandHistoryLeftClickListener extends DebouncingOnClickListener {
   public final ECGMultiLeadExpandHistoryActivity activity;

   public ECGMultiLeadExpandHistoryLeftClickListener(ECGMultiLeadExpandHistoryActivity activity) {
      super();
      this.activity = activity;
   }

   @Override
   public final void doClick(View v) {
      activity.onClickLeft();
   }
}
