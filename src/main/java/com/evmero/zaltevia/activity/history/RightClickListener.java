/*
 * Handles debounced clicks on the top-right image by calling onClickRight on the held activity,
 * without the view.
 */
package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class RightClickListener extends DebouncingOnClickListener {
  public final AnalysisHistoryActivity target;

  public RightClickListener(AnalysisHistoryActivity target) {
    this.target = target;
  }

  @Override
  public final void doClick(View view) {
    target.onClickRight();
  }
}
