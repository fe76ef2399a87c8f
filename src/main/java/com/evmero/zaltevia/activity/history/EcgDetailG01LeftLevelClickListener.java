/*
 * Calls EcgDetailG01Activity.leftLevel on a click of the left speed control; ButterKnife's
 * debouncing base class drops rapid repeats.
 */
package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class EcgDetailG01LeftLevelClickListener extends DebouncingOnClickListener {
  public final EcgDetailG01Activity target;

  public EcgDetailG01LeftLevelClickListener(EcgDetailG01Activity target) {
    this.target = target;
  }

  @Override
  public final void doClick(View view) {
    target.leftLevel();
  }
}
