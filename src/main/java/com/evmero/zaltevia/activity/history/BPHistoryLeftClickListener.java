package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends a debounced click on bp_top_left to the activity's onClickLeft.
 */
public final class BPHistoryLeftClickListener extends DebouncingOnClickListener {
  public final BPHistoryActivity activity;

  public BPHistoryLeftClickListener(BPHistoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.onClickLeft();
  }
}
