/*
 * Handles debounced clicks on the breath history-list trigger by passing the tapped view to the
 * held activity's showList.
 */
package com.evmero.zaltevia.activity.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class BreathListClickListener extends DebouncingOnClickListener {
  public final AnalysisHistoryActivity target;

  public BreathListClickListener(AnalysisHistoryActivity target) {
    this.target = target;
  }

  @Override
  public final void doClick(View view) {
    target.showList(view);
  }
}
