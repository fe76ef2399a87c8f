/*
 * Click listener that calls GoogleMapActivity.callbackEvent; the view binding attaches it to the
 * title_back view, and Butter Knife's base class drops rapid repeat clicks.
 */
package com.evmero.zaltevia.activity.gps;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class CallbackListener extends DebouncingOnClickListener {
  public final GoogleMapActivity activity;

  public CallbackListener(GoogleMapActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View p0) {
    activity.callbackEvent();
  }
}
