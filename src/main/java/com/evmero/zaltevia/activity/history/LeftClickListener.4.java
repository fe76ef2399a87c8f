package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards a left-arrow click to onClickLeft; the debouncing base class ignores rapid repeat
 * clicks.
 */
public final class LeftClickListener extends DebouncingOnClickListener {
   public final ECGMultiLeadExpandHistoryActivity activity;

   public LeftClickListener(ECGMultiLeadExpandHistoryActivity activity) {
      super();
      this.activity = activity;
   }

   @Override
   public final void doClick(View v) {
      activity.onClickLeft();
   }
}
