/*
 * Forwards a debounced click to SportTargetSettingActivity.onTargetViewClick; the view binding
 * attaches it to the distance target row.
 */
package com.evmero.zaltevia.activity.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class DistanceTargetClickListener extends DebouncingOnClickListener {
  public final SportTargetSettingActivity activity;

  public DistanceTargetClickListener(SportTargetSettingActivity activity) {
    this.activity = activity;
  }

  @Override public final void doClick(View view) {
    activity.onTargetViewClick(view);
  }
}
