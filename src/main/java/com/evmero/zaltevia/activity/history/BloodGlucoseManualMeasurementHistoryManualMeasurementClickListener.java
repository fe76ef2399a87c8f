package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards manual-measurement row clicks. The debounce drops clicks that arrive before the
 * previous one has finished.
 */
public final class BloodGlucoseManualMeasurementHistoryManualMeasurementClickListener extends DebouncingOnClickListener {
  public final BloodGlucoseManualMeasurementHistoryActivity activity;

  public BloodGlucoseManualMeasurementHistoryManualMeasurementClickListener(BloodGlucoseManualMeasurementHistoryActivity activity) {
    this.activity = activity;
  }

  @Override public final void doClick(View view) {
    activity.onManualMeasurementClick();
  }
}
