package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Routes share icon clicks to onClick, which also ignores repeats within two seconds.
 */
public final class BloodGlucoseHistoryShareClickListener extends DebouncingOnClickListener {
  public final BloodGlucoseHistoryActivity activity;

  public BloodGlucoseHistoryShareClickListener(BloodGlucoseHistoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View p0) {
    activity.onClick();
  }
}
