/*
 * Passes a click on the bound calendar icon to PressureHistoryActivity.onClickCalendar.
 * DebouncingOnClickListener briefly ignores further clicks after one is handled.
 */
package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class PressureHistoryActivity_ViewBinding$CalendarClickListener extends DebouncingOnClickListener {
  public final PressureHistoryActivity target;

  public PressureHistoryActivity_ViewBinding$CalendarClickListener(PressureHistoryActivity target) {
    super();
    this.target = target;
  }

  @Override
  public final void doClick(View p0) {
    target.onClickCalendar();
  }
}
