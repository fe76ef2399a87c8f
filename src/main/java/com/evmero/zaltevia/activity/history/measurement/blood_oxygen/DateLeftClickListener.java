/*
 * Debounced click handler bound to the left date arrow; each click its ButterKnife base class lets
 * through calls the activity's onDateLeftClick.
 */
package com.evmero.zaltevia.activity.history.measurement.blood_oxygen;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class DateLeftClickListener extends DebouncingOnClickListener {
  public final BloodOxygenMeasurementHistoryActivity activity;

  public DateLeftClickListener(BloodOxygenMeasurementHistoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View p0) {
    activity.onDateLeftClick();
  }
}
