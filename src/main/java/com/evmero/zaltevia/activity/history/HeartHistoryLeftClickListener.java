package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Passes a debounced tap on the back arrow to onClickLeft.
 */
public final class HeartHistoryLeftClickListener extends DebouncingOnClickListener {
  public final HeartHistoryActivity activity;

  public HeartHistoryLeftClickListener(HeartHistoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View p0) {
    activity.onClickLeft();
  }
}
