/*
 * Forwards back arrow taps to the activity's onTiltBarClick through Butter Knife's debouncing
 * base, which drops taps arriving before clicks are re-enabled.
 */
package com.evmero.zaltevia.activity.gps;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class TiltBarClickListener extends DebouncingOnClickListener {
  public final GPSSportGoogleDetailActivity activity;

  public TiltBarClickListener(GPSSportGoogleDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.onTiltBarClick(view);
  }
}
