/*
 * Passes a tap to ShowBackActivity.onClick with the tapped view, so the activity chooses the
 * action; the base class drops rapid repeat taps.
 */
package com.evmero.zaltevia.activity.connected.backdoor;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ShowBackClickListenerX1 extends DebouncingOnClickListener {
  public final ShowBackActivity activity;

  public ShowBackClickListenerX1(ShowBackActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.onClick(view);
  }
}
