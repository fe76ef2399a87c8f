/*
 * Calls EcgDetailG01Activity.onLand on a click of the full-screen toggle, with ButterKnife's
 * debouncing base class filtering out rapid repeats.
 */
package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class EcgDetailG01LandClickListener extends DebouncingOnClickListener {
  public final EcgDetailG01Activity target;

  public EcgDetailG01LandClickListener(EcgDetailG01Activity target) {
    this.target = target;
  }

  @Override
  public final void doClick(View view) {
    target.onLand();
  }
}
