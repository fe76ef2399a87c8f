/*
 * Passes a debounced click on the earlier-entry button, with its view, to
 * SleepHistroyActivity.onClickSleepView, which tells the buttons apart by id.
 */
package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class SleepViewLeftClickListener extends DebouncingOnClickListener {
  public final SleepHistroyActivity target;

  public SleepViewLeftClickListener(SleepHistroyActivity target) {
    this.target = target;
  }

  @Override
  public final void doClick(View view) {
    target.onClickSleepView(view);
  }
}
