package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards share icon clicks. The activity also enforces its own 2000 ms gap between shares.
 */
public final class BloodGlucoseManualMeasurementHistoryShareClickListener extends DebouncingOnClickListener {
  public final BloodGlucoseManualMeasurementHistoryActivity activity;

  public BloodGlucoseManualMeasurementHistoryShareClickListener(BloodGlucoseManualMeasurementHistoryActivity activity) {
    this.activity = activity;
  }

  @Override public final void doClick(View view) {
    activity.onClick();
  }
}
