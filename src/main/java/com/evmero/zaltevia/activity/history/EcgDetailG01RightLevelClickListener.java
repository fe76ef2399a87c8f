/*
 * Calls EcgDetailG01Activity.leftRight when the right speed control is clicked, after
 * ButterKnife's debouncing base class drops rapid repeat clicks.
 */
package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class EcgDetailG01RightLevelClickListener extends DebouncingOnClickListener {
  public final EcgDetailG01Activity target;

  public EcgDetailG01RightLevelClickListener(EcgDetailG01Activity target) {
    this.target = target;
  }

  @Override
  public final void doClick(View view) {
    target.leftRight();
  }
}
