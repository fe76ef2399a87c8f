package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Passes a debounced tap on the share icon to onClick.
 */
public final class HeartHistoryShareClickListener extends DebouncingOnClickListener {
  public final HeartHistoryActivity activity;

  public HeartHistoryShareClickListener(HeartHistoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View p0) {
    activity.onClick();
  }
}
