package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends a debounced click on bp_top_right to the activity's onClickRight.
 */
public final class BPHistoryRightClickListener extends DebouncingOnClickListener {
  public final BPHistoryActivity activity;

  public BPHistoryRightClickListener(BPHistoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.onClickRight();
  }
}
