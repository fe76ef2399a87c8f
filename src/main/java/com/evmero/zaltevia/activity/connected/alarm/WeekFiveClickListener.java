/*
 * Debounced click handler for the fifth day view; it passes the clicked view to onWeekListClick so
 * the handler knows which day was tapped.
 */
package com.evmero.zaltevia.activity.connected.alarm;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class WeekFiveClickListener extends DebouncingOnClickListener {
  public final MultiTextAlarmSettingActivity target;

  public WeekFiveClickListener(MultiTextAlarmSettingActivity target) {
    this.target = target;
  }

  @Override public final void doClick(View p0) {
    target.onWeekListClick(p0);
  }
}
