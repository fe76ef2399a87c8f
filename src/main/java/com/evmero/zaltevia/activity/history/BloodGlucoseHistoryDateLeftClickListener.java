package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Routes back-arrow clicks to onDateLeftClick, which moves the shown day one back.
 */
public final class BloodGlucoseHistoryDateLeftClickListener extends DebouncingOnClickListener {
  public final BloodGlucoseHistoryActivity activity;

  public BloodGlucoseHistoryDateLeftClickListener(BloodGlucoseHistoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View p0) {
    activity.onDateLeftClick();
  }
}
