/*
 * Forwards a click to EcgDetailG01Activity.back, with ButterKnife's debouncing base class ignoring
 * rapid repeat clicks before doClick runs.
 */
package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class EcgDetailG01BackClickListener extends DebouncingOnClickListener {
  public final EcgDetailG01Activity target;

  public EcgDetailG01BackClickListener(EcgDetailG01Activity target) {
    this.target = target;
  }

  @Override
  public final void doClick(View view) {
    target.back();
  }
}
