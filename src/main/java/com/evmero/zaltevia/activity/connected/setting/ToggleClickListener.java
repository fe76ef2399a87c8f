/*
 * Forwards a debounced click on the reminder toggle to onClickToggle, which shows or hides the
 * value rows to match the toggle.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ToggleClickListener extends DebouncingOnClickListener {
  public final BreakBreathRemindActivity activity;

  public ToggleClickListener(BreakBreathRemindActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View p0) {
    activity.onClickToggle();
  }
}
