/*
 * Routes a debounced click to HeartWarningActivity.OnClickEvent and passes the clicked view, so
 * that one handler can tell its sources apart.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ButClickListener extends DebouncingOnClickListener {
  public final HeartWarningActivity activity;

  public ButClickListener(HeartWarningActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.OnClickEvent(view);
  }
}
