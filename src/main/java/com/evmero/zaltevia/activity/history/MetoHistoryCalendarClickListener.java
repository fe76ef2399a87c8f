package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards a debounced tap on the calendar icon to onClickCalendar.
 */
public final class MetoHistoryCalendarClickListener extends DebouncingOnClickListener {
  public final MetoHistoryActivity target;

  public MetoHistoryCalendarClickListener(MetoHistoryActivity target) {
    this.target = target;
  }

  @Override
  public final void doClick(View view) {
    target.onClickCalendar();
  }
}
