/*
 * Forwards a debounced click on the reminder time row to onPopView, passing the view so its id
 * selects the branch.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class TimeClickListener extends DebouncingOnClickListener {
  public final BreakBreathRemindActivity activity;

  public TimeClickListener(BreakBreathRemindActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View p0) {
    activity.onPopView(p0);
  }
}
