/*
 * Debounced click handler bound to the header's right image; each click its ButterKnife base class
 * lets through calls the activity's onClick.
 */
package com.evmero.zaltevia.activity.history.measurement.blood_oxygen;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class HeadRightClickListener extends DebouncingOnClickListener {
  public final BloodOxygenMeasurementHistoryActivity activity;

  public HeadRightClickListener(BloodOxygenMeasurementHistoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View p0) {
    activity.onClick();
  }
}
