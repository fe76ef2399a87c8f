package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Calls the activity's no-argument onClick; the clicked view is not passed on.
 */
public final class SleepV1HistroyHeadRightClickListener extends DebouncingOnClickListener {
  public final SleepV1HistroyActivity activity;

  public SleepV1HistroyHeadRightClickListener(SleepV1HistroyActivity activity) {
    this.activity = activity;
  }

  @Override public final void doClick(View view) {
    activity.onClick();
  }
}
