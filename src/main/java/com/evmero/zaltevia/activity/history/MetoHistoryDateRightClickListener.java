package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards a debounced tap on the right arrow to onDateLeftRight, which moves one day forward.
 */
public final class MetoHistoryDateRightClickListener extends DebouncingOnClickListener {
  public final MetoHistoryActivity target;

  public MetoHistoryDateRightClickListener(MetoHistoryActivity target) {
    this.target = target;
  }

  @Override
  public final void doClick(View view) {
    target.onDateLeftRight();
  }
}
