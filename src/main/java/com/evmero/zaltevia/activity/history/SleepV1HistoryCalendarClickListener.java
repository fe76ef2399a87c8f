package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Calls onClickClendar. The view argument is unused, so the click carries no source detail.
 */
public final class SleepV1HistoryCalendarClickListener extends DebouncingOnClickListener {
  public final SleepV1HistroyActivity activity;

  public SleepV1HistoryCalendarClickListener(SleepV1HistroyActivity activity) {
    this.activity = activity;
  }

  @Override public final void doClick(View view) {
    activity.onClickClendar();
  }
}
