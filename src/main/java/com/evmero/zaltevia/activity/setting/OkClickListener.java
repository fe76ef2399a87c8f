/*
 * Calls SetSleepGoalActivity.uploadGoal when the OK view is clicked and ignores the view itself;
 * the debouncing base class filters rapid repeat clicks first.
 */
package com.evmero.zaltevia.activity.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class OkClickListener extends DebouncingOnClickListener {
  public final SetSleepGoalActivity activity;

  public OkClickListener(SetSleepGoalActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.uploadGoal();
  }
}
