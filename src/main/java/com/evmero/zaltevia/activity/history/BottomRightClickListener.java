/*
 * Debounced handler for the bottom-right sleep view; it shares onClickSleepView with the
 * bottom-left one and passes the clicked view so both can use it.
 */
package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class BottomRightClickListener extends DebouncingOnClickListener {
  public final SleepV1HistroyActivity activity;

  public BottomRightClickListener(SleepV1HistroyActivity activity) {
    this.activity = activity;
  }

  @Override public final void doClick(View view) {
    activity.onClickSleepView(view);
  }
}
