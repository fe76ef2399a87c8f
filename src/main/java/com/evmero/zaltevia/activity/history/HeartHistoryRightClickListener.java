package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Passes a debounced tap on the forward arrow to onClickRight.
 */
public final class HeartHistoryRightClickListener extends DebouncingOnClickListener {
  public final HeartHistoryActivity activity;

  public HeartHistoryRightClickListener(HeartHistoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View p0) {
    activity.onClickRight();
  }
}
