package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards a debounced tap on the left arrow to onDateLeftClick, which moves one day back.
 */
public final class MetoHistoryDateLeftClickListener extends DebouncingOnClickListener {
  public final MetoHistoryActivity target;

  public MetoHistoryDateLeftClickListener(MetoHistoryActivity target) {
    this.target = target;
  }

  @Override
  public final void doClick(View view) {
    target.onDateLeftClick();
  }
}
