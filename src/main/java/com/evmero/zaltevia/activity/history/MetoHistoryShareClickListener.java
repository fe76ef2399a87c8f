package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards a debounced share tap to onClick, which adds its own two-second guard.
 */
public final class MetoHistoryShareClickListener extends DebouncingOnClickListener {
  public final MetoHistoryActivity target;

  public MetoHistoryShareClickListener(MetoHistoryActivity target) {
    this.target = target;
  }

  @Override
  public final void doClick(View view) {
    target.onClick();
  }
}
