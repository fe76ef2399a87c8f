/*
 * Debounced click handler attached to the calendar icon by the view binding; each accepted click
 * calls the activity's onClickCalendar.
 */
package com.evmero.zaltevia.activity.history.measurement.blood_glucose;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class CalendarClickListener extends DebouncingOnClickListener {
  public final BloodGlucoseMeasurementHistoryActivity activity;

  public CalendarClickListener(BloodGlucoseMeasurementHistoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.onClickCalendar();
  }
}
