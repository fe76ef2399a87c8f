package com.evmero.zaltevia.activity.gps;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards back-button taps to the activity, with debouncing applied.
 */
public final class SportDetailBackClickListener extends DebouncingOnClickListener {
  public final SportDetailActivity target;

  public SportDetailBackClickListener(SportDetailActivity target) {
    this.target = target;
  }

  @Override
  public final void doClick(View view) {
    // Repeated taps within the debounce window never reach this call.
    target.onTiltBarClick(view);
  }
}
