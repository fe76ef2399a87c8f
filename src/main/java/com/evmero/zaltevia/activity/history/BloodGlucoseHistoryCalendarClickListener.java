package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Routes calendar icon clicks to onClickCalendar, with ButterKnife's debouncing of rapid repeated
 * clicks.
 */
public final class BloodGlucoseHistoryCalendarClickListener extends DebouncingOnClickListener {
  public final BloodGlucoseHistoryActivity activity;

  public BloodGlucoseHistoryCalendarClickListener(BloodGlucoseHistoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View p0) {
    activity.onClickCalendar();
  }
}
