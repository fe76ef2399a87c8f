package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends a debounced click on bp_top_clendar to the activity's onClickClendar.
 */
public final class BPHistoryCalendarClickListener extends DebouncingOnClickListener {
  public final BPHistoryActivity activity;

  public BPHistoryCalendarClickListener(BPHistoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.onClickClendar();
  }
}
