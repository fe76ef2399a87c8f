/*
 * Calls EcgDetailActivity.onLand on a click of the full-screen toggle; ButterKnife's debouncing
 * base class drops rapid repeats.
 */
package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class EcgDetailLandClickListener extends DebouncingOnClickListener {
  public final EcgDetailActivity target;

  public EcgDetailLandClickListener(EcgDetailActivity target) {
    this.target = target;
  }

  @Override
  public final void doClick(View view) {
    target.onLand();
  }
}
