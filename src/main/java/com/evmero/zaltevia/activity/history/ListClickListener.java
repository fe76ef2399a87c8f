/*
 * Handles debounced clicks on the main left view by calling the held activity's list method; the
 * view is discarded.
 */
package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ListClickListener extends DebouncingOnClickListener {
  public final AnalysisHistoryActivity target;

  public ListClickListener(AnalysisHistoryActivity target) {
    this.target = target;
  }

  @Override
  public final void doClick(View view) {
    target.list();
  }
}
