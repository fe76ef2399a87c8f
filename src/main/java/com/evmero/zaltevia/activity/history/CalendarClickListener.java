/*
 * Handles debounced clicks on the calendar image; it ignores the tapped view and calls
 * onClickClendar on the activity it holds.
 */
package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class CalendarClickListener extends DebouncingOnClickListener {
  public final AnalysisHistoryActivity target;

  public CalendarClickListener(AnalysisHistoryActivity target) {
    this.target = target;
  }

  @Override
  public final void doClick(View view) {
    target.onClickClendar();
  }
}
