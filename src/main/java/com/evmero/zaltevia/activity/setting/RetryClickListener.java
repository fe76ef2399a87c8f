/*
 * Butter Knife's debouncing click listener that forwards a tap on the retry button to the
 * activity's onRetry, which restarts the data upload.
 */
package com.evmero.zaltevia.activity.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class RetryClickListener extends DebouncingOnClickListener {
  public final StravaAuthorizationActivity activity;

  public RetryClickListener(StravaAuthorizationActivity activity) {
    this.activity = activity;
  }

  @Override
  public void doClick(View p0) {
    activity.onRetry();
  }
}
