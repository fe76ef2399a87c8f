package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click on the share icon; forwards to the activity's onClick.
 */
public final class SleepHistroyShareClickListener extends DebouncingOnClickListener {
  public final SleepHistroyActivity target;

  public SleepHistroyShareClickListener(SleepHistroyActivity target) {
    this.target = target;
  }

  @Override
  public final void doClick(View view) {
    target.onClick();
  }
}
