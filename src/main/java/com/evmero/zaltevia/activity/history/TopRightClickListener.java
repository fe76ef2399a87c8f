/*
 * Debounced click handler that calls the activity's no-argument onClickRight once butterknife
 * accepts the click; the clicked view is not passed on.
 */
package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class TopRightClickListener extends DebouncingOnClickListener {
  public final SleepV1HistroyActivity activity;

  public TopRightClickListener(SleepV1HistroyActivity activity) {
    this.activity = activity;
  }

  @Override public final void doClick(View view) {
    activity.onClickRight();
  }
}
