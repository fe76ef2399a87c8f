/*
 * Debounced click handler for the bottom-left sleep view: when butterknife's base class accepts a
 * click, it passes the clicked view to the activity's onClickSleepView.
 */
package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class BottomLeftClickListener extends DebouncingOnClickListener {
  public final SleepV1HistroyActivity activity;

  public BottomLeftClickListener(SleepV1HistroyActivity activity) {
    this.activity = activity;
  }

  @Override public final void doClick(View view) {
    activity.onClickSleepView(view);
  }
}
