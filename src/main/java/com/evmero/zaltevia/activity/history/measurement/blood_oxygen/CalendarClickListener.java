/*
 * Debounced click handler bound to the calendar icon; its ButterKnife base class filters rapid
 * repeat clicks, and each accepted click calls the activity's onClickCalendar.
 */
package com.evmero.zaltevia.activity.history.measurement.blood_oxygen;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class CalendarClickListener extends DebouncingOnClickListener {
  public final BloodOxygenMeasurementHistoryActivity activity;

  public CalendarClickListener(BloodOxygenMeasurementHistoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View p0) {
    activity.onClickCalendar();
  }
}
