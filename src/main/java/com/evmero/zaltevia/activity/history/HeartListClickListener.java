/*
 * Handles debounced clicks on the heart history-list trigger, handing the tapped view to showList
 * on the held activity.
 */
package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class HeartListClickListener extends DebouncingOnClickListener {
  public final AnalysisHistoryActivity target;

  public HeartListClickListener(AnalysisHistoryActivity target) {
    this.target = target;
  }

  @Override
  public final void doClick(View view) {
    target.showList(view);
  }
}
