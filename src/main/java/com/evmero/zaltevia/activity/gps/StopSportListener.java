/*
 * Click listener that calls GoogleMapActivity.stopSport; the view binding attaches it to the
 * btn_done button, and the base class drops rapid repeat clicks.
 */
package com.evmero.zaltevia.activity.gps;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class StopSportListener extends DebouncingOnClickListener {
  public final GoogleMapActivity activity;

  public StopSportListener(GoogleMapActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View p0) {
    activity.stopSport();
  }
}
