/*
 * Calls EcgDetailActivity.leftLevel on a click of the left speed control, with ButterKnife's
 * debouncing base class filtering out rapid repeats.
 */
package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class EcgDetailLeftLevelClickListener extends DebouncingOnClickListener {
  public final EcgDetailActivity target;

  public EcgDetailLeftLevelClickListener(EcgDetailActivity target) {
    this.target = target;
  }

  @Override
  public final void doClick(View view) {
    target.leftLevel();
  }
}
