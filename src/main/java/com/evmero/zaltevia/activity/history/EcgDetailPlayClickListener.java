/*
 * Calls EcgDetailActivity.onPlay on a click of the play view; ButterKnife's debouncing base class
 * drops rapid repeat clicks.
 */
package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class EcgDetailPlayClickListener extends DebouncingOnClickListener {
  public final EcgDetailActivity target;

  public EcgDetailPlayClickListener(EcgDetailActivity target) {
    this.target = target;
  }

  @Override
  public final void doClick(View view) {
    target.onPlay();
  }
}
