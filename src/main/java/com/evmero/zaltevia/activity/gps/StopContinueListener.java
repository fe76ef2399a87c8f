/*
 * Click listener that calls GoogleMapActivity.stopContinueAnd; the view binding attaches it to the
 * btn_continue button, and the base class drops rapid repeat clicks.
 */
package com.evmero.zaltevia.activity.gps;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class StopContinueListener extends DebouncingOnClickListener {
  public final GoogleMapActivity activity;

  public StopContinueListener(GoogleMapActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View p0) {
    activity.stopContinueAnd();
  }
}
