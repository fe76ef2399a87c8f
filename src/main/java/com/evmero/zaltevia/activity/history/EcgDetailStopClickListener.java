/*
 * Calls EcgDetailActivity.onStop with the clicked view, unlike most of the other handlers here,
 * which pass nothing; debouncing comes from the base class.
 */
package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class EcgDetailStopClickListener extends DebouncingOnClickListener {
  public final EcgDetailActivity target;

  public EcgDetailStopClickListener(EcgDetailActivity target) {
    this.target = target;
  }

  @Override
  public final void doClick(View view) {
    target.onStop(view);
  }
}
