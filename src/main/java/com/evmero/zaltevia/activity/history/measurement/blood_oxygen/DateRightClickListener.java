/*
 * Debounced click handler bound to the right date arrow; each click its ButterKnife base class
 * lets through calls the activity's onDateLeftRight.
 */
package com.evmero.zaltevia.activity.history.measurement.blood_oxygen;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class DateRightClickListener extends DebouncingOnClickListener {
  public final BloodOxygenMeasurementHistoryActivity activity;

  public DateRightClickListener(BloodOxygenMeasurementHistoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View p0) {
    activity.onDateLeftRight();
  }
}
