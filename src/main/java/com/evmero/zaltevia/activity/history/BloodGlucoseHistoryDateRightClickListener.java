package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Routes forward-arrow clicks to onDateLeftRight, which moves the shown day one ahead.
 */
public final class BloodGlucoseHistoryDateRightClickListener extends DebouncingOnClickListener {
  public final BloodGlucoseHistoryActivity activity;

  public BloodGlucoseHistoryDateRightClickListener(BloodGlucoseHistoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View p0) {
    activity.onDateLeftRight();
  }
}
