/*
 * Butter Knife's debouncing click listener that forwards a tap on the btnOpt view to the
 * activity's toOpt, which opens StravaApiTestActivity.
 */
package com.evmero.zaltevia.activity.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class OptClickListener extends DebouncingOnClickListener {
  public final StravaAuthorizationActivity activity;

  public OptClickListener(StravaAuthorizationActivity activity) {
    this.activity = activity;
  }

  @Override
  public void doClick(View p0) {
    activity.toOpt();
  }
}
