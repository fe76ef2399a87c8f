package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards forward-arrow clicks. The debounce drops clicks that arrive before the previous one has
 * finished.
 */
public final class BloodGlucoseManualMeasurementHistoryDateRightClickListener extends DebouncingOnClickListener {
  public final BloodGlucoseManualMeasurementHistoryActivity activity;

  public BloodGlucoseManualMeasurementHistoryDateRightClickListener(BloodGlucoseManualMeasurementHistoryActivity activity) {
    this.activity = activity;
  }

  @Override public final void doClick(View view) {
    activity.onDateLeftRight();
  }
}
