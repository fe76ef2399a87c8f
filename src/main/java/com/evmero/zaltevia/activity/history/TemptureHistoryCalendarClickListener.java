package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards a debounced click to onClickClendar and holds the activity until unbinding detaches it.
 */
public final class TemptureHistoryCalendarClickListener extends DebouncingOnClickListener {
  public final TemptureHistoryActivity activity;

  public TemptureHistoryCalendarClickListener(TemptureHistoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.onClickClendar();
  }
}
