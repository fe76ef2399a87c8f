/*
 * Forwards a debounced click on the header's right image to SportHistroyActivity.onClick; the
 * clicked view is dropped because the handler takes no arguments.
 */
package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class SportHistoryHeadRightClickListener extends DebouncingOnClickListener {
  public final SportHistroyActivity activity;

  public SportHistoryHeadRightClickListener(SportHistroyActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.onClick();
  }
}
