/*
 * Routes a debounced click from the top-right arrow to SleepHistroyActivity.onClickRight, which
 * moves the shown date one day later.
 */
package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class RightDayClickListener extends DebouncingOnClickListener {
  public final SleepHistroyActivity target;

  public RightDayClickListener(SleepHistroyActivity target) {
    this.target = target;
  }

  @Override
  public final void doClick(View view) {
    target.onClickRight();
  }
}
