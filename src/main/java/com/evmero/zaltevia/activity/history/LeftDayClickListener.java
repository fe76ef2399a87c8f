/*
 * Routes a debounced click from the top-left arrow to SleepHistroyActivity.onClickLeft, which
 * moves the shown date one day earlier.
 */
package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class LeftDayClickListener extends DebouncingOnClickListener {
  public final SleepHistroyActivity target;

  public LeftDayClickListener(SleepHistroyActivity target) {
    this.target = target;
  }

  @Override
  public final void doClick(View view) {
    target.onClickLeft();
  }
}
