package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards back-arrow clicks. The debounce drops clicks that arrive before the previous one has
 * finished.
 */
public final class BloodGlucoseManualMeasurementHistoryDateLeftClickListener extends DebouncingOnClickListener {
  public final BloodGlucoseManualMeasurementHistoryActivity activity;

  public BloodGlucoseManualMeasurementHistoryDateLeftClickListener(BloodGlucoseManualMeasurementHistoryActivity activity) {
    this.activity = activity;
  }

  @Override public final void doClick(View view) {
    activity.onDateLeftClick();
  }
}
