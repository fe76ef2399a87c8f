package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click on the calendar button; forwards to the activity's onClickClendar.
 */
public final class SleepHistoryCalendarClickListener extends DebouncingOnClickListener {
  public final SleepHistroyActivity target;

  public SleepHistoryCalendarClickListener(SleepHistroyActivity target) {
    this.target = target;
  }

  @Override
  public final void doClick(View view) {
    target.onClickClendar();
  }
}
