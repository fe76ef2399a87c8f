/*
 * Debounced click listener that hands the clicked view to
 * HealthRemindSettingsActivity.OnClickEvent; HealthRemindSettingsActivity_ViewBinding attaches it
 * to the vInterval row.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class IntervalClickListener extends DebouncingOnClickListener {
  public final HealthRemindSettingsActivity activity;

  public IntervalClickListener(HealthRemindSettingsActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.OnClickEvent(view);
  }
}
