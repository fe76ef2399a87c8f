/*
 * Handles debounced clicks on the main right view by calling onClickMore on the held activity; the
 * view is discarded.
 */
package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class MoreClickListener extends DebouncingOnClickListener {
  public final AnalysisHistoryActivity target;

  public MoreClickListener(AnalysisHistoryActivity target) {
    this.target = target;
  }

  @Override
  public final void doClick(View view) {
    target.onClickMore();
  }
}
