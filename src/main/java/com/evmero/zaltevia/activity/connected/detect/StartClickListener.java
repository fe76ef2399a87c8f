/*
 * Debounced click listener for the start image; each click it passes on calls onClickStart on the
 * activity it was built with.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class StartClickListener extends DebouncingOnClickListener {
  private final HeartDetectNewActivity activity;

  StartClickListener(HeartDetectNewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void doClick(View p0) {
    activity.onClickStart();
  }
}
