/*
 * Click listener that calls GoogleMapActivity.startSport; the view binding attaches it to the
 * rl_start_moving view, and the base class drops rapid repeat clicks.
 */
package com.evmero.zaltevia.activity.gps;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class StartSportListener extends DebouncingOnClickListener {
  public final GoogleMapActivity activity;

  public StartSportListener(GoogleMapActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View p0) {
    activity.startSport();
  }
}
