/*
 * Handles debounced clicks on the top-left view by calling onClickLeft on the held activity,
 * without passing the view.
 */
package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class LeftClickListener extends DebouncingOnClickListener {
  public final AnalysisHistoryActivity target;

  public LeftClickListener(AnalysisHistoryActivity target) {
    this.target = target;
  }

  @Override
  public final void doClick(View view) {
    target.onClickLeft();
  }
}
