/*
 * Debounced click handler for the header's right image; each accepted click calls the activity's
 * onClick.
 */
package com.evmero.zaltevia.activity.history.measurement.blood_glucose;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class HeadImgClickListener extends DebouncingOnClickListener {
  public final BloodGlucoseMeasurementHistoryActivity activity;

  public HeadImgClickListener(BloodGlucoseMeasurementHistoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.onClick();
  }
}
