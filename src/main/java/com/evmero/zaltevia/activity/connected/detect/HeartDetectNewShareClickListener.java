package com.evmero.zaltevia.activity.connected.detect;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Routes share icon taps to onClick, which adds its own 2000 ms throttle.
 */
final class HeartDetectNewShareClickListener extends DebouncingOnClickListener {
  private final HeartDetectNewActivity activity;

  HeartDetectNewShareClickListener(HeartDetectNewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void doClick(View p0) {
    activity.onClick();
  }
}
