/*
 * Calls EcgDetailG01Activity.changePower on a click, after ButterKnife's debouncing base class has
 * filtered out rapid repeat clicks.
 */
package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class EcgDetailG01ChangePowerClickListener extends DebouncingOnClickListener {
  public final EcgDetailG01Activity target;

  public EcgDetailG01ChangePowerClickListener(EcgDetailG01Activity target) {
    this.target = target;
  }

  @Override
  public final void doClick(View view) {
    target.changePower();
  }
}
