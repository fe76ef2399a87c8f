/*
 * Forwards a debounced click to SportTargetSettingActivity.onTargetViewClick; the view binding
 * attaches it to the save button.
 */
package com.evmero.zaltevia.activity.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class SaveClickListener extends DebouncingOnClickListener {
  public final SportTargetSettingActivity activity;

  public SaveClickListener(SportTargetSettingActivity activity) {
    this.activity = activity;
  }

  @Override public final void doClick(View view) {
    activity.onTargetViewClick(view);
  }
}
