/*
 * Forwards a click to EcgDetailActivity.back through ButterKnife's debouncing base class, which
 * ignores rapid repeat clicks.
 */
package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class EcgDetailBackClickListener extends DebouncingOnClickListener {
  public final EcgDetailActivity target;

  public EcgDetailBackClickListener(EcgDetailActivity target) {
    this.target = target;
  }

  @Override
  public final void doClick(View view) {
    target.back();
  }
}
