package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards calendar icon clicks. The debounce drops clicks that arrive before the previous one has
 * finished.
 */
public final class BloodGlucoseManualMeasurementHistoryCalendarClickListener extends DebouncingOnClickListener {
  public final BloodGlucoseManualMeasurementHistoryActivity activity;

  public BloodGlucoseManualMeasurementHistoryCalendarClickListener(BloodGlucoseManualMeasurementHistoryActivity activity) {
    this.activity = activity;
  }

  @Override public final void doClick(View view) {
    activity.onClickCalendar();
  }
}
