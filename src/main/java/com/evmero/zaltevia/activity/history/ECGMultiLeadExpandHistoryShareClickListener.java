package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards a share click to onClick; the debouncing base class ignores rapid repeat clicks.
 */
public final class ECGMultiLeadExpandHistoryShareClickListener extends DebouncingOnClickListener {
   public final ECGMultiLeadExpandHistoryActivity activity;

   public ECGMultiLeadExpandHistoryShareClickListener(ECGMultiLeadExpandHistoryActivity activity) {
      super();
      this.activity = activity;
   }

   @Override
   public final void doClick(View v) {
      activity.onClick();
   }
}
