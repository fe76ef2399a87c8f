package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards a debounced click to onClickLeft and holds the activity until unbinding detaches it.
 */
public final class TemptureHistoryLeftClickListener extends DebouncingOnClickListener {
  public final TemptureHistoryActivity activity;

  public TemptureHistoryLeftClickListener(TemptureHistoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.onClickLeft();
  }
}
