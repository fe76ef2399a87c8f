/*
 * Butter Knife's debouncing click listener that forwards a tap on the bind button to the
 * activity's bindStrava, which binds or unbinds.
 */
package com.evmero.zaltevia.activity.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class BindStravaClickListener extends DebouncingOnClickListener {
  public final StravaAuthorizationActivity activity;

  public BindStravaClickListener(StravaAuthorizationActivity activity) {
    this.activity = activity;
  }

  @Override
  public void doClick(View p0) {
    activity.bindStrava();
  }
}
