/*
 * Calls EcgDetailActivity.leftRight when the right speed control is clicked; ButterKnife's
 * debouncing base class drops rapid repeat clicks.
 */
package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class EcgDetailRightLevelClickListener extends DebouncingOnClickListener {
  public final EcgDetailActivity target;

  public EcgDetailRightLevelClickListener(EcgDetailActivity target) {
    this.target = target;
  }

  @Override
  public final void doClick(View view) {
    target.leftRight();
  }
}
