/*
 * Forwards a debounced click on the top-right arrow view to SportHistroyActivity.onClickRight;
 * ButterKnife's base class drops repeat clicks before doClick runs.
 */
package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class SportHistoryRightClickListener extends DebouncingOnClickListener {
  public final SportHistroyActivity activity;

  public SportHistoryRightClickListener(SportHistroyActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.onClickRight();
  }
}
