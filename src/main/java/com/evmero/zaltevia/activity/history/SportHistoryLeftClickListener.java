/*
 * Forwards a debounced click on the top-left arrow view to SportHistroyActivity.onClickLeft;
 * ButterKnife's base class drops repeat clicks before doClick runs.
 */
package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class SportHistoryLeftClickListener extends DebouncingOnClickListener {
  public final SportHistroyActivity activity;

  public SportHistoryLeftClickListener(SportHistroyActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.onClickLeft();
  }
}
