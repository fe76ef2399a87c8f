/*
 * Forwards a debounced click on the minimum oxygen row to the activity's onPopView, passing the
 * clicked view so it can pick the branch.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class MinSpo2hClickListener extends DebouncingOnClickListener {
  public final BreakBreathRemindActivity activity;

  public MinSpo2hClickListener(BreakBreathRemindActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View p0) {
    activity.onPopView(p0);
  }
}
