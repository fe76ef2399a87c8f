/*
 * Forwards a debounced click to SportTargetSettingActivity.onTargetViewClick; the view binding
 * attaches it to the step target row.
 */
package com.evmero.zaltevia.activity.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class StepTargetClickListener extends DebouncingOnClickListener {
  public final SportTargetSettingActivity activity;

  public StepTargetClickListener(SportTargetSettingActivity activity) {
    this.activity = activity;
  }

  @Override public final void doClick(View view) {
    activity.onTargetViewClick(view);
  }
}
