package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards a debounced click to onClickRight and holds the activity until unbinding detaches it.
 */
public final class TemptureHistoryRightClickListener extends DebouncingOnClickListener {
  public final TemptureHistoryActivity activity;

  public TemptureHistoryRightClickListener(TemptureHistoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.onClickRight();
  }
}
