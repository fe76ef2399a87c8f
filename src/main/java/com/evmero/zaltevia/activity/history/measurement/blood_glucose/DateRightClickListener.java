/*
 * Debounced click handler attached to the right date arrow; each accepted click calls the
 * activity's onDateLeftRight.
 */
package com.evmero.zaltevia.activity.history.measurement.blood_glucose;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class DateRightClickListener extends DebouncingOnClickListener {
  public final BloodGlucoseMeasurementHistoryActivity activity;

  public DateRightClickListener(BloodGlucoseMeasurementHistoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.onDateLeftRight();
  }
}
