package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Passes a debounced tap on the calendar icon to onClickClendar.
 */
public final class HeartHistoryCalendarClickListener extends DebouncingOnClickListener {
  public final HeartHistoryActivity activity;

  public HeartHistoryCalendarClickListener(HeartHistoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View p0) {
    activity.onClickClendar();
  }
}
